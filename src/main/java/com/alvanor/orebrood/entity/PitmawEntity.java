/*
 * Runs a stationary sand-pit ambusher that stays fixed at the spot it first ticks on, waits
 * buried, and emerges when a live, non-m_5833_ player comes within the influence radius
 * horizontally and 3 blocks vertically. While emerged, the server tick pulls nearby draggable
 * entities toward the centre every other tick and bites those close enough. When no player
 * remains, the emerge counter drains back to zero and the attack state resets. Synced ATTACK_TICKS
 * and EMERGE_TICKS feed the client-side progress curves. The random elder flag scales radii,
 * particles, pull and stats, and is saved with the anchor.
 */
package com.alvanor.orebrood.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PitmawEntity extends Monster {
    /**
     * Ceiling for the emerge counter: the counter starts at 1 and climbs by one per tick while a
     * player stays in range, so reaching full emergence takes 9 ticks after the trigger.
     */
    public static final int EMERGE_DURATION = 10;

    /**
     * Ticks left in the current bite animation; set to 10 by bite and counted down each server
     * tick, synced so getBiteProgress works on clients.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TICKS =
            SynchedEntityData.m_135353_(PitmawEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> ELDER =
            SynchedEntityData.m_135353_(PitmawEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Zero means buried; 1 to EMERGE_DURATION means emerged, which is the only test isEmerged
     * uses.
     */
    private static final EntityDataAccessor<Integer> EMERGE_TICKS =
            SynchedEntityData.m_135353_(PitmawEntity.class, EntityDataSerializers.f_135028_);

    /**
     * False until the first server tick records the anchor; it is saved so a reloaded pit keeps
     * its first anchor instead of taking the spot it loads at.
     */
    private boolean pitPrepared;
    private int biteCooldown;
    private double anchorX;
    private double anchorZ;

    public PitmawEntity(EntityType<? extends PitmawEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 7;
    }

    /**
     * The f_22276_ and f_22281_ bases of 28 and 6 are the values the elder path overrides with 42
     * and 9, and f_22284_ goes from 4 to 7.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 28.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 18.0D);
    }

    public static boolean canSpawn(EntityType<PitmawEntity> type, LevelAccessor level, MobSpawnType reason,
                                   BlockPos pos, RandomSource random) {
        // Egg, command and summoned spawns skip the placement rules; any other reason needs a
        // block below that passes isLooseSand, and both the spawn block and the one above must
        // pass m_60795_.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND || reason == MobSpawnType.MOB_SUMMONED) {
            return true;
        }
        BlockState floor = level.m_8055_(pos.m_7495_());
        if (!isLooseSand(floor)) {
            return false;
        }
        if (!level.m_8055_(pos).m_60795_()) {
            return false;
        }
        return level.m_8055_(pos.m_7494_()).m_60795_();
    }

    private static boolean isLooseSand(BlockState state) {
        return state.m_60713_(Blocks.f_49992_) || state.m_60713_(Blocks.f_49993_);
    }

    /**
     * Only two look goals are added here; the pit's position comes from the anchor logic, not from
     * any goal.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults are buried, not elder and not biting; m_6518_ and load overwrite them
        // afterwards.
        this.f_19804_.m_135372_(ATTACK_TICKS, 0);
        this.f_19804_.m_135372_(ELDER, false);
        this.f_19804_.m_135372_(EMERGE_TICKS, 0);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // One in 12 for any reason but spawn egg or command, so natural and MOB_SUMMONED spawns
        // can roll elder.
        if (reason != MobSpawnType.SPAWN_EGG && reason != MobSpawnType.COMMAND && this.f_19796_.m_188503_(12) == 0) {
            setElder(true);
            if (this.m_21051_(Attributes.f_22276_) != null) {
                this.m_21051_(Attributes.f_22276_).m_22100_(42.0D);
                // Health is raised with the f_22276_ base so a new elder starts at 42 rather than
                // 28.
                this.m_21153_(42.0F);
            }
            if (this.m_21051_(Attributes.f_22281_) != null) {
                this.m_21051_(Attributes.f_22281_).m_22100_(9.0D);
            }
            if (this.m_21051_(Attributes.f_22284_) != null) {
                this.m_21051_(Attributes.f_22284_).m_22100_(7.0D);
            }
            this.f_21364_ = 12;
        }
        return result;
    }

    public boolean isElder() {
        return this.f_19804_.m_135370_(ELDER);
    }

    public void setElder(boolean elder) {
        this.f_19804_.m_135381_(ELDER, elder);
    }

    public int getAttackTicks() {
        return this.f_19804_.m_135370_(ATTACK_TICKS);
    }

    public int getEmergeTicks() {
        return this.f_19804_.m_135370_(EMERGE_TICKS);
    }

    public boolean isEmerged() {
        return getEmergeTicks() > 0;
    }

    /**
     * For example, 7 ticks with partialTick 0.5 gives 7.5 / 10 = 0.75; pullPrey passes 0, so its
     * 0.70 bite threshold needs at least 7 emerge ticks.
     */
    public float getEmergeProgress(float partialTick) {
        int ticks = getEmergeTicks();
        if (ticks <= 0) {
            return 0.0F;
        }
        return Mth.m_14036_((ticks + partialTick) / EMERGE_DURATION, 0.0F, 1.0F);
    }

    public float getBiteProgress(float partialTick) {
        int ticks = getAttackTicks();
        if (ticks <= 0) {
            return 0.0F;
        }
        // The value t runs from 0 to 1 over the 10-tick bite; the result rises linearly to 1 at t
        // = 0.42 and falls back to 0 at t = 1. For example, 5 ticks with partialTick 0 gives t =
        // 0.5 and 1 - 0.08 / 0.58 ≈ 0.862.
        float t = 1.0F - Mth.m_14036_((ticks - partialTick) / 10.0F, 0.0F, 1.0F);
        if (t < 0.42F) {
            return t / 0.42F;
        }
        return 1.0F - ((t - 0.42F) / 0.58F);
    }

    private double pitRadius() {
        return this.isElder() ? 4.6D : 3.6D;
    }

    /**
     * This gives 6.6 for a normal pitmaw and 7.6 for an elder, and it bounds both the trigger
     * check and the pull.
     */
    private double influenceRadius() {
        return this.pitRadius() + 3.0D;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Everything below runs on the server only; clients just read the synced counters.
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (!this.pitPrepared) {
            this.preparePit();
        }
        if (this.pitPrepared) {
            // Stay pinned to the pit centre; only vertical motion is kept.
            double dx = this.anchorX - this.m_20185_();
            double dz = this.anchorZ - this.m_20189_();
            // The value 0.0025 is 0.05 squared, so horizontal drift under 0.05 blocks is tolerated
            // and anything larger snaps back to the anchor.
            if (dx * dx + dz * dz > 0.0025D) {
                this.m_6034_(this.anchorX, this.m_20186_(), this.anchorZ);
            }
            Vec3 motion = this.m_20184_();
            // Horizontal velocity is cleared every tick, while vertical motion is kept so the
            // entity can still fall.
            this.m_20334_(0.0D, motion.f_82480_, 0.0D);
        }
        if (this.biteCooldown > 0) {
            this.biteCooldown--;
        }
        // This decrement runs before pullPrey, so a bite that sets 10 later in this tick is synced
        // at the full 10.
        if (this.getAttackTicks() > 0) {
            this.f_19804_.m_135381_(ATTACK_TICKS, this.getAttackTicks() - 1);
        }

        boolean playerInTrap = this.hasTriggerPlayer();
        // On the trigger tick the method returns right after beginEmergence, so pulling starts no
        // earlier than the next tick. Without a player, a faint idle swirl runs every sixth tick.
        if (!this.isEmerged()) {
            if (playerInTrap) {
                this.beginEmergence();
            } else if (this.f_19797_ % 6 == 0) {
                this.swirlSand(false);
            }
            return;
        }

        if (playerInTrap) {
            // A returning player resumes climbing from the current count, since the counter was
            // still above zero and beginEmergence is not needed.
            if (this.getEmergeTicks() < EMERGE_DURATION) {
                this.f_19804_.m_135381_(EMERGE_TICKS, this.getEmergeTicks() + 1);
            }
            // Pull and swirl run only on even ticks, so bite checks happen every other tick even
            // though biteCooldown drops every tick.
            if (this.f_19797_ % 2 == 0) {
                this.pullPrey();
                this.swirlSand(true);
            }
        } else {
            // With no player present the counter drains one per tick, and the swirl stays in
            // active mode until it reaches zero.
            int next = Math.max(0, this.getEmergeTicks() - 1);
            this.f_19804_.m_135381_(EMERGE_TICKS, next);
            if (this.f_19797_ % 2 == 0) {
                this.swirlSand(next > 0);
            }
            // Once the pitmaw is fully buried, the bite animation and cooldown are cleared so the
            // next emergence can bite as soon as progress reaches 0.70.
            if (next == 0) {
                this.f_19804_.m_135381_(ATTACK_TICKS, 0);
                this.biteCooldown = 0;
            }
        }
    }

    private void preparePit() {
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        // The anchor is the position on the first server tick, not necessarily the spawn check
        // position.
        this.anchorX = this.m_20185_();
        this.anchorZ = this.m_20189_();
        this.pitPrepared = true;
        this.m_21530_();
        server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49992_.m_49966_()),
                this.m_20185_(), this.m_20186_() + 0.04D, this.m_20189_(),
                this.isElder() ? 16 : 10, 0.42D, 0.03D, 0.42D, 0.018D);
    }

    private boolean hasTriggerPlayer() {
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return false;
        }
        double influence = this.influenceRadius();
        // A box query is followed by an exact circle test, because box corners lie beyond the
        // influence radius. Players rejected by canDrag's m_7500_ test still trigger emergence
        // here.
        AABB area = this.m_20191_().m_82377_(influence, 3.0D, influence);
        List<Player> players = server.m_6443_(Player.class, area, player -> player.m_6084_() && !player.m_5833_());
        for (Player player : players) {
            double dx = this.m_20185_() - player.m_20185_();
            double dz = this.m_20189_() - player.m_20189_();
            if (dx * dx + dz * dz <= influence * influence && Math.abs(player.m_20186_() - this.m_20186_()) <= 3.0D) {
                return true;
            }
        }
        return false;
    }

    private void beginEmergence() {
        if (!(this.m_9236_() instanceof ServerLevel server) || this.isEmerged()) {
            return;
        }
        // Any value above zero switches the tick into the emerged branch; the isEmerged guard
        // above makes repeat calls do nothing.
        this.f_19804_.m_135381_(EMERGE_TICKS, 1);
        int count = this.isElder() ? 56 : 38;
        double spread = this.isElder() ? 1.05D : 0.82D;
        server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49992_.m_49966_()),
                this.m_20185_(), this.m_20186_() + 0.08D, this.m_20189_(), count, spread, 0.16D, spread, 0.11D);
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12331_, SoundSource.HOSTILE,
                this.isElder() ? 1.35F : 1.0F, 0.72F + this.f_19796_.m_188501_() * 0.10F);
    }

    private void pullPrey() {
        if (!(this.m_9236_() instanceof ServerLevel server) || !this.pitPrepared || !this.isEmerged()) {
            return;
        }
        double pitRadius = this.pitRadius();
        double influence = this.influenceRadius();
        AABB area = this.m_20191_().m_82377_(influence, 3.0D, influence);
        List<LivingEntity> victims = server.m_6443_(LivingEntity.class, area, this::canDrag);

        for (LivingEntity victim : victims) {
            double dx = this.m_20185_() - victim.m_20185_();
            double dz = this.m_20189_() - victim.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // Entities almost exactly at the centre are skipped because the pull divides by
            // horizontal; box corners outside the circle are skipped as well.
            if (horizontal < 0.001D || horizontal > influence) {
                continue;
            }

            // Closeness is 1 at the centre and 0 at the edge. For a normal pitmaw at 3 blocks: 1 -
            // 3 / 6.6 ≈ 0.545, so strength = 0.018 + 0.545 × 0.088 ≈ 0.066. At 5 blocks, which is
            // outside the 3.6 pit radius: (0.018 + 0.242 × 0.088) × 0.42 ≈ 0.0165.
            double closeness = 1.0D - Mth.m_14008_(horizontal / influence, 0.0D, 1.0D);
            double strength = 0.018D + closeness * (this.isElder() ? 0.115D : 0.088D);
            if (horizontal > pitRadius) {
                strength *= 0.42D;
            }

            Vec3 old = victim.m_20184_();
            // Velocity is added along the unit vector toward the centre, plus a downward push that
            // is stronger inside the pit radius.
            victim.m_20334_(
                    old.f_82479_ + (dx / horizontal) * strength,
                    old.f_82480_ - (horizontal < pitRadius ? 0.028D : 0.006D),
                    old.f_82481_ + (dz / horizontal) * strength
            );
            victim.f_19864_ = true;

            // The cooldown is set right after a bite, so later victims in the same pass see it
            // above zero and at most one bite happens per call.
            if (this.getEmergeProgress(0.0F) >= 0.70F
                    && horizontal <= (this.isElder() ? 1.65D : 1.45D)
                    && Math.abs(victim.m_20186_() - this.m_20186_()) <= 2.3D
                    && this.biteCooldown <= 0) {
                this.bite(victim);
                this.biteCooldown = this.isElder() ? 22 : 28;
            }
        }
    }

    private boolean canDrag(LivingEntity entity) {
        if (entity == this || !entity.m_6084_()) {
            return false;
        }
        if (entity instanceof PitmawEntity) {
            return false;
        }
        if (entity instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return false;
        }
        // Entities more than 2.8 blocks above the pitmaw are dragged only when m_20096_ holds.
        return entity.m_20186_() <= this.m_20186_() + 2.8D || entity.m_20096_();
    }

    private void bite(LivingEntity victim) {
        this.f_19804_.m_135381_(ATTACK_TICKS, 10);
        this.m_21391_(victim, 50.0F, 50.0F);
        // The damage is the f_22281_ attribute value, 6 for a normal pitmaw or 9 for an elder.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        DamageSource source = this.m_269291_().m_269333_(this);
        if (victim.m_6469_(source, damage)) {
            // The fixed -0.4 vertical part means the normalised push always points partly
            // downward; at 1 block away, scaling to 0.36 gives about 0.334 inward and 0.134 down.
            Vec3 inward = new Vec3(this.m_20185_() - victim.m_20185_(), -0.4D,
                    this.m_20189_() - victim.m_20189_());
            if (inward.m_82556_() > 0.001D) {
                inward = inward.m_82541_().m_82490_(this.isElder() ? 0.48D : 0.36D);
                victim.m_20256_(victim.m_20184_().m_82549_(inward));
                victim.f_19864_ = true;
            }
        }
        // The sound plays whether or not the hit was accepted.
        this.m_5496_(SoundEvents.f_12357_, this.isElder() ? 1.25F : 0.95F, 1.35F + this.f_19796_.m_188501_() * 0.12F);
    }

    private void swirlSand(boolean active) {
        if (!(this.m_9236_() instanceof ServerLevel server) || !this.pitPrepared) {
            return;
        }
        int count = active ? (this.isElder() ? 14 : 10) : (this.isElder() ? 5 : 3);
        double radius = active ? (this.isElder() ? 4.2D : 3.25D) : (this.isElder() ? 2.6D : 2.0D);
        // The ring rotates by 0.30 or 0.13 radians per tick, evenly spacing count particles with
        // about ±0.09 radians of jitter, each at 58–100% of the radius.
        double baseAngle = this.f_19797_ * (active ? 0.30D : 0.13D);

        for (int i = 0; i < count; i++) {
            double angle = baseAngle + (Math.PI * 2.0D * i / count) + ((this.f_19796_.m_188500_() - 0.5D) * 0.18D);
            double ring = radius * (0.58D + this.f_19796_.m_188500_() * 0.42D);
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            double px = this.m_20185_() + cos * ring;
            double pz = this.m_20189_() + sin * ring;
            double py = this.m_20186_() + 0.06D + this.f_19796_.m_188500_() * (active ? 0.20D : 0.08D);

            double tangent = active ? (this.isElder() ? 0.115D : 0.095D) : 0.042D;
            double inward = active ? 0.025D : 0.010D;
            // The vector (-sin, cos) is perpendicular to the radial (cos, sin), so particles
            // circle the centre while the inward term draws them toward it.
            double vx = -sin * tangent - cos * inward;
            double vz = cos * tangent - sin * inward;
            double vy = active ? 0.025D + this.f_19796_.m_188500_() * 0.025D : 0.008D;

            // About one particle in nine uses the f_49993_ block state.
            BlockState particle = this.f_19796_.m_188503_(9) == 0
                    ? Blocks.f_49993_.m_49966_()
                    : Blocks.f_49992_.m_49966_();
            // A count of 0 makes the server send one particle that uses vx, vy and vz as its
            // motion, scaled by 1.0.
            server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, particle),
                    px, py, pz, 0, vx, vy, vz, 1.0D);
        }
    }

    @Override
    public boolean m_5830_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // A hit from any living source makes a buried pitmaw emerge, but without a player in range
        // the counter drains from 1 back to 0 on the next tick.
        if (result && !this.m_9236_().f_46443_ && source.m_7639_() instanceof LivingEntity attacker) {
            if (!this.isEmerged()) {
                this.beginEmergence();
            }
            this.m_21391_(attacker, 60.0F, 60.0F);
        }
        return result;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Elder", this.isElder());
        tag.m_128379_("PitPrepared", this.pitPrepared);
        tag.m_128347_("PitAnchorX", this.anchorX);
        tag.m_128347_("PitAnchorZ", this.anchorZ);
        tag.m_128405_("BiteCooldown", this.biteCooldown);
        // EmergeTicks is saved so a pit unloaded mid-emergence resumes at the same stage.
        tag.m_128405_("EmergeTicks", this.getEmergeTicks());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // This is checked before super reads the tag, to tell a fresh elder from a saved one.
        boolean hadSavedHealth = tag.m_128441_("Health");
        super.m_7378_(tag);
        this.setElder(tag.m_128471_("Elder"));
        this.pitPrepared = tag.m_128471_("PitPrepared");
        // Tags without anchor keys fall back to the current position.
        this.anchorX = tag.m_128441_("PitAnchorX") ? tag.m_128459_("PitAnchorX") : this.m_20185_();
        this.anchorZ = tag.m_128441_("PitAnchorZ") ? tag.m_128459_("PitAnchorZ") : this.m_20189_();
        this.biteCooldown = tag.m_128451_("BiteCooldown");
        // The value is clamped to 0 to EMERGE_DURATION so a bad tag cannot push progress outside
        // its range.
        this.f_19804_.m_135381_(EMERGE_TICKS, Mth.m_14045_(tag.m_128451_("EmergeTicks"), 0, EMERGE_DURATION));
        if (this.isElder()) {
            if (this.m_21051_(Attributes.f_22276_) != null) {
                this.m_21051_(Attributes.f_22276_).m_22100_(42.0D);
            }
            if (this.m_21051_(Attributes.f_22281_) != null) {
                this.m_21051_(Attributes.f_22281_).m_22100_(9.0D);
            }
            if (this.m_21051_(Attributes.f_22284_) != null) {
                this.m_21051_(Attributes.f_22284_).m_22100_(7.0D);
            }
            // Health is forced to 42 only when no Health was saved, so a wounded elder keeps its
            // saved health.
            if (!hadSavedHealth) {
                this.m_21153_(42.0F);
            }
            this.f_21364_ = 12;
        }
    }
}
