/*
 * A tamable flying animal that its owner can mount and steer, that targets players only while
 * untamed, and that drops tallow items. Ownership gates all riding: m_6688_ yields a passenger
 * only when it is the owner, and the interaction handler mounts only the owner. While the owner
 * rides, m_8119_ halts pathing and targeting and moves the body through applyRiderMovement, and
 * m_7023_ skips the inherited travel. Loot items are looked up by registry id when they drop.
 */
package com.alvanor.orebrood.entity;

import com.alvanor.orebrood.registry.TallowgrubRegistration;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class BlubberflyEntity extends TamableAnimal implements FlyingAnimal {
    public BlubberflyEntity(EntityType<? extends BlubberflyEntity> type, Level level) {
        super(type, level);
        // Replaces the inherited move control with a FlyingMoveControl given 24 and true, which
        // pairs with the FlyingPathNavigation built in m_6037_.
        this.f_21342_ = new FlyingMoveControl(this, 24, true);
        m_21441_(BlockPathTypes.DANGER_FIRE, -1.0F);
        m_21441_(BlockPathTypes.WATER, -1.0F);
        m_20242_(true);
        m_6842_(false);
        this.f_21364_ = 10;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22279_, 0.19D)
                .m_22268_(Attributes.f_22280_, 0.5D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22284_, 2.0D);
    }

    // Handles checks and constructs to see if an entity is tamed
    public boolean isTamed() {
        return this.m_21824_();
    }

    // Handles checks and constructs to see who is the owner of this blubberfly
    public UUID getOwnerUUID() { return this.m_21805_(); }

    // Sets the tamed and owner data
    public void setTameData(boolean isTamed, UUID owner) {
        // Only a true isTamed clears the target with null; false leaves whatever target it had in
        // place.
        this.m_7105_(isTamed);
        this.m_21816_(owner);
        if(isTamed) this.m_6710_(null);
    }

    // Checks to see if the blubberfly is owned by a specific player
    public boolean isOwnedBy(Player player) {
        return this.m_21830_(player);
    }


    /**
     * Never produces offspring: returns null for any partner.
     */
    public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26443_(true);
        nav.m_26440_(true);
        return nav;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win when goals conflict, so attacking at priority 1 outranks following the
        // owner at 2 and random flight at 3.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ShortReachAttackGoal(this, 1.12D, true));
        this.f_21345_.m_25352_(2, new FollowOwnerGoal(this, 1.05D, 7.0F, 3.0F, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomFlyingGoal(this, 0.9D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // The predicate ignores the candidate and checks only this entity's tamed flag, so while
        // untamed any player the goal finds qualifies, and once tamed none does.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, entity -> !this.isTamed()));
    }

    @Override
    public void m_8119_(){
        // Keeps gravity off and the entity visible
        this.m_20242_(true);
        this.m_6842_(false);

    // Handles passenger steering if a player is riding the entity

        // Handles controlling the entity if its owner is riding it
        if(this.m_6688_() instanceof Player rider && isOwnedBy(rider)) {

            // Stops the current pathfinding
            PathNavigation navigation = this.m_21573_();
            // Pathing, target and velocity are cleared before super.m_8119_ so the inherited tick
            // starts from zero velocity, and the rider move runs after it; the early return keeps
            // the lift-off code below from running while ridden.
            navigation.m_26573_();

            // Clears the current target
            this.m_6710_(null);

            // Stops any movement as fallback
            this.m_20256_(Vec3.f_82478_);
            
            // Runs the normal tick
            super.m_8119_();

            // Moves the entity from the rider's input and view on the client
            if(this.m_9236_().f_46443_) this.applyRiderMovement(rider);
            return;
        }

    // Handles normal passive ticking code if entity is not being ridden

        // Normal ticking logic
        super.m_8119_();

        // Lifts off the ground while navigating
        if(this.m_20096_() && !this.m_21573_().m_26571_()){
            // Only Y is replaced, with 0.14, and the current X and Z are kept; because this runs
            // after super.m_8119_, it is the velocity this tick ends with.
            Vec3 motion = this.m_20184_();
            this.m_20256_(new Vec3(motion.f_82479_, 0.14D, motion.f_82481_));
        }
    }

    /**
     * Turns the rider's two input fields and view angles into a direct displacement; rotation is
     * copied first so it follows the view even when input is idle.
     */
    private void applyRiderMovement(Player rider){
        double forward = rider.f_20902_;
        double sideways = rider.f_20900_;
        double inputLength = Math.sqrt(forward * forward + sideways * sideways);

        float yaw = rider.m_146908_();
        float pitch = rider.m_146909_();
        this.m_146922_(yaw);
        this.m_146926_(pitch * 0.22F);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;

        // Below 0.01 the input counts as idle: velocity is zeroed and no displacement is made, but
        // the yaw set above still applies.
        if (inputLength < 0.01D) {
            this.m_20256_(Vec3.f_82478_);
            return;
        }

        // Normalising only above length 1 stops diagonal input from outrunning straight input:
        // forward 1 and sideways 1 have length about 1.414 and become about 0.707 each.
        if (inputLength > 1.0D) {
            forward /= inputLength;
            sideways /= inputLength;
        }

        if (forward < 0.0D) {
            forward *= 0.45D;
        }

        sideways *= 0.78D;
        double speed = rider.m_20142_() ? 0.48D : 0.38D;
        double yawRad = Math.toRadians(yaw);
        // At yaw 0 with m_20142_() false, sideways 0.707 becomes 0.551 and speed is 0.38, so X is
        // about 0.209 and Z is about 0.269.
        double horizontalX = (-Math.sin(yawRad) * forward + Math.cos(yawRad) * sideways) * speed;
        double horizontalZ = (Math.cos(yawRad) * forward + Math.sin(yawRad) * sideways) * speed;
        // Sideways input counts at 35% and the sum is capped at 1 before the 0.34 factor: forward
        // 1 at pitch 30 gives -0.5 × 1 × 0.34 = -0.17.
        double verticalStrength = -Math.sin(Math.toRadians(pitch)) * Math.min(1.0D, Math.abs(forward) + Math.abs(sideways) * 0.35D) * 0.34D;
        Vec3 movement = new Vec3(horizontalX, verticalStrength, horizontalZ);
        this.m_6478_(MoverType.SELF, movement);
        // The displacement goes only through m_6478_; velocity is zeroed afterwards so none of it
        // stays stored.
        this.m_20256_(Vec3.f_82478_);
    }

    // Returns who is riding this blubberfly
    @Override
    public LivingEntity m_6688_() {
        // A passenger that is not a Player owned by this entity yields null, so every owner-only
        // branch treats it as no rider.
        return (this.m_146895_() instanceof Player player && isOwnedBy(player)) ? player : null;
    }

    // Converts the rider's input into movement input
    @Override
    protected Vec3 m_274312_(Player rider, Vec3 view) {
        double strafe = rider.f_20900_ * 0.72D;
        double forward = rider.f_20902_;
        if (forward < 0.0D) forward *= 0.38D;
        // Vertical input depends on pitch and forward input only, so sideways input alone gives
        // none: forward 1 at pitch -30 gives 0.5 × 1 × 0.95 = 0.475.
        double vertical = -Math.sin(Math.toRadians(rider.m_146909_())) * Math.abs(forward) * 0.95D;
        return new Vec3(strafe, vertical, forward);
    }

    // Aligns the body rotation with the rider while ridden
    @Override
    protected void m_274498_(Player rider, Vec3 view) {
        super.m_274498_(rider, view);
        PathNavigation navigation = this.m_21573_();
        navigation.m_26573_();
        this.m_6710_(null);

        float yaw = rider.m_146908_();
        this.m_146922_(yaw);
        // Pitch is scaled by 0.28 here but by 0.22 in applyRiderMovement.
        this.m_146926_(rider.m_146909_() * 0.28F);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
        this.m_183634_();
    }

    // Movement speed while ridden
    @Override
    protected float m_245547_(Player rider) {
        return rider.m_20142_() ? 0.56F : 0.44F;
    }

    // Handles where a passenger sits
    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        if (this.m_20363_(passenger)) {
            double yawRadians = Math.toRadians(this.m_146908_());
            double forwardOffset = -0.88D;
            // The seat lies 0.88 against the facing: at yaw 0, x is unchanged and z drops by 0.88,
            // while applyRiderMovement sends forward input along +Z at that yaw. The 0.36 drop
            // matches m_6049_.
            double x = this.m_20185_() - Math.sin(yawRadians) * forwardOffset;
            double z = this.m_20189_() + Math.cos(yawRadians) * forwardOffset;
            double y = this.m_20186_() - 0.36D;
            moveFunction.m_20372_(passenger, x, y, z);
        }
    }

    // Skips vanilla travel while ridden by the owner
    @Override
    public void m_7023_(Vec3 deltaVector) {
        // While an owner rides, velocity is zeroed and the inherited travel is skipped, leaving
        // movement to applyRiderMovement in m_8119_.
        if(this.m_6688_() instanceof Player player && this.isOwnedBy(player)) {
            this.m_20256_(Vec3.f_82478_);
            return;
        }
        super.m_7023_(deltaVector);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Non-owners, and owners for whom m_20159_() is already true, get the inherited
        // interaction; otherwise m_20329_ runs only where the level flag is false.
        if (!this.isOwnedBy(player) || player.m_20159_()) return super.m_6071_(player, hand);
        if (!this.m_9236_().f_46443_) player.m_20329_(this);
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    // Vertical offset used when this entity rides another
    @Override
    public double m_6049_() { return -0.36D; }

    // Blocks fall damage entirely
    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource damageSource) {
        return false;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // A missing registration just skips that drop. Tallow and egg counts are rolled
        // separately, each as 1 plus m_188503_(3), and eggs drop only while isTamed() is false.
        Item tallow = ForgeRegistries.ITEMS.getValue(TallowgrubRegistration.TALLOW_ID);
        if (tallow != null) this.m_19983_(new ItemStack(tallow, 1 + this.m_9236_().f_46441_.m_188503_(3)));
        if (!this.isTamed()){
            Item tallowEgg = ForgeRegistries.ITEMS.getValue(TallowgrubRegistration.TALLOW_EGG_ID);
            if(tallowEgg != null) this.m_19983_(new ItemStack(tallowEgg, 1 + this.m_9236_().f_46441_.m_188503_(3)));
        }
    }

    @Override
    public boolean m_29443_() {
        return !this.m_20096_();
    }

    private static final class ShortReachAttackGoal extends MeleeAttackGoal {
        ShortReachAttackGoal(BlubberflyEntity entity, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(entity, speedModifier, followingTargetEvenIfNotSeen);
        }

        @Override
        protected double m_6639_(LivingEntity target) {
            // Ignores the target and returns 4.0 for every one.
            return 4.0D;
        }
    }
}
