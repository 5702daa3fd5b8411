// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity (the real one is not served here).
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    public float f_20900_; // xxa (strafe input)
    public float f_20901_; // yya (vertical input)
    public float f_20902_; // zza (forward input)
    public float f_20883_; // yBodyRot
    public float f_20884_; // yBodyRotO
    public float f_20885_; // yHeadRot
    public float f_20886_; // yHeadRotO
    public int f_20916_; // hurtTime
    private float speed;
    private boolean dead;
    private int deathTime;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(type.getDefaultAttributes());
        this.m_21153_(this.m_21233_());
    }

    public static AttributeSupplier.Builder createLivingAttributes() { // host: the attributes every living entity has
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22284_, 0.0);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH, 1.0F);
    }

    // attributes and health

    public AttributeMap getAttributes() {
        return this.attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { // getAttribute
        return this.attributes.getInstance(attribute);
    }

    public double m_21133_(Attribute attribute) { // getAttributeValue (0 when the entity lacks it)
        AttributeInstance instance = this.m_21051_(attribute);
        return instance == null ? 0.0 : instance.m_22135_();
    }

    public float m_21223_() { // getHealth
        return this.f_19804_.m_135370_(DATA_HEALTH);
    }

    public float m_21233_() { // getMaxHealth
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) { // setHealth
        this.f_19804_.m_135381_(DATA_HEALTH, Math.max(0.0F, Math.min(health, this.m_21233_())));
    }

    public void m_5634_(float amount) { // heal
        if (this.m_21223_() > 0.0F) {
            this.m_21153_(this.m_21223_() + amount);
        }
    }

    public boolean m_21224_() { // isDeadOrDying
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() { // isAlive
        return super.m_6084_() && !this.m_21224_();
    }

    @Override
    public boolean m_6094_() { // isPushable
        return this.m_6084_();
    }

    protected void m_7324_(Entity other) { // doPush: nudge the other entity away
        double dx = other.m_20185_() - this.m_20185_(), dz = other.m_20189_() - this.m_20189_();
        double d = Math.max(0.01, Math.sqrt(dx * dx + dz * dz));
        other.m_20256_(other.m_20184_().m_82520_(dx / d * 0.05, 0.0, dz / d * 0.05));
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return this.hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.hands[hand.ordinal()] = stack;
    }

    // effects

    public boolean m_7292_(MobEffectInstance instance) { // addEffect: replaces one of the same effect
        // An existing instance of the effect is replaced outright here, while the game first
        // checks canBeAffected and merges through MobEffectInstance.update, keeping the higher
        // amplifier or the longer duration.
        MobEffect effect = instance.m_19544_();
        MobEffectInstance old = this.effects.put(effect, instance);
        if (old != null) {
            effect.removeAttributeModifiers(this, this.attributes, old.m_19564_());
        }
        effect.addAttributeModifiers(this, this.attributes, instance.m_19564_());
        return true;
    }

    public boolean m_21023_(MobEffect effect) { // hasEffect
        return this.effects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) { // getEffect
        return this.effects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) { // removeEffect
        MobEffectInstance old = this.effects.remove(effect);
        if (old != null) {
            effect.removeAttributeModifiers(this, this.attributes, old.m_19564_());
        }
        return old != null;
    }

    private void tickEffects() {
        for (MobEffectInstance instance : List.copyOf(this.effects.values())) {
            if (!instance.tick(this) && this.effects.get(instance.m_19544_()) == instance) {
                this.m_21195_(instance.m_19544_());
            }
        }
        if (this.m_21223_() > this.m_21233_()) {
            this.m_21153_(this.m_21233_());
        }
    }

    // damage and death

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // No invulnerability ticks, armor, resistance or isInvulnerableTo check run here, so each
        // call takes the full amount off; the game ignores repeat hits during its invulnerable
        // time and lowers damage by armor and effects.
        if (this.m_9236_().f_46443_ || this.m_21224_() || this.m_213877_()) {
            return false;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTimestamp = this.f_19797_;
        }
        this.f_20916_ = 10;
        this.m_21153_(this.m_21223_() - amount);
        if (this.m_21224_()) {
            this.m_5496_(this.m_5592_(), 1.0F, 1.0F);
            this.m_6667_(source);
        } else {
            this.m_5496_(this.m_7975_(source), 1.0F, 1.0F);
        }
        return true;
    }

    @Nullable
    public LivingEntity m_21188_() { // getLastHurtByMob
        return this.lastHurtByMob;
    }

    public int m_21213_() { // getLastHurtByMobTimestamp
        return this.lastHurtByMobTimestamp;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { // causeFallDamage: past 3 blocks
        // The game also takes the Jump Boost amplifier plus one off the distance before rounding
        // up; this stub ignores that effect.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        return damage > 0 && this.m_6469_(source, damage);
    }

    public void m_6667_(DamageSource source) { // die
        if (this.dead || this.m_213877_()) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        this.dead = true;
        if (!this.m_9236_().f_46443_) {
            // Only the custom loot hook runs here, with looting fixed at 0 and recentlyHit at
            // true; the game also drops loot-table items, equipment and experience, and takes
            // looting from the killer.
            this.m_7472_(source, 0, true);
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { // dropCustomDeathLoot
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { // getHurtSound: none by default
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() { // getDeathSound: none by default
        return null;
    }

    // ticking

    @Override
    public void m_8119_() { // tick
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        super.m_8119_();
        if (this.f_20916_ > 0) {
            this.f_20916_--;
        }
        if (!this.m_9236_().f_46443_ && this.m_6084_() && this.m_5830_()) {
            this.m_6469_(this.m_269291_().inWall(), 1.0F);
        }
        if (this.m_21224_() && ++this.deathTime >= 20) {
            this.m_146870_();
            return;
        }
        this.m_8107_();
    }

    public void m_8107_() { // aiStep: effects, the AI (server), then travel by the inputs
        this.tickEffects();
        if (this.m_21224_()) {
            this.f_20900_ = this.f_20901_ = this.f_20902_ = 0.0F;
        } else if (!this.m_9236_().f_46443_) {
            this.serverAiStep();
        }
        Vec3 input = new Vec3(this.f_20900_, this.f_20901_, this.f_20902_);
        if (this.m_6688_() instanceof Player rider && this.m_6084_()) {
            input = this.m_274312_(rider, input);
            this.m_274498_(rider, input);
            this.setSpeed(this.m_245547_(rider));
        }
        this.m_7023_(input);
        this.f_20883_ = this.m_146908_();
    }

    protected void serverAiStep() { // host: what the server's AI does each tick (Mob)
    }

    protected Vec3 m_274312_(Player rider, Vec3 input) { // getRiddenInput: the rider's strafe and forward input
        return new Vec3(rider.f_20900_, 0.0, rider.f_20902_);
    }

    protected void m_274498_(Player rider, Vec3 input) { // tickRidden: face where the rider faces
        this.m_146922_(rider.m_146908_());
    }

    protected float m_245547_(Player rider) { // getRiddenSpeed
        return (float) this.m_21133_(Attributes.f_22279_);
    }

    public void m_7023_(Vec3 input) { // travel: input along the yaw, speeding up to getSpeed(); gravity; friction
        // Ground friction is a fixed 0.546 here, whereas the game scales it by the slipperiness of
        // the block below (0.6 gives 0.546, so ice slides farther) and handles water and lava
        // movement separately.
        double friction = this.m_20096_() ? 0.546 : 0.91;
        double len = input.m_82556_();
        Vec3 in = len > 1.0 ? input.m_82490_(1.0 / Math.sqrt(len)) : input;
        double accel = this.getSpeed() * (1.0 - friction) / friction;
        double yaw = Math.toRadians(this.m_146908_());
        double sin = Math.sin(yaw), cos = Math.cos(yaw);
        Vec3 v = this.m_20184_().m_82520_((in.f_82479_ * cos - in.f_82481_ * sin) * accel,
                this.m_20068_() ? in.f_82480_ * accel : 0.0, (in.f_82481_ * cos + in.f_82479_ * sin) * accel);
        this.m_20256_(v);
        this.m_6478_(MoverType.SELF, v);
        v = this.m_20184_();
        double vy = this.m_20068_() || this.f_19794_ ? v.f_82480_ * friction : (v.f_82480_ - 0.08) * 0.98;
        this.m_20334_(v.f_82479_ * friction, vy, v.f_82481_ * friction);
    }

    public void m_5616_(float yHeadRot) { // setYHeadRot
        this.f_20885_ = yHeadRot;
    }

    // save and load

    @Override
    public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // Only health is written here, while the game also saves effects, attributes, absorption
        // and the hurt and death timers.
        tag.m_128350_("Health", this.m_21223_());
    }

    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData (health is clamped to max on the next tick)
        if (tag.m_128441_("Health")) {
            this.f_19804_.m_135381_(DATA_HEALTH, tag.m_128457_("Health"));
        }
    }
}
