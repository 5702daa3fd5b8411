/*
 * Defines a tamable grub mob that hunts six kinds of farm animal, grows through stages 0 to 2 by
 * killing them, and at stage 2 turns itself into a chrysalis block. State is held in two synced
 * integers: GROWTH_STAGE, clamped to 0..2 on every read and write, and INCH_PHASE, which is -1
 * when the grub is still and otherwise counts 0..23. m_8119_ advances INCH_PHASE before calling
 * super, and m_7023_ reads that phase to decide when horizontal movement is allowed. Growth stage
 * sets the drop count, and at stage 2 the unsynced pupationTicks counter decides when the grub
 * places a chrysalis that inherits its tame data. Growth and pupation progress are saved and
 * reloaded under their own tag keys.
 */
package com.alvanor.orebrood.entity;

import com.alvanor.orebrood.block.TallowChrysalisBlockEntity;
import com.alvanor.orebrood.registry.TallowgrubRegistration;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class TallowgrubEntity extends TamableAnimal {
    /**
     * Counts qualifying m_8119_ calls toward pupation; it is not synced, only saved. Once it
     * reaches 900, each further qualifying call tries pupation again until placement succeeds.
     */
    private int pupationTicks;
    /**
     * Kept in 0..2 by getGrowthStage and setGrowthStage, and raised by one for each qualifying
     * kill in m_7327_.
     */
    private static final EntityDataAccessor<Integer> GROWTH_STAGE = SynchedEntityData.m_135353_(TallowgrubEntity.class, EntityDataSerializers.f_135028_);
    /**
     * -1 means not inching; otherwise it holds the position 0..23 in the cycle that m_7023_ uses
     * to gate movement.
     */
    private static final EntityDataAccessor<Integer> INCH_PHASE = SynchedEntityData.m_135353_(TallowgrubEntity.class, EntityDataSerializers.f_135028_);

    public TallowgrubEntity(EntityType<? extends TallowgrubEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 4;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 12.0D)
            .m_22268_(Attributes.f_22281_, 3.0D)
            .m_22268_(Attributes.f_22279_, 0.16D)
            .m_22268_(Attributes.f_22277_, 18.0D)
            .m_22268_(Attributes.f_22284_, 1.0D);
    }

    /**
     * Both m_45527_ at the position and the standard Mob.m_217057_ check must pass.
     */
    public static boolean canSpawn(EntityType<? extends TallowgrubEntity> type, ServerLevelAccessor level,
                                   MobSpawnType spawnType, BlockPos blockPos, RandomSource random) {
        return level.m_45527_(blockPos) && Mob.m_217057_(type, level, spawnType, blockPos, random);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.05D, true));
        this.f_21345_.m_25352_(2, new FollowOwnerGoal(this, 1.0D, 5.0F, 2.0F, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.52D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // This predicate lists the same six classes as isPrey. If one list changes without the
        // other, the grub can hunt animals whose kills don't grow it, or the reverse.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
            this, Animal.class, 10, true, false,
            entity -> entity instanceof Pig
                || entity instanceof Sheep
                || entity instanceof Cow
                || entity instanceof Chicken
                || entity instanceof Rabbit
                || entity instanceof Goat
        ));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // A new grub starts at stage 0 and is not inching.
        this.f_19804_.m_135372_(GROWTH_STAGE, 0);
        this.f_19804_.m_135372_(INCH_PHASE, -1);
    }

    public boolean isTamed() {
        return this.m_21824_();
    }

    public UUID getOwnerUUID() {
        return this.m_21805_();
    }

    public void setTamedOwner(Player player) {
        this.m_21828_(player);
        this.m_9236_().m_7605_(this, (byte)7);
    }

    /**
     * Sets the tame flag and owner directly, without the event byte that setTamedOwner sends.
     */
    public void setTameData(boolean tamed, UUID ownerId) {
        this.m_7105_(tamed);
        this.m_21816_(ownerId);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return null;
    }

    public int getInchPhase() {
        Integer phase = this.f_19804_.m_135370_(INCH_PHASE);
        // A missing synced value is read as -1, meaning not inching.
        return phase == null ? -1 : phase;
    }

    private void setInchPhase(int phase) {
        this.f_19804_.m_135381_(INCH_PHASE, phase);
    }

    @Override
    public void m_8119_() {
        if (!this.m_9236_().f_46443_) {
            // The grub counts as idle only when it has no target and m_26571_ holds on its
            // navigation; every other case counts as inching.
            boolean idleStationary = this.m_5448_() == null && this.m_21573_().m_26571_();
            boolean isInching = !idleStationary;

            int phase = this.getInchPhase();
            if (isInching) {
                // From -1 the phase starts at 0, then climbs 1, 2 … 23 and wraps, since (23 + 1) %
                // 24 = 0.
                phase = phase < 0 ? 0 : (phase + 1) % 24;
                this.setInchPhase(phase);
            } else {
                // Stopping resets the phase to -1, so the next move starts a new cycle at 0
                // instead of resuming mid-cycle.
                this.setInchPhase(-1);
            }
        }

        // The phase is updated before super, so movement handled inside super in this same call
        // sees the new value.
        super.m_8119_();
        // Pupation progress builds only at stage 2, with no target, while m_20096_ holds. The
        // counter is not reset when a condition fails, so progress resumes where it stopped.
        if (!this.m_9236_().f_46443_ && this.getGrowthStage() >= 2 && this.m_5448_() == null && this.m_20096_()) {
            this.pupationTicks++;
            if (this.pupationTicks >= 900) {
                BlockPos pos = this.m_20183_();
                Block chrysalis = ForgeRegistries.BLOCKS.getValue(TallowgrubRegistration.CHRYSALIS_ID);
                // Placement needs both a non-null block from the registry lookup and m_46859_ to
                // hold at the grub's own position.
                if (chrysalis != null && this.m_9236_().m_46859_(pos)) {
                    this.m_9236_().m_7731_(pos, chrysalis.m_49966_(), 3);
                    // The tame flag and owner pass to the chrysalis only if the block entity at
                    // the position after placement is a TallowChrysalisBlockEntity.
                    if (this.m_9236_().m_7702_(pos) instanceof TallowChrysalisBlockEntity be) {
                        be.setTameData(this.isTamed(), this.getOwnerUUID());
                    }
                    // Removal follows only a successful placement, so a blocked attempt leaves the
                    // grub alive to retry on a later call.
                    this.m_146870_();
                }
            }
        }
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // While inching on land, horizontal movement happens only in a short burst of the 24-tick cycle.
        int phase = this.getInchPhase();
        // Gating applies only while m_20096_ is true and m_20069_ is false; otherwise, and
        // whenever the phase is -1, the input passes through unchanged.
        if (phase >= 0 && this.m_20096_() && !this.m_20069_()) {
            // Phases 0–13 (14 calls) drop horizontal input and keep the vertical component.
            if (phase < 14) {
                super.m_7023_(new Vec3(0.0D, travelVector.f_82480_, 0.0D));
                return;
            }
            // Phases 14–18 (5 calls) multiply horizontal input by 3.25. Phases 19–23 stand still
            // again.
            if (phase < 19) {
                super.m_7023_(new Vec3(travelVector.f_82479_ * 3.25D, travelVector.f_82480_, travelVector.f_82481_ * 3.25D));
                return;
            }
            super.m_7023_(new Vec3(0.0D, travelVector.f_82480_, 0.0D));
            return;
        }

        super.m_7023_(travelVector);
    }

    public int getGrowthStage() {
        Integer stage = this.f_19804_.m_135370_(GROWTH_STAGE);
        // Clamping on read as well as write keeps the result in 0..2: a synced 5 reads as 2 and -1
        // reads as 0.
        return stage == null ? 0 : Math.max(0, Math.min(2, stage));
    }

    private void setGrowthStage(int stage) {
        this.f_19804_.m_135381_(GROWTH_STAGE, Math.max(0, Math.min(2, stage)));
    }

    /**
     * Must stay in step with the target predicate in m_8099_.
     */
    private static boolean isPrey(Entity target) {
        return target instanceof Pig
            || target instanceof Sheep
            || target instanceof Cow
            || target instanceof Chicken
            || target instanceof Rabbit
            || target instanceof Goat;
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean damaged = super.m_7327_(target);
        // Growth needs a landed hit on a prey target that fails m_6084_ afterwards. At stage 2
        // m_5634_(3.0F) still runs, but the stage stays at 2.
        if (damaged && isPrey(target) && !target.m_6084_()) {
            if (this.getGrowthStage() < 2) {
                this.setGrowthStage(this.getGrowthStage() + 1);
            }
            this.m_5634_(3.0F);
        }

        return damaged;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        Item tallow = ForgeRegistries.ITEMS.getValue(TallowgrubRegistration.TALLOW_ID);
        if (tallow != null) {
            // Drops one tallow plus one per growth stage: 1 at stage 0, 3 at stage 2.
            this.m_19983_(new ItemStack(tallow, 1 + this.getGrowthStage()));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("TallowgrubGrowth", this.getGrowthStage());
        tag.m_128405_("TallowgrubPupation", this.pupationTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("TallowgrubGrowth")) {
            // Loading goes through setGrowthStage, so an out-of-range saved value is clamped; a
            // missing key leaves the current value.
            this.setGrowthStage(tag.m_128451_("TallowgrubGrowth"));
        }

        if (tag.m_128441_("TallowgrubPupation")) {
            // A negative saved count loads as 0.
            this.pupationTicks = Math.max(0, tag.m_128451_("TallowgrubPupation"));
        }
    }
}
