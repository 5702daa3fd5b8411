/*
 * Defines a small monster that finds a nearby qualifying monster, walks or leaps to it, latches
 * onto it and feeds, raising an infestation effect on that host in stages. SeekHostGoal picks the
 * closest valid mob, drives the approach and the leap, and calls attachTo once within latch range;
 * after that each server pass of m_8107_ pins the tick onto the host's back, grows FEED_TICKS and
 * keeps the effect at the matching stage. The host link is kept twice: as a saved UUID on the
 * server and as a synced numeric id that the client uses to place its copy and choose animations.
 * A lost host is released with a small hop, while the tick's own death strips the effect from a
 * living host and, once fed, drops extra items scaled by its stage.
 */
package com.alvanor.orebrood.entity;

import com.alvanor.orebrood.registry.ModEffects;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class GildedTickEntity extends Monster implements GeoEntity {
    /**
     * Three values synced to the client: the host's numeric entity id (-1 when unattached), the
     * feed counter, and a short countdown that marks a running pounce for the animation
     * controller.
     */
    private static final EntityDataAccessor<Integer> HOST_ID = SynchedEntityData.m_135353_(GildedTickEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> FEED_TICKS = SynchedEntityData.m_135353_(GildedTickEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> POUNCE_TICKS = SynchedEntityData.m_135353_(GildedTickEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Feed counter cap; reaching it gives stage 2 and a gorge progress of 1.0.
     */
    private static final int FULL_GORGE_TICKS = 800;
    /**
     * Amount the bounding box is grown when searching for hosts, shared by SeekHostGoal and the
     * feed-drain check.
     */
    private static final double HOST_SEARCH_RADIUS = 14.0D;

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.gilded_tick.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.gilded_tick.walk");
    private static final RawAnimation POUNCE_ANIM = RawAnimation.begin().thenPlay("animation.gilded_tick.pounce");
    private static final RawAnimation FEED_ANIM = RawAnimation.begin().thenLoop("animation.gilded_tick.feed");
    private static final RawAnimation DEATH_ANIM = RawAnimation.begin().thenPlay("animation.gilded_tick.death");

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Server-side host identity that survives save and load, unlike HOST_ID, which load resets to
     * -1 and getHost refills from this UUID.
     */
    @Nullable
    private UUID hostUuid;
    /**
     * Ticks until SeekHostGoal may leap again; a leap sets it to 24, each m_8107_ call lowers it
     * by one, and it is not saved.
     */
    private int pounceCooldown;

    public GildedTickEntity(final EntityType<? extends GildedTickEntity> type, final Level level) {
        super(type, level);
        this.f_21364_ = 3;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 18.0D)
                .m_22268_(Attributes.f_22284_, 0.0D);
    }

    /**
     * Both the Monster check and the general Mob check must pass for a spawn.
     */
    public static boolean canSpawn(final EntityType<GildedTickEntity> type, final ServerLevelAccessor level, final MobSpawnType reason, final BlockPos pos, final RandomSource random) {
        if (!Monster.m_219009_(level, pos, random)) {
            return false;
        }
        return Mob.m_217057_(type, level, reason, pos, random);
    }

    @Override
    protected void m_8099_() {
        // SeekHostGoal at priority 1 sits ahead of the wandering goals at 5 and 6.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SeekHostGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starting state: no host, nothing fed, no pounce in progress.
        this.f_19804_.m_135372_(HOST_ID, -1);
        this.f_19804_.m_135372_(FEED_TICKS, 0);
        this.f_19804_.m_135372_(POUNCE_TICKS, 0);
    }

    /**
     * On the client only the synced id can show attachment; on the server a stored UUID also
     * counts, so a tick just loaded from save is attached even before getHost has resolved the id.
     */
    public boolean isAttached() {
        return this.f_19804_.m_135370_(HOST_ID) >= 0 || (!this.m_9236_().f_46443_ && this.hostUuid != null);
    }

    @Nullable
    public LivingEntity getHost() {
        // The synced numeric id is tried first; on the server the UUID lookup is the fallback, and
        // a hit writes the id back so later calls and the client take the fast path.
        final int hostId = this.f_19804_.m_135370_(HOST_ID);
        if (hostId >= 0) {
            final Entity entity = this.m_9236_().m_6815_(hostId);
            if (entity instanceof LivingEntity livingEntity) {
                return livingEntity;
            }
        }

        if (!this.m_9236_().f_46443_ && this.hostUuid != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            final Entity entity = serverLevel.m_8791_(this.hostUuid);
            if (entity instanceof LivingEntity livingEntity) {
                this.f_19804_.m_135381_(HOST_ID, livingEntity.m_19879_());
                return livingEntity;
            }
        }
        // Null when neither lookup finds a living entity, as on the client before the id arrives;
        // m_8107_ on the server treats this as a lost host and releases.
        return null;
    }

    public int getFeedTicks() {
        return this.f_19804_.m_135370_(FEED_TICKS);
    }

    /**
     * Stage 0 below 200 feed ticks, 1 from 200 to 799, 2 at 800; with one feed tick per attached
     * server pass, stage 1 arrives after 200 passes and stage 2 after 800.
     */
    public int getFeedStage() {
        final int ticks = this.getFeedTicks();
        if (ticks < 200) {
            return 0;
        }
        if (ticks < FULL_GORGE_TICKS) {
            return 1;
        }
        return 2;
    }

    public float getGorgeProgress() {
        // Clamped fraction of the cap, e.g. 400 feed ticks gives 0.5.
        return Math.max(0.0F, Math.min(1.0F, this.getFeedTicks() / (float) FULL_GORGE_TICKS));
    }

    public int getPounceTicks() {
        return this.f_19804_.m_135370_(POUNCE_TICKS);
    }

    /**
     * Rejects itself, other ticks and PackratEntity, any mob that fails m_6084_ or is not a
     * Monster, four listed entity types, and any mob already carrying the infestation effect, so a
     * host taken by one tick is skipped by the others.
     */
    private boolean isValidHost(final Mob mob) {
        if (mob == this || mob instanceof GildedTickEntity || mob instanceof PackratEntity) {
            return false;
        }
        if (!mob.m_6084_() || !(mob instanceof Monster)) {
            return false;
        }
        if (mob.m_6095_() == EntityType.f_20524_ || mob.m_6095_() == EntityType.f_20497_ || mob.m_6095_() == EntityType.f_20479_ || mob.m_6095_() == EntityType.f_20554_) {
            return false;
        }
        if (mob.m_21023_(ModEffects.GILDED_INFESTATION.get())) {
            return false;
        }
        // Size gate: the mob qualifies if it is at least 0.45 wide or at least 0.75 tall.
        return mob.m_20205_() >= 0.45F || mob.m_20206_() >= 0.75F;
    }

    private void attachTo(final Mob host) {
        // Server only, for an unattached tick and a host that still passes isValidHost at this
        // moment.
        if (this.m_9236_().f_46443_ || this.isAttached() || !this.isValidHost(host)) {
            return;
        }
        // The effect goes on before the host is recorded, at the stage carried over from earlier
        // feeding, because FEED_TICKS survives a release.
        this.applyInfestationStage(host, this.getFeedStage());
        this.hostUuid = host.m_20148_();
        this.f_19804_.m_135381_(HOST_ID, host.m_19879_());
        this.m_21573_().m_26573_();
        // releaseDeadHost sets this flag and field back to false, and m_8107_ reapplies them on
        // every attached pass.
        this.m_20242_(true);
        this.f_19794_ = true;
        this.m_20256_(Vec3.f_82478_);
        this.syncAttachedYaw(host);
        this.m_5496_(SoundEvents.f_11745_, 0.6F, 1.7F + this.f_19796_.m_188501_() * 0.25F);
        this.moveOntoHost(host);
    }

    /**
     * The amplifier is clamped to 0..2. At an unchanged amplifier the effect is only re-added, for
     * 600, once the current instance's m_19557_ falls below 500, so per-tick calls do not re-add
     * it each tick. A stage change removes the old instance, adds the new one, and rescales health
     * to the same fraction of the maximum read afterwards.
     */
    private void applyInfestationStage(final LivingEntity host, int amplifier) {
        amplifier = Math.max(0, Math.min(2, amplifier));
        final MobEffectInstance current = host.m_21124_(ModEffects.GILDED_INFESTATION.get());

        if (current != null && current.m_19564_() == amplifier) {
            if (current.m_19557_() < 500) {
                host.m_7292_(new MobEffectInstance(ModEffects.GILDED_INFESTATION.get(), 600, amplifier, false, false, true));
            }
            return;
        }

        // A non-positive maximum would divide by zero, so the fraction falls back to 1.0.
        final float healthFraction = host.m_21233_() <= 0.0F
                ? 1.0F
                : host.m_21223_() / host.m_21233_();
        if (current != null) {
            host.m_21195_(ModEffects.GILDED_INFESTATION.get());
        }

        host.m_7292_(new MobEffectInstance(ModEffects.GILDED_INFESTATION.get(), 600, amplifier, false, false, true));
        // Example: a host at 10 of 20 has fraction 0.5; if the maximum read after the new effect
        // is 30, health is set to 15, and the min keeps it at or below the maximum.
        host.m_21153_(Math.min(host.m_21233_(), host.m_21233_() * healthFraction));
    }

    /**
     * The back offset is half the host width minus 0.3, never negative, and the height is 0.53 of
     * the host height but at least 0.28. Example: width 0.6 and height 1.95 give an offset of 0
     * and a y of host y + 1.0335; width 1.4 gives an offset of 0.4.
     */
    private void moveOntoHost(final LivingEntity host) {
        final float bodyYaw = host.f_20883_;
        final double yaw = Math.toRadians(bodyYaw);
        final double back = Math.max(0.0D, host.m_20205_() * 0.5D - 0.3D);
        // The offset is applied along (sin yaw, -cos yaw) from the host's body yaw in radians.
        final double x = host.m_20185_() + Math.sin(yaw) * back;
        final double z = host.m_20189_() - Math.cos(yaw) * back;
        final double y = host.m_20186_() + Math.max(0.28D, host.m_20206_() * 0.53D);

        this.m_6034_(x, y, z);
        this.syncAttachedYaw(host);
        this.m_146926_(0.0F);
        this.f_19860_ = 0.0F;
    }

    /**
     * Copies the host's body yaw into every rotation setter and field touched here, so all of this
     * tick's rotation values agree with the host's.
     */
    private void syncAttachedYaw(final LivingEntity host) {
        final float bodyYaw = host.f_20883_;
        this.m_146922_(bodyYaw);
        this.f_19859_ = bodyYaw;
        this.f_20883_ = bodyYaw;
        this.f_20884_ = bodyYaw;
        this.m_5616_(bodyYaw);
        this.f_20886_ = bodyYaw;
    }

    /**
     * Called when this tick dies while attached; it acts only if the host is alive and still has
     * the effect, and keeps the host at the same health fraction, as applyInfestationStage does.
     */
    private void removeInfestationFromLivingHost() {
        final LivingEntity host = this.getHost();
        if (host == null || !host.m_6084_() || !host.m_21023_(ModEffects.GILDED_INFESTATION.get())) {
            return;
        }

        final float healthFraction = host.m_21233_() <= 0.0F
                ? 1.0F
                : host.m_21223_() / host.m_21233_();
        host.m_21195_(ModEffects.GILDED_INFESTATION.get());
        host.m_21153_(Math.min(host.m_21233_(), host.m_21233_() * healthFraction));
    }

    /**
     * Clears both host records but keeps FEED_TICKS, then adds a hop of 0.12 upward and (r - 0.5)
     * × 0.18 on each horizontal axis for a random r.
     */
    private void releaseDeadHost() {
        this.hostUuid = null;
        this.f_19804_.m_135381_(HOST_ID, -1);
        this.m_20242_(false);
        this.f_19794_ = false;
        this.m_20334_((this.f_19796_.m_188500_() - 0.5D) * 0.18D, 0.12D, (this.f_19796_.m_188500_() - 0.5D) * 0.18D);
        this.m_5496_(SoundEvents.f_11794_, 0.45F, 1.8F + this.f_19796_.m_188501_() * 0.25F);
    }

    /**
     * Always false on the client. On the server, feeding progress holds while any valid host is in
     * the search box and drains only when none is.
     */
    private boolean hasNearbyValidHost() {
        if (this.m_9236_().f_46443_) {
            return false;
        }
        return !this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(HOST_SEARCH_RADIUS), this::isValidHost).isEmpty();
    }

    private void tryLatchNearbyHost() {
        if (this.m_9236_().f_46443_ || this.isAttached()) {
            return;
        }

        // Only a small box, grown by 1.65 sideways and 1.15 vertically, is searched; the closest
        // mob by squared distance is taken.
        final List<Mob> nearby = this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82377_(1.65D, 1.15D, 1.65D), this::isValidHost);
        final Mob closest = nearby.stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
        if (closest == null) {
            return;
        }

        // Latch range grows with both widths and has a floor of 1.45. Widths 0.6 and 0.4 give 1.0
        // × 0.55 + 0.85 = 1.4, raised to 1.45; widths 1.4 and 0.4 give 1.84. Boxes that overlap
        // once grown by 0.30 and 0.18 latch at any distance.
        final double latchRange = Math.max(1.45D, (closest.m_20205_() + this.m_20205_()) * 0.55D + 0.85D);
        final boolean touching = this.m_20191_().m_82400_(0.30D).m_82381_(closest.m_20191_().m_82400_(0.18D));
        if (touching || this.m_20280_(closest) <= latchRange * latchRange) {
            this.attachTo(closest);
        }
    }

    /**
     * Runs super first and then the cooldown. The client part only repositions the tick; the
     * server part counts down the pounce, tries to latch while free, and then feeds or releases.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.pounceCooldown > 0) {
            --this.pounceCooldown;
        }

        // Snap the client-side copy onto its host every tick while attached.
        if (this.m_9236_().f_46443_ && this.isAttached()) {
            final LivingEntity host = this.getHost();
            // On the client a dead or removed host is just skipped; the server's release resets
            // HOST_ID, and that change reaches the client through the synced data.
            if (host != null && host.m_6084_() && !host.m_213877_()) {
                this.m_20242_(true);
                this.f_19794_ = true;
                this.m_20256_(Vec3.f_82478_);
                this.moveOntoHost(host);
            }
        }

        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            final int pounce = this.f_19804_.m_135370_(POUNCE_TICKS);
            if (pounce > 0) {
                this.f_19804_.m_135381_(POUNCE_TICKS, pounce - 1);
            }

            // A latch here makes isAttached true at once, so feeding starts in the same pass.
            if (!this.isAttached()) {
                this.tryLatchNearbyHost();
            }

            if (this.isAttached()) {
                final LivingEntity host = this.getHost();
                // A missing, dead or removed host ends the attachment; feeding progress is kept
                // for the next host.
                if (host == null || !host.m_6084_() || host.m_213877_()) {
                    this.releaseDeadHost();
                } else {
                    this.m_21573_().m_26573_();
                    this.m_20242_(true);
                    this.f_19794_ = true;
                    this.m_20256_(Vec3.f_82478_);
                    this.moveOntoHost(host);

                    // One feed tick per attached pass, capped at 800; the effect stage follows
                    // straight after.
                    this.f_19804_.m_135381_(FEED_TICKS, Math.min(FULL_GORGE_TICKS, this.getFeedTicks() + 1));
                    this.applyInfestationStage(host, this.getFeedStage());

                    // Faint sound on every 45th value of f_19797_.
                    if (this.f_19797_ % 45 == 0) {
                        this.m_5496_(SoundEvents.f_11871_, 0.12F, 1.75F + this.f_19796_.m_188501_() * 0.25F);
                    }
                }
            } else if (this.getFeedTicks() > 0 && !this.hasNearbyValidHost()) {
                // Drains by one per pass, floored at 0: from 800 the stage drops to 1 after one
                // pass and to 0 after 601.
                this.f_19804_.m_135381_(FEED_TICKS, Math.max(0, this.getFeedTicks() - 1));
            }
        }
    }

    @Override
    public void m_6667_(final DamageSource source) {
        // The effect is removed from a living host before the superclass handling runs.
        if (!this.m_9236_().f_46443_ && this.isAttached()) {
            this.removeInfestationFromLivingHost();
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_7472_(final DamageSource source, final int looting, final boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // An extra drop only past stage 0; the count is the stage plus m_188503_(stage + 2).
        final int stage = this.getFeedStage();
        if (stage > 0) {
            final int nuggets = stage + this.f_19796_.m_188503_(stage + 2);
            this.m_19983_(new ItemStack(Items.f_42587_, nuggets));
        }
    }

    @Override
    public void m_7380_(final CompoundTag tag) {
        // Only the UUID and feed ticks are stored; the numeric id, pounce countdown and cooldown
        // are not.
        super.m_7380_(tag);
        if (this.hostUuid != null) {
            tag.m_128362_("GildedHost", this.hostUuid);
        }
        tag.m_128405_("FeedTicks", this.getFeedTicks());
    }

    @Override
    public void m_7378_(final CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key leaves no host, HOST_ID waits for getHost to resolve the UUID, and the
        // stored feed value is clamped to 0..800.
        this.hostUuid = tag.m_128403_("GildedHost") ? tag.m_128342_("GildedHost") : null;
        this.f_19804_.m_135381_(HOST_ID, -1);
        this.f_19804_.m_135381_(FEED_TICKS, Math.min(FULL_GORGE_TICKS, Math.max(0, tag.m_128451_("FeedTicks"))));
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12419_;
    }

    @Override
    protected SoundEvent m_7975_(final DamageSource source) {
        return SoundEvents.f_12421_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12420_;
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // Checked in order: death, feeding while attached, pounce countdown, moving, idle; all of
        // these read state the client has, which is why HOST_ID and POUNCE_TICKS are synced.
        controllers.add(new AnimationController<>(this, "main", 2, state -> {
            if (this.m_21224_()) {
                return state.setAndContinue(DEATH_ANIM);
            }
            if (this.isAttached()) {
                return state.setAndContinue(FEED_ANIM);
            }
            if (this.getPounceTicks() > 0) {
                return state.setAndContinue(POUNCE_ANIM);
            }
            if (state.isMoving()) {
                return state.setAndContinue(WALK_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Chases the closest valid host: it repaths every 8 calls, latches once in range and leaps
     * when close and ready.
     */
    private static final class SeekHostGoal extends Goal {
        private final GildedTickEntity tick;
        @Nullable
        private Mob target;
        private int repath;

        private SeekHostGoal(final GildedTickEntity tick) {
            this.tick = tick;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Not started while attached; the target chosen here is kept until the goal stops.
            if (this.tick.isAttached()) {
                return false;
            }
            this.target = this.findHost();
            return this.target != null;
        }

        @Override
        public boolean m_8045_() {
            // Continues while unattached and the target stays valid and within 24 blocks (576 =
            // 24²).
            return !this.tick.isAttached()
                    && this.target != null
                    && this.tick.isValidHost(this.target)
                    && this.tick.m_20280_(this.target) < 576.0D;
        }

        @Override
        public void m_8056_() {
            // Starting at 0 means the first m_8037_ call paths at once.
            this.repath = 0;
        }

        @Override
        public void m_8041_() {
            this.target = null;
            this.tick.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            if (this.target == null) {
                return;
            }

            this.tick.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
            final double distanceSqr = this.tick.m_20280_(this.target);
            // Pre-decremented, so the path is refreshed on the first call and then on every 8th.
            if (--this.repath <= 0) {
                this.repath = 8;
                this.tick.m_21573_().m_5624_(this.target, 1.20D);
            }

            // Same latch test as tryLatchNearbyHost, using the distance measured before repathing.
            final double latchRange = Math.max(1.45D, (this.target.m_20205_() + this.tick.m_20205_()) * 0.55D + 0.85D);
            final boolean touching = this.tick.m_20191_().m_82400_(0.30D).m_82381_(this.target.m_20191_().m_82400_(0.18D));
            if (touching || distanceSqr <= latchRange * latchRange) {
                this.tick.attachTo(this.target);
                return;
            }

            // Leap only within 3.6 blocks (12.96 = 3.6²), with m_20096_ true, the cooldown over
            // and the m_148306_ check passing.
            if (distanceSqr < 12.96D && this.tick.m_20096_() && this.tick.pounceCooldown <= 0 && this.tick.m_21574_().m_148306_(this.target)) {
                final Vec3 toward = this.target.m_20182_().m_82546_(this.tick.m_20182_());
                final Vec3 horizontal = new Vec3(toward.f_82479_, 0.0D, toward.f_82481_);
                // Skipped when the target is almost straight above or below, since a near-zero
                // horizontal vector cannot be normalised.
                if (horizontal.m_82556_() > 0.001D) {
                    // The leap is 0.46 horizontally toward the target and 0.36 upward;
                    // POUNCE_TICKS of 10 then drives the pounce animation while m_8107_ counts it
                    // down.
                    final Vec3 leap = horizontal.m_82541_().m_82490_(0.46D);
                    this.tick.m_20334_(leap.f_82479_, 0.36D, leap.f_82481_);
                    this.tick.f_19812_ = true;
                    this.tick.pounceCooldown = 24;
                    this.tick.f_19804_.m_135381_(POUNCE_TICKS, 10);
                    this.tick.m_5496_(SoundEvents.f_12422_, 0.45F, 1.25F + this.tick.f_19796_.m_188501_() * 0.20F);
                }
            }
        }

        @Nullable
        private Mob findHost() {
            // Same search box as hasNearbyValidHost, but this keeps the closest match.
            final List<Mob> nearby = this.tick.m_9236_().m_6443_(Mob.class, this.tick.m_20191_().m_82400_(HOST_SEARCH_RADIUS), this.tick::isValidHost);
            return nearby.stream().min(Comparator.comparingDouble(this.tick::m_20280_)).orElse(null);
        }
    }
}
