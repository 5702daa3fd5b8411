/*
 * Defines a flying mob that stings a nearby farm animal, cat or villager and then steers it,
 * keeping only the victim's UUID as the link. GoadVictimGoal picks the nearest eligible mob not
 * already under the goaded effect, flies to it, and on contact attacks it and calls control. From
 * then on the server tick reapplies the effect, shows an emerald particle over the victim and
 * drives it to chase and hit the nearest player within 24 blocks. releaseControlledVictim drops
 * the link when the wasp dies, the victim is dead or not found, or the two are more than 40 blocks
 * apart, and the UUID is kept across saves in NBT.
 */
package com.alvanor.orebrood.entity;

import com.alvanor.orebrood.registry.GoadedEffectRegistration;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.registries.ForgeRegistries;

public class GoadWaspEntity extends PathfinderMob implements FlyingAnimal {
    /**
     * A UUID instead of a reference, so the link survives saving and reloading; it is resolved
     * again on every server tick.
     */
    private UUID controlledVictim;
    /**
     * Set to 80 by control; while positive the victim goal will not start, and it counts down each
     * tick.
     */
    private int stingCooldown;
    /**
     * Ticks until the victim may ram again; reset to 32 after each hit.
     */
    private int victimRamCooldown;

    public GoadWaspEntity(EntityType<? extends GoadWaspEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21342_ = new FlyingMoveControl(this, 18, true);
        // A -1 malus marks fire-danger and water path types as impassable for this mob's
        // navigation.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, -1.0F);
        this.m_21441_(BlockPathTypes.WATER, -1.0F);
        this.m_20242_(true);
        this.f_21364_ = 8;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 12.0)
            .m_22268_(Attributes.f_22281_, 1.0)
            .m_22268_(Attributes.f_22279_, 0.18)
            .m_22268_(Attributes.f_22280_, 0.38)
            .m_22268_(Attributes.f_22277_, 24.0);
    }

    public static boolean canSpawn(EntityType<? extends Mob> entityType,
                                   LevelAccessor level,
                                   MobSpawnType reason, BlockPos pos, RandomSource random) {
        return Mob.m_217057_(entityType, level, reason, pos, random);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.m_26443_(true);
        navigation.m_26440_(true);
        return navigation;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // GoadVictimGoal at priority 1 outranks flying, looking and wandering, so hunting a victim
        // pre-empts idling.
        this.f_21345_.m_25352_(1, new GoadVictimGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomFlyingGoal(this, 0.9));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        // The flag set in the constructor is reapplied before the parent tick, so a change made
        // elsewhere does not last past one tick.
        this.m_20242_(true);
        super.m_8119_();

        // Both cooldowns tick down on client and server before the server-only return below.
        if (this.stingCooldown > 0) {
            this.stingCooldown--;
        }
        if (this.victimRamCooldown > 0) {
            this.victimRamCooldown--;
        }

        // Everything after this runs only on the server and only while a victim is linked.
        if (this.m_9236_().f_46443_ || this.controlledVictim == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        Entity entity = serverLevel.m_8791_(this.controlledVictim);
        // Releases when the UUID no longer resolves to a live Mob or when the wasp itself is dead.
        if (!(entity instanceof Mob mob) || !mob.m_6084_() || !this.m_6084_()) {
            this.releaseControlledVictim();
            return;
        }

        MobEffect effect = GoadedEffectRegistration.get();
        if (effect != null) {
            // A 30-tick effect renewed every tick stays active only while this code keeps running;
            // if the wasp stops ticking it lapses within 30 ticks.
            mob.m_7292_(new MobEffectInstance(effect, 30, 0, true, false, false));
        }

        // One emerald-item particle over the victim's head every 20 ticks marks it as controlled.
        if (this.f_19797_ % 20 == 0) {
            Item emerald = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "emerald"));
            if (emerald != null) {
                serverLevel.m_8767_(
                    new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(emerald)),
                    mob.m_20185_(),
                    mob.m_20186_() + mob.m_20206_() + 0.22,
                    mob.m_20189_(),
                    1,
                    0.025,
                    0.025,
                    0.025,
                    0.0
                );
            }
        }

        // The goaded victim chases and rams the nearest player
        Player nearest = serverLevel.m_45930_(mob, 24.0);
        // With no suitable player in range the victim's path and target are cleared, so it stands
        // idle instead of chasing.
        if (nearest == null || nearest.m_5833_() || nearest.m_7500_()) {
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
        } else {
            mob.m_6710_(nearest);
            double distance = mob.m_20280_(nearest);
            // 2.25 is a squared distance, 1.5 blocks: farther away the victim paths at speed 0.78,
            // closer it stops and rams.
            if (distance > 2.25) {
                mob.m_21573_().m_5624_(nearest, 0.78);
            } else {
                mob.m_21573_().m_26573_();
                if (this.victimRamCooldown <= 0) {
                    // Deals 2 damage attributed to the victim as a mob attack, then waits 32
                    // ticks, so a player standing still is hit once every 32 ticks.
                    nearest.m_6469_(mob.m_269291_().m_269333_(mob), 2.0F);
                    this.victimRamCooldown = 32;
                }
            }
        }

        // 40*40 is compared with squared distance, so the link breaks beyond 40 blocks.
        if (mob.m_20280_(this) > 40.0 * 40.0) {
            this.releaseControlledVictim();
        }
    }

    private void releaseControlledVictim() {
        // Returns at once when nothing is linked, so a second call, such as death after a distance
        // release, does nothing.
        if (this.controlledVictim == null) {
            return;
        }
        // On the client only the UUID is cleared; the server also stops the victim, clears its
        // target and removes the effect.
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.controlledVictim);
            if (entity instanceof Mob victim) {
                victim.m_21573_().m_26573_();
                victim.m_6710_(null);
                MobEffect effect = GoadedEffectRegistration.get();
                if (effect != null) {
                    victim.m_21195_(effect);
                }
            }
        }
        this.controlledVictim = null;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Released first so the victim regains its normal behaviour when the wasp dies.
        this.releaseControlledVictim();
        super.m_6667_(source);
    }

    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
        // Ignores its arguments and returns false.
        return false;
    }

    public boolean hasControlledVictim() {
        return this.controlledVictim != null;
    }

    private static boolean isValidVictim(Entity entity) {
        // Only these animal types, cats and villagers qualify; players and hostile mobs are never
        // picked.
        return entity instanceof Pig
            || entity instanceof Cow
            || entity instanceof Sheep
            || entity instanceof Chicken
            || entity instanceof Rabbit
            || entity instanceof Goat
            || entity instanceof AbstractHorse
            || entity instanceof Llama
            || entity instanceof Cat
            || entity instanceof Villager;
    }

    private static boolean isAlreadyGoaded(Mob mob) {
        // Any mob under the effect counts as taken, including one goaded by another wasp, so two
        // wasps do not contend for one victim.
        MobEffect effect = GoadedEffectRegistration.get();
        return effect != null && mob.m_21023_(effect);
    }

    private void control(Mob mob) {
        // Storing the UUID first makes hasControlledVictim true, which ends the goal; the 80-tick
        // cooldown then blocks a new search right after a release, and the 60-tick effect covers
        // the gap until the tick loop starts renewing it.
        this.controlledVictim = mob.m_20148_();
        this.stingCooldown = 80;
        mob.m_6710_(null);
        MobEffect effect = GoadedEffectRegistration.get();
        if (effect != null) {
            mob.m_7292_(new MobEffectInstance(effect, 60, 0, true, false, false));
        }
    }

    @Override
    public boolean m_29443_() {
        // Counts as flying whenever the wasp is not on the ground.
        return !this.m_20096_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.controlledVictim != null) {
            // Written only while linked; loading sets null when the key is absent.
            tag.m_128362_("GoadVictim", this.controlledVictim);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.controlledVictim = tag.m_128403_("GoadVictim") ? tag.m_128342_("GoadVictim") : null;
    }

    /**
     * Goal that finds an eligible victim, flies to it and hands it to control on contact; the
     * wasp's own cooldown and link state gate it.
     */
    private static final class GoadVictimGoal extends Goal {
        private final GoadWaspEntity wasp;
        private Mob victim;

        private GoadVictimGoal(GoadWaspEntity wasp) {
            this.wasp = wasp;
        }

        @Override
        public boolean m_8036_() {
            // Won't search while a victim is linked or during the post-sting cooldown.
            if (this.wasp.hasControlledVictim() || this.wasp.stingCooldown > 0) {
                return false;
            }

            this.victim = this.findVictim();
            return this.victim != null;
        }

        @Override
        public boolean m_8045_() {
            // The chase ends if the victim dies, gets goaded by anyone, the wasp gains a link, or
            // the victim is 20 or more blocks away (squared compare).
            return this.victim != null
                && this.victim.m_6084_()
                && !this.wasp.hasControlledVictim()
                && !isAlreadyGoaded(this.victim)
                && this.wasp.m_20280_(this.victim) < 20.0 * 20.0;
        }

        @Override
        public void m_8056_() {
            if (this.victim != null) {
                this.wasp.m_21573_().m_5624_(this.victim, 1.15);
            }
        }

        @Override
        public void m_8037_() {
            if (this.victim == null) {
                return;
            }
            // Another wasp may have goaded the victim since the search; the chase is dropped and
            // navigation stopped.
            if (isAlreadyGoaded(this.victim)) {
                this.wasp.m_21573_().m_26573_();
                this.victim = null;
                return;
            }

            this.wasp.m_21573_().m_5624_(this.victim, 1.15);
            // 2.6 is a squared distance, about 1.6 blocks. The attack and control happen on the
            // same tick, and control makes the continue check fail so the goal ends.
            if (this.wasp.m_20280_(this.victim) <= 2.6) {
                this.wasp.m_7327_(this.victim);
                this.wasp.control(this.victim);
                this.wasp.m_21573_().m_26573_();
            }
        }

        @Override
        public void m_8041_() {
            this.victim = null;
        }

        private Mob findVictim() {
            // The box extends 14 blocks horizontally and 8 vertically, and the wasp itself is
            // excluded.
            List<Entity> entities = this.wasp.m_9236_().m_6249_(
                this.wasp,
                this.wasp.m_20191_().m_82377_(14.0, 8.0, 14.0),
                entity -> entity.m_6084_() && isValidVictim(entity)
            );

            Mob nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            for (Entity entity : entities) {
                // Skips entities that are not Mobs or are already goaded, then keeps the smallest
                // squared distance; on a tie the first one found stays.
                if (!(entity instanceof Mob mob) || isAlreadyGoaded(mob)) {
                    continue;
                }
                double distance = this.wasp.m_20280_(mob);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = mob;
                }
            }
            return nearest;
        }
    }
}
