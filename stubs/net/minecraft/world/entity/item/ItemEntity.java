// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity (the real one is not served here).
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int pickupDelay;
    @Nullable
    private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        this.m_6034_(x, y, z);
        this.stack = stack;
        this.m_20334_(this.f_19796_.m_188500_() * 0.2 - 0.1, 0.2, this.f_19796_.m_188500_() * 0.2 - 0.1);
    }

    public ItemStack m_32055_() { // getItem
        return this.stack;
    }

    public boolean m_32063_() { // hasPickUpDelay
        return this.pickupDelay > 0;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    public void setThrower(Entity thrower) {
        this.thrower = thrower.m_20148_();
    }

    @Nullable
    public Entity m_19749_() { // getOwner: the thrower
        return this.entityByUuid(this.thrower);
    }

    @Override
    public void m_8119_() { // tick: falls and slides; gone when empty or after 5 minutes
        super.m_8119_();
        if (this.pickupDelay > 0) {
            this.pickupDelay--;
        }
        this.moveAndSlow(0.04, 0.98);
        // Age here is the tick count and is not saved, unlike Minecraft, which saves the item's
        // own age; nearby stacks also never merge here, unlike Minecraft.
        if (this.stack.m_41619_() || this.f_19797_ >= 6000) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", this.stack.m_41739_(new CompoundTag()));
        tag.m_128405_("PickupDelay", this.pickupDelay);
        if (this.thrower != null) {
            tag.m_128362_("Thrower", this.thrower);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.stack = ItemStack.m_41712_(tag.m_128469_("Item"));
        this.pickupDelay = tag.m_128451_("PickupDelay");
        this.thrower = tag.m_128403_("Thrower") ? tag.m_128342_("Thrower") : null;
    }
}
