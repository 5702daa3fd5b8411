// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.TamableAnimal (the real one is not served here).
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private boolean tame;
    @Nullable
    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void m_21828_(Player player) { // tame
        this.m_7105_(true);
        this.m_21816_(player.m_20148_());
    }

    /**
     * Only sets the field; Minecraft's setTame also updates the synced tame flag.
     */
    public void m_7105_(boolean tame) { // setTame
        this.tame = tame;
    }

    public boolean m_21824_() { // isTame
        return this.tame;
    }

    public void m_21816_(@Nullable UUID owner) { // setOwnerUUID
        this.owner = owner;
    }

    @Nullable
    public UUID m_21805_() { // getOwnerUUID
        return this.owner;
    }

    public boolean m_21830_(LivingEntity entity) { // isOwnedBy
        return entity.m_20148_().equals(this.owner);
    }

    @Nullable
    public LivingEntity getOwner() { // host: the owner, found in the level by UUID
        return this.entityByUuid(this.owner) instanceof LivingEntity living ? living : null;
    }

    /**
     * Saves only the owner; Minecraft also saves the sitting state.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.owner != null) {
            tag.m_128362_("Owner", this.owner);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) { // an owner on load means tamed
        super.m_7378_(tag);
        this.owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        this.tame = this.owner != null;
    }
}
