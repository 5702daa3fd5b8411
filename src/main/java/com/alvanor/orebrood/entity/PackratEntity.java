/*
 * A hostile creature that picks up dropped item stacks into six slots, runs off with them, and
 * curls up when a player comes close or when it is hurt; hitting it while curled up makes it drop
 * everything. The server keeps the slot list and a flee timer, while counters for carried items,
 * retreat, grab and attack live in synced entity data so the animation controller can read them on
 * either side. m_8107_ counts those timers down each server tick, and the three custom goals read
 * the same state to decide between collecting, fleeing and holding still. Every change to the
 * slots must be followed by updateCarriedCount.
 */
package com.alvanor.orebrood.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PackratEntity extends Monster implements GeoEntity {
    /**
     * Fixed size of carried; the constructor fills every slot with the empty stack, so the list
     * never shrinks and slot indices written on save stay valid on load.
     */
    private static final int SLOT_COUNT = 6;

    /**
     * Number of non-empty slots, mirrored here so code reading synced data such as getLoadStage
     * sees it; only updateCarriedCount writes it.
     */
    private static final EntityDataAccessor<Integer> CARRIED_COUNT = SynchedEntityData.m_135353_(PackratEntity.class,
            EntityDataSerializers.f_135028_);
    /**
     * Countdown of ticks left curled up, where any value above zero means retreating. The
     * controller shows the entry animation at 72 and up, so a fresh 80-tick retreat plays it for
     * about nine ticks, 80 down to 72, before switching to the loop.
     */
    private static final EntityDataAccessor<Integer> RETREAT_TICKS = SynchedEntityData.m_135353_(PackratEntity.class,
            EntityDataSerializers.f_135028_);
    /**
     * Short animation timers: steal sets 10 and a landed hit sets ATTACK_TICKS to 8.
     */
    private static final EntityDataAccessor<Integer> GRAB_TICKS = SynchedEntityData.m_135353_(PackratEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ATTACK_TICKS = SynchedEntityData.m_135353_(PackratEntity.class,
            EntityDataSerializers.f_135028_);
    /**
     * Rewritten every server tick from lootFleeTicks > 0, so the client can pick the run animation
     * without seeing that field.
     */
    private static final EntityDataAccessor<Boolean> FLEEING = SynchedEntityData.m_135353_(PackratEntity.class,
            EntityDataSerializers.f_135035_);

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.packrat.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.packrat.walk");
    private static final RawAnimation RUN_ANIM = RawAnimation.begin().thenLoop("animation.packrat.run");
    private static final RawAnimation RETREAT_ENTER_ANIM = RawAnimation.begin()
            .thenPlay("animation.packrat.retreat_enter");
    private static final RawAnimation RETREAT_LOOP_ANIM = RawAnimation.begin()
            .thenLoop("animation.packrat.retreat_loop");
    private static final RawAnimation GRAB_ANIM = RawAnimation.begin().thenPlay("animation.packrat.grab");
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("animation.packrat.attack");
    private static final RawAnimation HURT_ANIM = RawAnimation.begin().thenPlay("animation.packrat.hurt");
    private static final RawAnimation DEATH_ANIM = RawAnimation.begin().thenPlay("animation.packrat.death");

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private final List<ItemStack> carried = new ArrayList<>(SLOT_COUNT);
    /**
     * Server-only flee timer, not synced. steal sets it to 100, beginRetreat raises it, and a hit
     * while retreating clears it; it blocks CollectItemsGoal and lets FleeWithLootGoal start.
     */
    private int lootFleeTicks;

    public PackratEntity(EntityType<? extends PackratEntity> type, Level level) {
        super(type, level);
        for (int i = 0; i < SLOT_COUNT; i++) {
            this.carried.add(ItemStack.f_41583_);
        }
        this.f_21364_ = 2;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22277_, 20.0)
                .m_22268_(Attributes.f_22284_, 1.0);
    }

    // Spawns only underground: no sky view and little sky light.
    public static boolean canSpawn(EntityType<PackratEntity> type, ServerLevelAccessor level, MobSpawnType reason,
            BlockPos pos, RandomSource random) {
        if (level.m_45527_(pos)) {
            return false;
        }

        // Sky light of 0 through 4 passes; anything brighter rejects the spot.
        if (level.m_45517_(LightLayer.SKY, pos) > 4) {
            return false;
        }

        if (!Monster.m_219009_(level, pos, random)) {
            return false;
        }

        return m_217057_(type, level, reason, pos, random);
    }

    /**
     * The three custom goals come ahead of melee and wandering, and all three claim MOVE and LOOK.
     * Their start checks on isRetreating, hasLoot and lootFleeTicks keep them from wanting to run
     * at the same time.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new RetreatIntoPackGoal(this));
        this.f_21345_.m_25352_(2, new FleeWithLootGoal(this));
        this.f_21345_.m_25352_(3, new CollectItemsGoal(this));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.15, false));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.9));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 7.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every counter starts at zero and FLEEING starts false, so a new packrat is empty-handed
        // and not retreating.
        this.f_19804_.m_135372_(CARRIED_COUNT, 0);
        this.f_19804_.m_135372_(RETREAT_TICKS, 0);
        this.f_19804_.m_135372_(GRAB_TICKS, 0);
        this.f_19804_.m_135372_(ATTACK_TICKS, 0);
        this.f_19804_.m_135372_(FLEEING, false);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Client copies return here, so every timer counts down only on the server and the client
        // sees just the synced results.
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Stops at zero instead of going negative, so the > 0 checks elsewhere stay meaningful.
        if (this.lootFleeTicks > 0) {
            this.lootFleeTicks--;
        }
        this.f_19804_.m_135381_(FLEEING, this.lootFleeTicks > 0);

        tickSyncedTimer(RETREAT_TICKS);
        tickSyncedTimer(GRAB_TICKS);
        tickSyncedTimer(ATTACK_TICKS);

        // While curled up it keeps only the vertical part of its motion, so it can still fall but
        // not slide sideways.
        if (this.isRetreating()) {
            this.m_21573_().m_26573_();
            Vec3 motion = this.m_20184_();
            this.m_20334_(0.0, motion.f_82480_, 0.0);
            if (this.hasLoot()) {
                Player nearby = this.m_9236_().m_45930_(this, 6.0);
                // A player within 6 blocks who passes these checks tops the retreat back up to 60
                // whenever it has dropped below that. This keeps a loaded packrat curled up while
                // watched; since 60 is under 72, the renewed retreat plays the loop animation
                // rather than the entry.
                if (nearby != null && !nearby.m_7500_() && !nearby.m_5833_() && this.m_21574_().m_148306_(nearby)
                        && this.getRetreatTicks() < 60) {
                    this.f_19804_.m_135381_(RETREAT_TICKS, 60);
                }
            }
            return;
        }

        // Checks only every 8th tick; a qualifying player within 3.25 blocks of a loaded packrat
        // starts an 80-tick retreat.
        if (this.hasLoot() && this.f_19797_ % 8 == 0) {
            Player player = this.m_9236_().m_45930_(this, 3.25);
            if (player != null && !player.m_7500_() && !player.m_5833_() && this.m_21574_().m_148306_(player)) {
                this.beginRetreat(80);
            }
        }
    }

    /**
     * Does nothing at zero, so each timer settles there until something sets it again.
     */
    private void tickSyncedTimer(EntityDataAccessor<Integer> accessor) {
        int value = this.f_19804_.m_135370_(accessor);
        if (value > 0) {
            this.f_19804_.m_135381_(accessor, value - 1);
        }
    }

    public boolean hasLoot() {
        return this.getCarriedCount() > 0;
    }

    public int getCarriedCount() {
        return this.f_19804_.m_135370_(CARRIED_COUNT);
    }

    /**
     * Maps carried count to a stage: 0 gives 0, 1–2 give 1, 3–4 give 2, 5–6 give 3; for example,
     * three stolen stacks give stage 2.
     */
    public int getLoadStage() {
        int count = this.getCarriedCount();
        if (count <= 0) {
            return 0;
        }
        if (count <= 2) {
            return 1;
        }
        if (count <= 4) {
            return 2;
        }
        return 3;
    }

    public int getRetreatTicks() {
        return this.f_19804_.m_135370_(RETREAT_TICKS);
    }

    public boolean isRetreating() {
        return this.getRetreatTicks() > 0;
    }

    /**
     * Uses max so a shorter request never cuts a running retreat short: with 70 ticks left,
     * beginRetreat(80) sets 80, but with 90 left it stays 90. The flee timer gets at least the
     * same length so it can run once it uncurls. The sound plays on every server call, even when
     * neither value changes.
     */
    public void beginRetreat(int ticks) {
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(RETREAT_TICKS, Math.max(this.getRetreatTicks(), ticks));
            this.lootFleeTicks = Math.max(this.lootFleeTicks, ticks);
            this.m_5496_(SoundEvents.f_11678_, 0.65F, 1.15F + this.f_19796_.m_188501_() * 0.18F);
        }
    }

    public boolean hasFreeSlot() {
        for (ItemStack stack : this.carried) {
            if (stack.m_41619_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recounts from scratch rather than adjusting by one, so the synced count is correct after any
     * mix of slot changes.
     */
    private void updateCarriedCount() {
        int count = 0;
        for (ItemStack stack : this.carried) {
            if (!stack.m_41619_()) {
                count++;
            }
        }
        this.f_19804_.m_135381_(CARRIED_COUNT, count);
    }

    /**
     * Returns false on the client, for a dead item entity, when all six slots are full, or for an
     * empty stack.
     */
    public boolean steal(ItemEntity itemEntity) {
        if (this.m_9236_().f_46443_ || !itemEntity.m_6084_() || !this.hasFreeSlot()) {
            return false;
        }

        ItemStack stack = itemEntity.m_32055_();
        if (stack.m_41619_()) {
            return false;
        }

        // Puts a copy of the whole stack into the first empty slot; hasFreeSlot has already
        // confirmed that one exists.
        for (int i = 0; i < this.carried.size(); i++) {
            if (this.carried.get(i).m_41619_()) {
                this.carried.set(i, stack.m_41777_());
                Entity owner = itemEntity.m_19749_();
                if (owner instanceof Player) {
                    // Keep the packrat around once it holds a player's item
                    this.m_21530_();
                }
                itemEntity.m_146870_();
                this.updateCarriedCount();
                // Set outright to 100, not by max. This stops CollectItemsGoal for 100 ticks and
                // allows FleeWithLootGoal to start even with no player nearby.
                this.lootFleeTicks = 100;
                this.f_19804_.m_135381_(GRAB_TICKS, 10);
                this.m_5496_(SoundEvents.f_12019_, 0.7F, 0.8F + this.f_19796_.m_188501_() * 0.35F);
                return true;
            }
        }

        return false;
    }

    /**
     * Each non-empty slot is passed as a copy to m_19983_ and then reset to empty, and the count
     * is recomputed once after the loop.
     */
    private void spillCarriedLoot() {
        for (int i = 0; i < this.carried.size(); i++) {
            ItemStack stack = this.carried.get(i);
            if (!stack.m_41619_()) {
                this.m_19983_(stack.m_41777_());
                this.carried.set(i, ItemStack.f_41583_);
            }
        }
        this.updateCarriedCount();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Read before super so the branch depends on whether it was curled up when the hit
        // arrived.
        boolean wasRetreating = this.isRetreating();
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !this.m_9236_().f_46443_) {
            // A hit while retreating drops all loot and ends both the retreat and the flee. A hit
            // otherwise starts an 80-tick retreat, even with nothing carried. For example, two
            // hits within 80 ticks make it curl up on the first and spill its loot on the second.
            if (wasRetreating) {
                this.spillCarriedLoot();
                this.f_19804_.m_135381_(RETREAT_TICKS, 0);
                this.lootFleeTicks = 0;
                if (this.m_6084_()) {
                    this.m_5496_(SoundEvents.f_184214_, 0.9F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
                }
            } else if (this.m_6084_()) {
                this.beginRetreat(80);
            }
        }
        return hurt;
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit && !this.m_9236_().f_46443_) {
            // Runs the attack animation for 8 ticks, only after a hit that succeeds.
            this.f_19804_.m_135381_(ATTACK_TICKS, 8);
        }
        return hit;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Runs after the parent's drops, so carried items are dropped in addition to the normal
        // drops.
        this.spillCarriedLoot();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag list = new ListTag();
        // Only non-empty slots are written, each with its index as a byte, so gaps between stolen
        // items survive a save.
        for (int i = 0; i < this.carried.size(); i++) {
            ItemStack stack = this.carried.get(i);
            if (!stack.m_41619_()) {
                CompoundTag stackTag = new CompoundTag();
                stackTag.m_128344_("Slot", (byte) i);
                stack.m_41739_(stackTag);
                list.add(stackTag);
            }
        }
        tag.m_128365_("PackratInventory", list);
        tag.m_128405_("LootFleeTicks", this.lootFleeTicks);
        tag.m_128405_("RetreatTicks", this.getRetreatTicks());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Every slot is cleared first, so slots missing from the saved list stay empty instead of
        // keeping old items.
        for (int i = 0; i < this.carried.size(); i++) {
            this.carried.set(i, ItemStack.f_41583_);
        }

        // 10 is the compound tag type
        ListTag list = tag.m_128437_("PackratInventory", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag stackTag = list.m_128728_(i);
            // Masking reads the byte as 0–255, and the bounds check then drops any index of 6 or
            // more.
            int slot = stackTag.m_128445_("Slot") & 255;
            if (slot >= 0 && slot < this.carried.size()) {
                this.carried.set(slot, ItemStack.m_41712_(stackTag));
            }
        }
        this.lootFleeTicks = tag.m_128451_("LootFleeTicks");
        this.f_19804_.m_135381_(RETREAT_TICKS, tag.m_128451_("RetreatTicks"));
        // CARRIED_COUNT itself is not saved, so it is rebuilt from the loaded slots.
        this.updateCarriedCount();
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11951_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12353_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12352_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The checks run in priority order: death, then retreat, then grab, attack and hurt, then
        // idle, and run or walk last, so a packrat that is curled up and also grabbing shows only
        // the retreat animation. The 2 is the controller's transition time in ticks.
        controllers.add(new AnimationController<>(this, "main", 2, state -> {
            if (this.m_21224_()) {
                return state.setAndContinue(DEATH_ANIM);
            }

            int retreat = this.getRetreatTicks();
            if (retreat > 0) {
                if (retreat >= 72) {
                    return state.setAndContinue(RETREAT_ENTER_ANIM);
                }
                return state.setAndContinue(RETREAT_LOOP_ANIM);
            }

            if (this.f_19804_.m_135370_(GRAB_TICKS) > 0) {
                return state.setAndContinue(GRAB_ANIM);
            }

            if (this.f_19804_.m_135370_(ATTACK_TICKS) > 0) {
                return state.setAndContinue(ATTACK_ANIM);
            }

            if (this.f_20916_ > 0) {
                return state.setAndContinue(HURT_ANIM);
            }

            if (!state.isMoving()) {
                return state.setAndContinue(IDLE_ANIM);
            }

            // Runs while fleeing with loot, or whenever the motion measure exceeds 0.08; otherwise
            // it walks.
            if (this.f_19804_.m_135370_(FLEEING) || this.m_20184_().m_165925_() > 0.08) {
                return state.setAndContinue(RUN_ANIM);
            }

            return state.setAndContinue(WALK_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    // How attractive a dropped stack is; plain items scale with stack size up to 16.
    private static double lootScore(ItemStack stack) {
        if (stack.m_150930_(Items.f_42418_) || stack.m_150930_(Items.f_42419_)) {
            return 120.0;
        }
        if (stack.m_150930_(Items.f_42415_)) {
            return 100.0;
        }
        if (stack.m_150930_(Items.f_42616_)) {
            return 80.0;
        }
        if (stack.m_150930_(Items.f_42417_) || stack.m_150930_(Items.f_151053_)) {
            return 55.0;
        }
        if (stack.m_150930_(Items.f_42416_) || stack.m_150930_(Items.f_151050_)) {
            return 35.0;
        }
        // Fixed scores ignore stack size, while plain stacks score 10 plus their count up to 16: 5
        // items score 15, and 40 items score 26.
        return 10.0 + Math.min(stack.m_41613_(), 16);
    }

    /**
     * Active for exactly as long as isRetreating holds, repeating the stop and the sideways-motion
     * clearing each tick. Claiming MOVE and LOOK keeps other goals that need those flags from
     * running meanwhile.
     */
    private static final class RetreatIntoPackGoal extends Goal {
        private final PackratEntity packrat;

        private RetreatIntoPackGoal(PackratEntity packrat) {
            this.packrat = packrat;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return this.packrat.isRetreating();
        }

        @Override
        public boolean m_8045_() {
            return this.packrat.isRetreating();
        }

        @Override
        public void m_8056_() {
            this.packrat.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            this.packrat.m_21573_().m_26573_();
            Vec3 motion = this.packrat.m_20184_();
            this.packrat.m_20334_(0.0, motion.f_82480_, 0.0);
        }

        @Override
        public void m_8041_() {
            this.packrat.m_21573_().m_26573_();
        }
    }

    private static final class CollectItemsGoal extends Goal {
        private final PackratEntity packrat;
        private ItemEntity target;
        /**
         * Counted down on each start check that gets past the first guards; a scan happens only
         * once it reaches zero, then it resets to 10–19.
         */
        private int retargetCooldown;

        private CollectItemsGoal(PackratEntity packrat) {
            this.packrat = packrat;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            if (!this.packrat.hasFreeSlot() || this.packrat.lootFleeTicks > 0 || this.packrat.isRetreating()) {
                return false;
            }
            // Post-decrement: a value of 1 still returns false here and leaves 0, so the following
            // check scans.
            if (this.retargetCooldown-- > 0) {
                return false;
            }
            this.retargetCooldown = 10 + this.packrat.f_19796_.m_188503_(10);
            // Searches 12 blocks to each side horizontally and 5 vertically around its bounding
            // box.
            AABB box = this.packrat.m_20191_().m_82377_(12.0, 5.0, 12.0);
            List<ItemEntity> items = this.packrat.m_9236_().m_6443_(ItemEntity.class, box,
                    item -> item.m_6084_() && !item.m_32055_().m_41619_() && !item.m_32063_());
            // Score is lootScore times 2.5 minus distance in blocks, taken as the root of the
            // squared distance. A 120-point item 10 blocks away scores 290, while a 16-stack 2
            // blocks away scores 63, so value nearly always outweighs distance.
            this.target = items.stream()
                    .max(Comparator.comparingDouble(item -> lootScore(item.m_32055_()) * 2.5
                            - Math.sqrt(this.packrat.m_20280_(item))))
                    .orElse(null);
            return this.target != null;
        }

        @Override
        public boolean m_8045_() {
            // Because steal sets lootFleeTicks to 100, this check fails right after any successful
            // grab, which hands control to fleeing.
            return this.target != null && this.target.m_6084_() && this.packrat.hasFreeSlot() && this.packrat.lootFleeTicks <= 0
                    && !this.packrat.isRetreating();
        }

        @Override
        public void m_8056_() {
            this.moveToTarget();
        }

        @Override
        public void m_8041_() {
            this.target = null;
            this.packrat.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            if (this.target == null) {
                return;
            }

            this.packrat.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
            // Repaths every 10 ticks because the item entity can move.
            if (this.packrat.f_19797_ % 10 == 0) {
                this.moveToTarget();
            }

            // The limit is a squared distance, so this is about 1.12 blocks. The target is cleared
            // whether or not steal succeeds, so the goal ends on its next continue check.
            if (this.packrat.m_20280_(this.target) < 1.25) {
                this.packrat.steal(this.target);
                this.target = null;
            }
        }

        private void moveToTarget() {
            if (this.target != null) {
                this.packrat.m_21573_().m_5624_(this.target, 1.12);
            }
        }
    }

    private static final class FleeWithLootGoal extends Goal {
        private final PackratEntity packrat;
        private Vec3 destination;
        /**
         * Set only in the start check and cleared on stop, so the goal tracks the player it
         * started with.
         */
        private Player nearbyPlayer;

        private FleeWithLootGoal(PackratEntity packrat) {
            this.packrat = packrat;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            if (!this.packrat.hasLoot() || this.packrat.isRetreating()) {
                return false;
            }
            // Unlike the checks in m_8107_, any player within 9 blocks counts here, without the
            // extra player tests.
            this.nearbyPlayer = this.packrat.m_9236_().m_45930_(this.packrat, 9.0);
            if (this.packrat.lootFleeTicks <= 0 && this.nearbyPlayer == null) {
                return false;
            }
            if (this.nearbyPlayer != null) {
                // First tries a spot 14 blocks out and 7 up or down, chosen away from the player;
                // if that fails or there is no player, it takes a random spot 12 blocks out and 6
                // up or down.
                this.destination = DefaultRandomPos.m_148407_(this.packrat, 14, 7, this.nearbyPlayer.m_20182_());
            }
            if (this.destination == null) {
                this.destination = DefaultRandomPos.m_148403_(this.packrat, 12, 6);
            }
            return this.destination != null;
        }

        @Override
        public boolean m_8045_() {
            // nearbyPlayer is not refreshed here, so a flight that began because of a player keeps
            // going after the timer ends, until loot is gone, a retreat starts, or the navigation
            // check ends it.
            return this.packrat.hasLoot() && !this.packrat.isRetreating() && !this.packrat.m_21573_().m_26571_()
                    && (this.packrat.lootFleeTicks > 0 || this.nearbyPlayer != null);
        }

        @Override
        public void m_8056_() {
            // Runs at speed factor 1.65, faster than the 1.12 used to approach items.
            this.packrat.m_21573_().m_26519_(this.destination.f_82479_, this.destination.f_82480_, this.destination.f_82481_, 1.65);
        }

        @Override
        public void m_8037_() {
            if (this.nearbyPlayer != null) {
                this.packrat.m_21563_().m_24960_(this.nearbyPlayer, 20.0F, 20.0F);
            }
        }

        @Override
        public void m_8041_() {
            this.destination = null;
            this.nearbyPlayer = null;
        }
    }
}
