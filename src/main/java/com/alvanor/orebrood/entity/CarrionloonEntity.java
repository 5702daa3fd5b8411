/*
 * A flying monster that grows through bloat stages 0 to 3 by eating carrion offered through
 * offerCarrion, and bursts when fed past the last stage. offerCarrion keeps the nearest offered
 * block with a countdown that m_8107_ runs down on the server. FeedCarrionGoal flies there, holds
 * the FEEDING flag for 36 ticks, then calls gorgeOneStage, which raises the synced stage and
 * rescales the stage-driven attributes; at stage 3 it calls popFromOverfeeding instead. The synced
 * stage also sets the m_6972_ size, and FEEDING picks the GeckoLib animation. SwoopAttackGoal
 * chases the target only while no carrion is remembered and no feeding is under way.
 */
package com.alvanor.orebrood.entity;

import com.alvanor.orebrood.registry.ModParticles;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CarrionloonEntity extends Monster implements GeoEntity {
    /**
     * Bloat stage, kept in 0..3 by the clamps in applyStageAttributes and m_7378_; it is synced so
     * the client-side m_6972_ size and the m_7350_ handler see it.
     */
    private static final EntityDataAccessor<Integer> BLOAT_STAGE = SynchedEntityData.m_135353_(CarrionloonEntity.class, EntityDataSerializers.f_135028_);
    /**
     * True from arrival at the carrion until the 36-tick meal ends; drives the FEED animation and
     * blocks both new offers and swooping.
     */
    private static final EntityDataAccessor<Boolean> FEEDING = SynchedEntityData.m_135353_(CarrionloonEntity.class, EntityDataSerializers.f_135035_);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.carrionloon.idle");
    private static final RawAnimation FLY = RawAnimation.begin().thenLoop("animation.carrionloon.fly");
    private static final RawAnimation FEED = RawAnimation.begin().thenLoop("animation.carrionloon.feed");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Block to feed at, or null; set only by offerCarrion or m_7378_ and cleared when the meal
     * ends or the memory runs out.
     */
    private BlockPos carrionPos;
    /**
     * Countdown in ticks for carrionPos; FeedCarrionGoal can only start while it is above zero.
     */
    private int carrionMemoryTicks;
    /**
     * Ticks spent feeding, advanced by FeedCarrionGoal only while FEEDING is set and reset to 0
     * when a meal starts or ends.
     */
    private int feedingTicks;

    public CarrionloonEntity(EntityType<? extends CarrionloonEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The f_22276_ and f_22281_ values here match the stage-0 entries of the tables in
        // applyStageAttributes, so a fresh mob and a stage-0 mob agree.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 16.0D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.31D)
                .m_22268_(Attributes.f_22280_, 0.5D)
                .m_22268_(Attributes.f_22277_, 40.0D);
    }

    public static boolean canSpawn(EntityType<CarrionloonEntity> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            return false;
        } else if (level.m_6018_().m_46461_()) {
            return false;
        }

        // Spawns below the MOTION_BLOCKING_NO_LEAVES surface at this column are refused, so it
        // only appears at or above the surface.
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_());
        if (pos.m_123342_() < surfaceY) {
            return false;
        }

        // All three checks must pass, after the difficulty, m_46461_ and height checks above.
        return Monster.m_219009_(level, pos, random)
                && level.m_8055_(pos.m_7495_()).m_60643_(level, pos.m_7495_(), type)
                && Monster.m_217057_(type, level, reason, pos, random);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    @Override
    protected void m_8099_() {
        // Feeding has priority 0 and outranks the swoop at 2, and SwoopAttackGoal also refuses to
        // run while carrion is remembered.
        this.f_21345_.m_25352_(0, new FeedCarrionGoal());
        this.f_21345_.m_25352_(2, new SwoopAttackGoal());
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 1.22D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(BLOAT_STAGE, 0);
        this.f_19804_.m_135372_(FEEDING, false);
    }

    public int getBloatStage() {
        return this.f_19804_.m_135370_(BLOAT_STAGE);
    }

    public boolean isFeeding() {
        return this.f_19804_.m_135370_(FEEDING);
    }

    /**
     * Server-side only, and ignored while feeding. A new offer replaces the stored one only if its
     * block center is nearer in squared distance; a farther offer is dropped and does not refresh
     * the countdown.
     */
    public void offerCarrion(Vec3 position) {
        if (this.m_9236_().f_46443_ || this.isFeeding()) {
            return;
        }

        // Raising y by 0.8 before flooring picks the block the offer lies in, or the one above
        // when the offer is within 0.2 of its top.
        BlockPos candidate = BlockPos.m_274561_(position.f_82479_, position.f_82480_ + 0.8D, position.f_82481_);
        if (this.carrionPos == null || this.m_20238_(Vec3.m_82512_(candidate)) < this.m_20238_(Vec3.m_82512_(this.carrionPos))) {
            this.carrionPos = candidate;
            this.carrionMemoryTicks = 420; // 21 seconds
        }
    }

    /**
     * Either grows one stage or, when already at stage 3, bursts without changing the stage.
     * Health keeps its fraction of the maximum: at stage 0 with 8 of 16, ratio 0.5, and stage 1's
     * 36 gives 18.
     */
    private void gorgeOneStage() {
        int oldStage = this.getBloatStage();
        if (oldStage >= 3) {
            this.popFromOverfeeding();
            return;
        }

        float oldMax = this.m_21233_();
        // A zero maximum would divide by zero, so ratio falls back to 1.
        float ratio = oldMax > 0.0F ? this.m_21223_() / oldMax : 1.0F;
        int newStage = oldStage + 1;

        // The stage is written first so m_6210_ and applyStageAttributes both act on the new
        // value, and m_21233_ is read again afterwards for the rescaled health.
        this.f_19804_.m_135381_(BLOAT_STAGE, newStage);
        this.m_6210_();
        this.applyStageAttributes(newStage);
        this.m_21153_(Math.min(this.m_21233_(), this.m_21233_() * ratio));
        // Pitch climbs with the stage: 0.80 at stage 1 up to 0.96 at stage 3.
        this.m_5496_(SoundEvents.f_12291_, 0.9F, 0.72F + newStage * 0.08F);

        if (this.m_9236_() instanceof ServerLevel server) {
            // Particle count is 14 plus 7 per stage: 21, 28, then 35 at stage 3.
            server.m_8767_(
                    ModParticles.CARRION_MIASMA.get(),
                    this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.55D, this.m_20189_(),
                    14 + newStage * 7,
                    0.45D, 0.35D, 0.45D,
                    0.018D
            );
        }
    }

    /**
     * Indexes by the clamped stage, so out-of-range input uses the stage 0 or stage 3 row; a
     * missing attribute is simply skipped.
     */
    private void applyStageAttributes(int stage) {
        stage = Math.max(0, Math.min(3, stage));
        double[] hpValues = {16.0D, 36.0D, 64.0D, 96.0D};
        double[] damageValues = {3.0D, 6.0D, 10.0D, 15.0D};

        AttributeInstance hp = this.m_21051_(Attributes.f_22276_);
        AttributeInstance dmg = this.m_21051_(Attributes.f_22281_);
        if (hp != null) {
            hp.m_22100_(hpValues[stage]);
        }
        if (dmg != null) {
            dmg.m_22100_(damageValues[stage]);
        }
    }

    /**
     * Runs only on a ServerLevel and only while m_213877_ is false, so a second call after
     * m_146870_ does nothing.
     */
    private void popFromOverfeeding() {
        if (!(this.m_9236_() instanceof ServerLevel server) || this.m_213877_()) {
            return;
        }

        double x = this.m_20185_();
        double y = this.m_20186_() + this.m_20206_() * 0.45D;
        double z = this.m_20189_();

        this.m_5496_(SoundEvents.f_11928_, 1.15F, 1.55F);
        this.m_5496_(SoundEvents.f_12470_, 1.0F, 0.58F);

        // No terrain griefing. This is a localized, beautiful accident.
        server.m_8767_(
                ModParticles.CARRION_MIASMA.get(),
                x, y, z,
                165,
                1.35D, 1.05D, 1.35D,
                0.085D
        );

        // Power 3.0 with ExplosionInteraction.NONE and a false fire flag; the burst is placed at
        // 0.45 of the height, matching the particles.
        server.m_255278_(
                this,
                null,
                null,
                x, y, z,
                3.0F,
                false,
                Level.ExplosionInteraction.NONE,
                false
        );

        // A second, wider and faster miasma burst follows the explosion before m_146870_ is
        // called.
        server.m_8767_(
                ModParticles.CARRION_MIASMA.get(),
                x, y, z,
                90,
                1.90D, 1.25D, 1.90D,
                0.12D
        );

        this.m_146870_();
    }

    /**
     * Width and height grow faster than the overall scale. At stage 3 the whole scale is 1.54,
     * width 1.54 × 1.30 ≈ 2.00 and height 1.54 × 1.21 ≈ 1.86 times the base; stage 0 keeps the
     * base size.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        int stage = this.getBloatStage();
        EntityDimensions base = super.m_6972_(pose);

        float wholeScale = 1.0F + stage * 0.18F;
        float widthScale = wholeScale * (1.0F + stage * 0.10F);
        float heightScale = wholeScale * (1.0F + stage * 0.07F);

        return EntityDimensions.m_20395_(base.f_20377_ * widthScale, base.f_20378_ * heightScale);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (BLOAT_STAGE.equals(key)) {
            this.m_6210_();
        }
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.m_20242_(true);
        this.f_19789_ = 0.0F;

        Vec3 motion = this.m_20184_();
        if (motion.f_82480_ < -0.24D) {
            this.m_20334_(motion.f_82479_, -0.24D, motion.f_82481_);
        }

        if (!this.m_9236_().f_46443_) {
            if (this.carrionMemoryTicks > 0) {
                this.carrionMemoryTicks--;
            }

            // While feeding, carrionPos is kept even after the countdown reaches zero, so the meal
            // can finish; FeedCarrionGoal's m_8045_ stays true on FEEDING alone.
            if (this.carrionMemoryTicks <= 0 && !this.isFeeding()) {
                this.carrionPos = null;
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("BloatStage", this.getBloatStage());
        if (this.carrionPos != null) {
            tag.m_128356_("CarrionPos", this.carrionPos.m_121878_());
            tag.m_128405_("CarrionMemory", this.carrionMemoryTicks);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The stored stage is clamped to 0..3 before syncing, so a bad tag cannot index past the
        // attribute tables or push m_6972_ beyond stage 3.
        int stage = Math.max(0, Math.min(3, tag.m_128451_("BloatStage")));
        this.f_19804_.m_135381_(BLOAT_STAGE, stage);
        this.applyStageAttributes(stage);
        this.m_6210_();

        if (tag.m_128441_("CarrionPos")) {
            this.carrionPos = BlockPos.m_122022_(tag.m_128454_("CarrionPos"));
            this.carrionMemoryTicks = tag.m_128451_("CarrionMemory");
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 3, state -> {
            if (this.isFeeding()) {
                return state.setAndContinue(FEED);
            }

            if (state.isMoving()) {
                return state.setAndContinue(FLY);
            }

            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Holds only the MOVE flag. It starts when a carrion block is remembered and the countdown is
     * live, then keeps running through the whole meal.
     */
    private final class FeedCarrionGoal extends Goal {
        private FeedCarrionGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            return CarrionloonEntity.this.carrionPos != null && CarrionloonEntity.this.carrionMemoryTicks > 0;
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_() || CarrionloonEntity.this.isFeeding();
        }

        @Override
        public void m_8056_() {
            // Clearing the target hands control from the swoop to feeding, since SwoopAttackGoal
            // needs a target and no remembered carrion.
            CarrionloonEntity.this.m_6710_(null);
            CarrionloonEntity.this.m_21573_().m_26573_();
            if (CarrionloonEntity.this.carrionPos != null) {
                CarrionloonEntity.this.m_21566_().m_6849_(
                        CarrionloonEntity.this.carrionPos.m_123341_() + 0.5D,
                        CarrionloonEntity.this.carrionPos.m_123342_() + 1.05D,
                        CarrionloonEntity.this.carrionPos.m_123343_() + 0.5D,
                        1.55D
                );
            }
        }

        @Override
        public void m_8037_() {
            // While feeding it halts m_21573_ and scales velocity by 0.4 each tick. After 36 ticks
            // it clears FEEDING and carrionPos, grows one stage and zeroes the memory, so both
            // m_8036_ and m_8045_ turn false.
            if (CarrionloonEntity.this.isFeeding()) {
                CarrionloonEntity.this.m_21573_().m_26573_();
                CarrionloonEntity.this.m_20256_(CarrionloonEntity.this.m_20184_().m_82490_(0.4D));
                CarrionloonEntity.this.feedingTicks++;

                if (CarrionloonEntity.this.feedingTicks >= 36) {
                    CarrionloonEntity.this.f_19804_.m_135381_(FEEDING, false);
                    CarrionloonEntity.this.feedingTicks = 0;
                    CarrionloonEntity.this.gorgeOneStage();
                    CarrionloonEntity.this.carrionPos = null;
                    CarrionloonEntity.this.carrionMemoryTicks = 0;
                }
                return;
            }

            if (CarrionloonEntity.this.carrionPos == null) {
                return;
            }

            // Feeding starts within 1.6 blocks (2.56 squared) of the carrion point raised by 0.55;
            // otherwise it keeps steering there at speed 1.55.
            Vec3 goal = Vec3.m_82512_(CarrionloonEntity.this.carrionPos).m_82520_(0.0D, 0.55D, 0.0D);
            if (CarrionloonEntity.this.m_20238_(goal) <= 2.56D) {
                CarrionloonEntity.this.m_21573_().m_26573_();
                CarrionloonEntity.this.f_19804_.m_135381_(FEEDING, true);
                CarrionloonEntity.this.feedingTicks = 0;
            } else {
                CarrionloonEntity.this.m_21566_().m_6849_(goal.f_82479_, goal.f_82480_, goal.f_82481_, 1.55D);
            }
        }

        @Override
        public void m_8041_() {
            // During a meal the navigation is left alone; the feeding branch of m_8037_ already
            // halts it.
            if (!CarrionloonEntity.this.isFeeding()) {
                CarrionloonEntity.this.m_21573_().m_26573_();
            }
        }
    }

    /**
     * Chases the target with MOVE and LOOK, steering to a height above it that shrinks as it
     * closes in, and strikes when in reach at most once every 20 ticks.
     */
    private final class SwoopAttackGoal extends Goal {
        /**
         * Reset to 0 in m_8056_, so a new swoop can strike on its first tick in reach.
         */
        private int attackCooldown;

        private SwoopAttackGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Any remembered carrion or an ongoing meal stops the swoop, leaving movement to
            // FeedCarrionGoal.
            LivingEntity target = CarrionloonEntity.this.m_5448_();
            return target != null
                    && target.m_6084_()
                    && CarrionloonEntity.this.carrionPos == null
                    && !CarrionloonEntity.this.isFeeding();
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public void m_8056_() {
            CarrionloonEntity.this.m_21573_().m_26573_();
            this.attackCooldown = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = CarrionloonEntity.this.m_5448_();
            if (target == null) {
                return;
            }

            CarrionloonEntity.this.m_21563_().m_24960_(target, 35.0F, 35.0F);
            double distSq = CarrionloonEntity.this.m_20280_(target);
            // Hover height above the target's feet: 3.2 beyond 6 blocks (36 squared), 1.8 beyond 3
            // blocks (9 squared), else 0.85. distSq is taken before this tick's move.
            double desiredY = target.m_20186_() + (distSq > 36.0D ? 3.2D : distSq > 9.0D ? 1.8D : 0.85D);
            CarrionloonEntity.this.m_21566_().m_6849_(target.m_20185_(), desiredY, target.m_20189_(), 1.55D);

            if (this.attackCooldown > 0) {
                this.attackCooldown--;
            }

            // Reach is 0.55 of each width plus 0.75; two 0.6-wide bodies give 0.33 + 0.33 + 0.75 =
            // 1.41, so distSq must be at most about 1.99.
            double reach = CarrionloonEntity.this.m_20205_() * 0.55D + target.m_20205_() * 0.55D + 0.75D;
            if (distSq <= reach * reach && this.attackCooldown <= 0) {
                CarrionloonEntity.this.m_7327_(target);
                // The cooldown drops by one each tick from 20, so the next strike comes 20 ticks
                // later at the earliest; each hit also sets upward speed to at least 0.12.
                this.attackCooldown = 20;
                Vec3 motion = CarrionloonEntity.this.m_20184_();
                CarrionloonEntity.this.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.12D), motion.f_82481_);
            }
        }

        @Override
        public void m_8041_() {
            CarrionloonEntity.this.m_21573_().m_26573_();
        }
    }
}
