// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity (the real one is not served here).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    /**
     * One DamageSources is shared by every entity; Minecraft's damageSources() returns the one
     * owned by the entity's level.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    public RandomSource f_19796_ = RandomSource.create(); // random
    protected final SynchedEntityData f_19804_; // entityData
    public int f_19797_; // tickCount
    public float f_19789_; // fallDistance
    public boolean f_19794_; // noPhysics
    public boolean f_19812_; // hasImpulse
    public boolean f_19864_; // hurtMarked
    public float f_19859_; // yRotO
    public float f_19860_; // xRotO
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private EntityDimensions dimensions;
    private boolean onGround, noGravity, invisible, sprinting, removed;
    private CompoundTag persistentData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected void m_8097_() { // defineSynchedData
    }

    public void m_7350_(EntityDataAccessor<?> key) { // onSyncedDataUpdated
    }

    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData

    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    public EntityType<?> m_6095_() { // getType
        return this.type;
    }

    public Level m_9236_() { // level
        return this.level;
    }

    public int m_19879_() { // getId
        return this.id;
    }

    public UUID m_20148_() { // getUUID
        return this.uuid;
    }

    public CompoundTag getPersistentData() { // Forge
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    public DamageSources m_269291_() { // damageSources
        return DAMAGE_SOURCES;
    }

    public void m_8119_() { // tick
        // Only saves old rotations and counts the tick; Minecraft's baseTick also handles fire,
        // fluids and portals, and its level, not tick, raises tickCount.
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        this.f_19797_++;
    }

    public void rideTick() { // host: tick as a passenger, then sit where the vehicle puts it
        if (this.vehicle == null || this.vehicle.removed) {
            this.stopRiding();
            return;
        }
        this.deltaMovement = Vec3.f_82478_;
        this.m_8119_();
        if (this.vehicle != null) {
            this.vehicle.m_19956_(this, Entity::m_6034_);
        }
        for (Entity passenger : List.copyOf(this.passengers)) {
            passenger.rideTick();
        }
    }

    // position, rotation, size

    public double m_20185_() { // getX
        return this.x;
    }

    public double m_20186_() { // getY
        return this.y;
    }

    public double m_20189_() { // getZ
        return this.z;
    }

    public double m_20188_() { // getEyeY
        return this.y + this.dimensions.f_20378_ * 0.85F;
    }

    public Vec3 m_20182_() { // position
        return new Vec3(this.x, this.y, this.z);
    }

    public BlockPos m_20183_() { // blockPosition
        return BlockPos.m_274561_(this.x, this.y, this.z);
    }

    public void m_6034_(double x, double y, double z) { // setPos
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_146908_() { // getYRot
        return this.yRot;
    }

    public float m_146909_() { // getXRot
        return this.xRot;
    }

    public void m_146922_(float yRot) { // setYRot
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) { // setXRot
        this.xRot = xRot;
    }

    public EntityDimensions m_6972_(Pose pose) { // getDimensions
        return this.type.getDimensions();
    }

    public void m_6210_() { // refreshDimensions
        this.dimensions = this.m_6972_(Pose.STANDING);
    }

    public float m_20205_() { // getBbWidth
        return this.dimensions.f_20377_;
    }

    public float m_20206_() { // getBbHeight
        return this.dimensions.f_20378_;
    }

    public AABB m_20191_() { // getBoundingBox
        return this.boxAt(this.x, this.y, this.z);
    }

    protected AABB boxAt(double x, double y, double z) { // host: this entity's box standing at x, y, z
        double half = this.dimensions.f_20377_ / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + this.dimensions.f_20378_, z + half);
    }

    public double m_20275_(double x, double y, double z) { // distanceToSqr
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 pos) { // distanceToSqr
        return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double m_20280_(Entity other) { // distanceToSqr
        return this.m_20275_(other.x, other.y, other.z);
    }

    // movement

    public Vec3 m_20184_() { // getDeltaMovement
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) { // setDeltaMovement
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) { // setDeltaMovement
        this.deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() { // onGround
        return this.onGround;
    }

    public boolean m_20068_() { // isNoGravity
        return this.noGravity;
    }

    public void m_20242_(boolean noGravity) { // setNoGravity
        this.noGravity = noGravity;
    }

    public boolean m_20069_() { // isInWater: the stand-in's world has no fluids
        return false;
    }

    public boolean m_5830_() { // isInWall: a solid block at eye height
        // Tests only the block holding the eye point for isSolid; Minecraft checks a thin box
        // around the eyes against blocks that suffocate.
        return !this.f_19794_ && this.level.m_8055_(BlockPos.m_274561_(this.x, this.m_20188_(), this.z)).isSolid();
    }

    public boolean m_6469_(DamageSource source, float amount) { // hurt: plain entities take no damage
        return false;
    }

    public boolean m_5833_() { // isSpectator: only a player can be one
        return false;
    }

    public boolean m_6094_() { // isPushable
        return false;
    }

    public void m_183634_() { // resetFallDistance
        this.f_19789_ = 0.0F;
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { // causeFallDamage
        return false;
    }

    public void m_6478_(MoverType type, Vec3 move) { // move: translate; stop on the top of a solid block
        double nx = this.x + move.f_82479_, ny = this.y + move.f_82480_, nz = this.z + move.f_82481_;
        boolean ground = false;
        // Only downward moves collide, and only against whole blocks in the single column under
        // the new x, z; Minecraft collides the full box with block shapes on every axis.
        if (!this.f_19794_ && move.f_82480_ <= 0.0) {
            int bx = (int) Math.floor(nx), bz = (int) Math.floor(nz);
            for (int by = (int) Math.floor(this.y); by >= (int) Math.floor(ny - 0.001); by--) {
                if (this.level.m_8055_(new BlockPos(bx, by, bz)).isSolid()) {
                    ny = Math.max(ny, by + 1);
                    ground = true;
                    break;
                }
            }
        }
        this.m_6034_(nx, ny, nz);
        this.onGround = ground;
        if (ground) {
            this.deltaMovement = new Vec3(this.deltaMovement.f_82479_, 0.0, this.deltaMovement.f_82481_);
            if (this.f_19789_ > 0.0F) {
                this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().fall());
            }
            this.f_19789_ = 0.0F;
        } else if (move.f_82480_ < 0.0) {
            this.f_19789_ -= (float) move.f_82480_;
        }
    }

    protected void moveAndSlow(double gravity, double drag) { // host: move by the delta movement, then gravity and friction
        this.m_6478_(MoverType.SELF, this.deltaMovement);
        Vec3 v = this.deltaMovement;
        double ground = this.onGround ? 0.6 : 1.0;
        this.deltaMovement = new Vec3(v.f_82479_ * drag * ground,
                (v.f_82480_ - (this.noGravity || this.f_19794_ ? 0.0 : gravity)) * drag, v.f_82481_ * drag * ground);
    }

    // flags

    public void m_6842_(boolean invisible) { // setInvisible
        // Plain fields here; Minecraft keeps invisible and sprinting as bits of the synched
        // shared-flags data, so a change reaches onSyncedDataUpdated there but not here.
        this.invisible = invisible;
    }

    public boolean m_20145_() { // isInvisible
        return this.invisible;
    }

    public boolean m_20142_() { // isSprinting
        return this.sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void m_146870_() { // discard
        this.removed = true;
        this.stopRiding();
        for (Entity passenger : List.copyOf(this.passengers)) {
            passenger.stopRiding();
        }
    }

    public boolean m_213877_() { // isRemoved
        return this.removed;
    }

    public boolean m_6084_() { // isAlive
        return !this.removed;
    }

    // passengers and riding

    public boolean m_20329_(Entity vehicle) { // startRiding
        // Only self and the present vehicle are refused; Minecraft also refuses loops in the
        // riding chain and vehicles whose canAddPassenger says no.
        if (vehicle == this || vehicle == this.vehicle) {
            return false;
        }
        this.stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    public List<Entity> m_20197_() { // getPassengers
        return List.copyOf(this.passengers);
    }

    public boolean m_20159_() { // isPassenger
        return this.vehicle != null;
    }

    @Nullable
    public Entity m_146895_() { // getFirstPassenger
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    public boolean m_20363_(Entity entity) { // hasPassenger
        return this.passengers.contains(entity);
    }

    @Nullable
    public LivingEntity m_6688_() { // getControllingPassenger: none unless a subclass says so
        return null;
    }

    public double m_6049_() { // getMyRidingOffset
        return 0.0;
    }

    protected void m_19956_(Entity passenger, MoveFunction move) { // positionRider: on top of this entity
        if (this.m_20363_(passenger)) {
            move.m_20372_(passenger, this.x, this.y + this.m_20206_() * 0.75 + passenger.m_6049_(), this.z);
        }
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z); // accept
    }

    public InteractionResult interact(Player player, InteractionHand hand) { // host: a player uses this entity
        return InteractionResult.PASS;
    }

    // level helpers

    protected SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        if (sound != null) {
            this.level.playSound(null, this.x, this.y, this.z, sound, this.getSoundSource(), volume, pitch);
        }
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) { // spawnAtLocation
        if (stack.m_41619_() || this.level.f_46443_) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.level, this.x, this.y, this.z, stack);
        item.setPickUpDelay(10);
        this.level.m_7967_(item);
        return item;
    }

    @Nullable
    protected Entity entityByUuid(@Nullable UUID id) { // host: the level's entity with this UUID
        if (id != null) {
            for (Entity entity : this.level.getAllEntities()) {
                if (id.equals(entity.uuid)) {
                    return entity;
                }
            }
        }
        return null;
    }

    // save and load

    public CompoundTag saveWithId() { // host
        // Writes only id, Pos, Motion, UUID, ForgeData and the subclass data; Minecraft also saves
        // rotation, fall distance, fire, air, flags and passengers.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(this.type).toString());
        tag.m_128365_("Pos", doubles(this.x, this.y, this.z));
        tag.m_128365_("Motion", doubles(this.deltaMovement.f_82479_, this.deltaMovement.f_82480_, this.deltaMovement.f_82481_));
        tag.m_128362_("UUID", this.uuid);
        if (this.persistentData != null) {
            tag.m_128365_("ForgeData", this.persistentData);
        }
        this.m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) { // host
        // Reads back only Pos, Motion, UUID and ForgeData; Minecraft's load also restores rotation
        // and the other saved fields.
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        if (pos.size() == 3) {
            this.m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        }
        if (motion.size() == 3) {
            this.m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        }
        if (tag.m_128403_("UUID")) {
            this.uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128441_("ForgeData")) {
            this.persistentData = tag.m_128469_("ForgeData");
        }
        this.m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) {
            list.add(DoubleTag.m_128500_(v));
        }
        return list;
    }
}
