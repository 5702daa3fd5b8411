/*
 * Defines a spider-based mob that holds at most one item in a synced data slot. The slot is filled
 * either at spawn with a random raw ore or gem, or by swallowing a dropped item whose registry
 * path contains a mineral token. CollectShinyGoal scans nearby item entities, ranks them by
 * shinyScore weighed against distance, walks to the best one and calls swallow once within reach.
 * Both the goal and swallow stop while an item is already held. The held item is saved to and
 * loaded from NBT under one key, and on death it drops as loot and the slot is emptied.
 */
package com.alvanor.orebrood.entity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class GlassbackEntity extends Spider {
    /**
     * Synced slot for the held item; an empty stack means nothing is held, which hasStoredItem,
     * swallow and the collecting goal all rely on.
     */
    private static final EntityDataAccessor<ItemStack> STORED_ITEM = SynchedEntityData.m_135353_(
        GlassbackEntity.class,
        EntityDataSerializers.f_135033_
    );

    public GlassbackEntity(EntityType<? extends Spider> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 4;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag) {
        // The superclass runs first and its spawn data is returned unchanged; the item roll only
        // adds to the entity.
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // Skipped when a stack is already held, so an existing item is never replaced by the roll.
        if (!this.hasStoredItem()) {
            // Some spawn already carrying a raw ore or gem
            float chance = this.f_19796_.m_188501_();
            String itemId = null;

            // One float in [0,1) picks a tier: below 0.5 is common (50%), 0.5 to 0.8 is mid (30%),
            // and 0.8 to 0.9 is diamond (10%); at 0.9 or above itemId stays null, so about 10%
            // spawn holding nothing. For example, 0.85 yields a diamond.
            if (chance < 0.5F) {
                itemId = choose("raw_iron", "raw_copper", "coal");
            } else if (chance < 0.8F) {
                itemId = choose("raw_gold", "lapis_lazuli", "redstone");
            } else if (chance < 0.9F) {
                itemId = "diamond";
            }

            if (itemId != null) {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", itemId));
                // The null check keeps a failed registry lookup from being stored as a stack.
                if (item != null) {
                    this.setStoredItem(new ItemStack(item));
                }
            }
        }
        return data;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Spider attribute builder and overrides five of its values.
        return Spider.m_33815_()
            .m_22268_(Attributes.f_22276_, 22.0)
            .m_22268_(Attributes.f_22281_, 4.0)
            .m_22268_(Attributes.f_22279_, 0.255)
            .m_22268_(Attributes.f_22284_, 4.0)
            .m_22268_(Attributes.f_22277_, 20.0);
    }

    // Spawns only below y=1, out of sight of the sky
    public static boolean canSpawn(EntityType<? extends GlassbackEntity> entityType,
                                   ServerLevelAccessor level,
                                   MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Checks run in order and any failure returns false before the general monster and mob
        // spawn rules are consulted; only y of 0 or lower passes this first test.
        if (pos.m_123342_() > 0) {
            return false;
        }
        if (level.m_45527_(pos)) {
            return false;
        }
        // A separate rejection for any sky light above zero at the position, on top of the
        // visibility test above.
        if (level.m_45517_(LightLayer.SKY, pos) > 0) {
            return false;
        }
        // Both the monster rule, which receives the random source, and the base mob rule must
        // pass.
        return Monster.m_219009_(level, pos, random)
            && m_217057_(entityType, level, reason, pos, random);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so attacking (1) outranks collecting (2), and
        // CollectShinyGoal also refuses to start while a target exists. HurtByTargetGoal is the
        // only target goal registered here, so a target comes from being hurt.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.05, false));
        this.f_21345_.m_25352_(2, new CollectShinyGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.75));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 7.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the slot with an empty default so a fresh entity holds nothing.
        this.f_19804_.m_135372_(STORED_ITEM, ItemStack.f_41583_);
    }

    public ItemStack getStoredItem() {
        ItemStack stored = this.f_19804_.m_135370_(STORED_ITEM);
        // A null value is mapped to the empty stack so callers can test emptiness without a null
        // check.
        return stored == null ? ItemStack.f_41583_ : stored;
    }

    public boolean hasStoredItem() {
        return !this.getStoredItem().m_41619_();
    }

    private void setStoredItem(ItemStack stack) {
        // Writes get the same null-to-empty mapping as reads.
        this.f_19804_.m_135381_(STORED_ITEM, stack == null ? ItemStack.f_41583_ : stack);
    }

    public boolean swallow(ItemEntity itemEntity) {
        // Refuses on the client, when already holding an item, and for a null or dead item entity;
        // false tells the caller nothing was taken.
        if (this.m_9236_().f_46443_ || this.hasStoredItem() || itemEntity == null || !itemEntity.m_6084_()) {
            return false;
        }

        ItemStack worldStack = itemEntity.m_32055_();
        if (!isShiny(worldStack)) {
            return false;
        }

        // The copy is trimmed to one, so a ground stack of 5 diamonds leaves 4 on the ground and 1
        // stored.
        ItemStack toStore = worldStack.m_41777_();
        toStore.m_41764_(1);
        this.setStoredItem(toStore);

        // The original is shrunk only after storing, and the entity is discarded once its count
        // reaches zero so no empty item stays in the world.
        worldStack.m_41774_(1);
        if (worldStack.m_41619_()) {
            itemEntity.m_146870_();
        }

        // Pitch is randomized within [0.75, 0.95).
        this.m_5496_(SoundEvents.f_11912_, 0.7F, 0.75F + this.f_19796_.m_188501_() * 0.2F);
        return true;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // The held item drops in addition to normal loot, then the slot is cleared so it cannot be
        // dropped twice.
        super.m_7472_(source, looting, recentlyHit);
        ItemStack stored = this.getStoredItem();
        if (!stored.m_41619_()) {
            this.m_19983_(stored.m_41777_());
            this.setStoredItem(ItemStack.f_41583_);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ItemStack stored = this.getStoredItem();
        // The key is written only while holding something; loading treats its absence as empty.
        if (!stored.m_41619_()) {
            CompoundTag itemTag = new CompoundTag();
            stored.m_41739_(itemTag);
            tag.m_128365_("GlassbackStoredItem", itemTag);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("GlassbackStoredItem")) {
            this.setStoredItem(ItemStack.m_41712_(tag.m_128469_("GlassbackStoredItem")));
        } else {
            // Clearing explicitly means a tag without the key overwrites any item held before
            // loading.
            this.setStoredItem(ItemStack.f_41583_);
        }
    }

    /**
     * Matches by substring of the registry path, ignoring the namespace, so items from any
     * namespace can qualify; for example 'golden_apple' matches through 'gold', while 'raw_iron'
     * matches no token.
     */
    public static boolean isShiny(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        // Unregistered items are rejected before their path is read.
        if (ForgeRegistries.ITEMS.getKey(stack.m_41720_()) == null) {
            return false;
        }
        String id = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_().toLowerCase(Locale.ROOT);
        String[] processOrMineral = new String[]{
            "diamond", "emerald", "netherite", "amethyst", "gem", "crystal",
            "ruby", "sapphire", "topaz", "opal", "garnet", "jade", "pearl",
            "quartz", "lapis", "redstone", "ingot", "nugget", "gold", "silver",
            "platinum", "mithril", "mythril", "electrum", "uranium", "cobalt",
            "nickel", "tin", "lead", "zinc"
        };
        for (String token : processOrMineral) {
            if (id.contains(token)) {
                return true;
            }
        }
        return false;
    }

    // Higher scores make an item more attractive to collect
    private static double shinyScore(ItemStack stack) {
        // Non-shiny items get a large negative score; the goal filters them out before ranking
        // anyway.
        if (!isShiny(stack)) {
            return -10000.0;
        }
        String id = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_().toLowerCase(Locale.ROOT);
        // The first matching tier wins, so netherite_ingot scores 220 rather than the 80 for
        // 'ingot', gold_ingot hits 'gold' first for 105, and a shiny path matching no tier, such
        // as iron_nugget, falls through to 50.
        if (id.contains("netherite")) {
            return 220.0;
        }
        if (id.contains("diamond")) {
            return 180.0;
        }
        if (id.contains("emerald")) {
            return 160.0;
        }
        if (id.contains("ruby") || id.contains("sapphire") || id.contains("opal") || id.contains("gem")) {
            return 145.0;
        }
        if (id.contains("amethyst") || id.contains("crystal")) {
            return 125.0;
        }
        if (id.contains("gold") || id.contains("platinum") || id.contains("mithril") || id.contains("mythril")) {
            return 105.0;
        }
        if (id.contains("ingot")) {
            return 80.0;
        }
        if (id.contains("lapis") || id.contains("redstone") || id.contains("quartz")) {
            return 65.0;
        }
        return 50.0;
    }

    private String choose(String... options) {
        // Uniform pick among the given ids; each caller passes three options.
        return options[this.f_19796_.m_188503_(options.length)];
    }

    /**
     * Goal that walks the glassback to the most attractive shiny item nearby and swallows it; it
     * claims movement and looking so lower-priority wandering and looking goals yield.
     */
    private static final class CollectShinyGoal extends Goal {
        private final GlassbackEntity glassback;
        private ItemEntity target;
        /**
         * Calls to the start check left before the next scan; it only counts down inside that
         * check.
         */
        private int retargetCooldown;

        private CollectShinyGoal(GlassbackEntity glassback) {
            this.glassback = glassback;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Never starts while holding an item or while the mob has an attack target.
            if (this.glassback.hasStoredItem() || this.glassback.m_5448_() != null) {
                return false;
            }

            // Post-decrement: with a cooldown of 3 the calls see 3, 2, 1 and fail, then the call
            // seeing 0 scans. After any scan the cooldown resets to 8 to 17 whether or not an item
            // was found.
            if (this.retargetCooldown-- > 0) {
                return false;
            }
            this.retargetCooldown = 8 + this.glassback.f_19796_.m_188503_(10);

            // The search box extends 14 blocks horizontally and 7 vertically beyond the bounding
            // box.
            AABB area = this.glassback.m_20191_().m_82377_(14.0, 7.0, 14.0);
            // Ranks by score times 3 minus straight-line distance (square root of the squared
            // distance). A diamond 10 blocks away scores 540-10=530 and beats a gold ingot 2
            // blocks away at 315-2=313, so value outweighs distance.
            this.target = this.glassback.m_9236_().m_6443_(
                ItemEntity.class,
                area,
                item -> item.m_6084_() && !item.m_32055_().m_41619_() && isShiny(item.m_32055_())
            ).stream()
                .max(Comparator.comparingDouble(item -> shinyScore(item.m_32055_()) * 3.0 - Math.sqrt(this.glassback.m_20280_(item))))
                .orElse(null);
            return this.target != null;
        }

        @Override
        public boolean m_8045_() {
            return this.target != null
                && this.target.m_6084_()
                && !this.glassback.hasStoredItem()
                && this.glassback.m_5448_() == null;
        }

        @Override
        public void m_8056_() {
            this.moveToTarget();
        }

        @Override
        public void m_8037_() {
            if (this.target == null) {
                return;
            }

            this.glassback.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
            // Repaths every 8 ticks so a moving item is followed without recomputing the path
            // every tick.
            if (this.glassback.f_19797_ % 8 == 0) {
                this.moveToTarget();
            }

            // The 1.5 bound is on squared distance, so reach is about 1.22 blocks. The target is
            // cleared whether or not swallow succeeded, which ends the goal at the next continue
            // check.
            if (this.glassback.m_20280_(this.target) < 1.5) {
                this.glassback.swallow(this.target);
                this.target = null;
            }
        }

        @Override
        public void m_8041_() {
            this.target = null;
            // Stops navigation so the mob does not keep walking toward an abandoned item.
            this.glassback.m_21573_().m_26573_();
        }

        private void moveToTarget() {
            if (this.target != null) {
                this.glassback.m_21573_().m_5624_(this.target, 1.12);
            }
        }
    }
}
