// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player (the real one is not served here).
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private boolean creative, spectator;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory m_150109_() { // getInventory
        return this.inventory;
    }

    public boolean m_7500_() { // isCreative
        return this.creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public boolean m_5833_() { // isSpectator
        return this.spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // creative and spectator players take no damage
        return !this.creative && !this.spectator && super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() { // tick: then each worn armor piece ticks
        super.m_8119_();
        for (ItemStack stack : this.inventory.f_35975_) {
            if (!stack.m_41619_()) {
                stack.m_41720_().onArmorTick(stack, this.m_9236_(), this);
            }
        }
    }

    @Override
    public void m_8107_() { // aiStep: walks by its inputs at the movement speed (faster sprinting)
        this.setSpeed((float) (this.m_21133_(Attributes.f_22279_) * (this.m_20142_() ? 1.3 : 1.0)));
        super.m_8107_();
    }

    @Override
    protected SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }
}
