// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.ThrowableItemProjectile (the real one is not served here).
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Entity {
    @Nullable
    private UUID owner;
    private ItemStack item = ItemStack.f_41583_;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level) {
        this(type, level);
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        this.owner = owner.m_20148_();
    }

    protected abstract Item m_7881_(); // getDefaultItem

    public void m_37446_(ItemStack stack) { // setItem: one of the thrown stack
        this.item = stack.m_41777_();
        this.item.m_41764_(1);
    }

    public ItemStack m_7846_() { // getItem: the thrown stack, else the default item
        return this.item.m_41619_() ? new ItemStack(this.m_7881_()) : this.item;
    }

    @Nullable
    public Entity m_19749_() { // getOwner
        return this.entityByUuid(this.owner);
    }

    // shootFromRotation: launch along the rotation (degrees) at velocity, spread by inaccuracy, plus the shooter's motion
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double x = Math.toRadians(xRot), y = Math.toRadians(yRot);
        Vec3 dir = new Vec3(-Math.sin(y) * Math.cos(x), -Math.sin(x + Math.toRadians(zOffset)), Math.cos(y) * Math.cos(x));
        // Each axis spreads by at most 0.0075 times inaccuracy, unlike Minecraft, whose spread per
        // axis reaches 0.0172275 times inaccuracy.
        Vec3 spread = new Vec3(this.wobble(), this.wobble(), this.wobble()).m_82490_(0.0075 * inaccuracy);
        Vec3 push = shooter.m_20184_();
        this.m_20256_(dir.m_82541_().m_82549_(spread).m_82490_(velocity).m_82520_(push.f_82479_, shooter.m_20096_() ? 0.0 : push.f_82480_, push.f_82481_));
        this.m_146922_(yRot);
        this.m_146926_(xRot);
    }

    private double wobble() { // a random spread in -1..1, most often near 0
        return this.f_19796_.m_188500_() - this.f_19796_.m_188500_();
    }

    @Override
    public void m_8119_() { // tick: fly along the delta movement; the first entity (not the owner) or solid block hit ends it
        super.m_8119_();
        Vec3 from = this.m_20182_(), v = this.m_20184_();
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(v.m_82556_()) / 0.1));
        Entity owner = this.m_19749_();
        Vec3 last = from;
        for (int i = 1; i <= steps && !this.m_213877_(); i++) {
            Vec3 p = from.m_82549_(v.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            AABB box = this.boxAt(p.f_82479_, p.f_82480_, p.f_82481_);
            // Only living entities can be hit and the owner never can be, unlike Minecraft, which
            // hits any pickable entity and can hit the owner once the projectile has left it; the
            // first listed entity at a sample point wins rather than the nearest on the path.
            for (Entity e : this.m_9236_().m_6249_(this, box, e -> e instanceof LivingEntity && e != owner && e.m_6084_())) {
                this.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
                this.m_6532_(new EntityHitResult(e));
                return;
            }
            if (this.m_9236_().m_8055_(pos).isSolid()) {
                this.m_6034_(last.f_82479_, last.f_82480_, last.f_82481_);
                this.m_6532_(new BlockHitResult(p, pos));
                return;
            }
            last = p;
        }
        this.m_6034_(last.f_82479_, last.f_82480_, last.f_82481_);
        // Drag stays 0.99 in water, unlike Minecraft, which slows a thrown projectile by 0.8 in
        // water.
        this.m_20334_(v.f_82479_ * 0.99, v.f_82480_ * 0.99 - 0.03, v.f_82481_ * 0.99);
    }

    /**
     * Empty here, unlike Minecraft, which passes entity and block hits on to onHitEntity and
     * onHitBlock.
     */
    protected void m_6532_(HitResult result) { // onHit: what happens is up to the subclass
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        if (this.owner != null) {
            tag.m_128362_("Owner", this.owner);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.item = ItemStack.m_41712_(tag.m_128469_("Item"));
        this.owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }
}
