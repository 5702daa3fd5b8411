// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType (the real one is not served here).
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    // the vanilla types the mod and the stand-in use, registered under their vanilla ids
    public static final EntityType<Player> PLAYER = vanilla("player", (type, level) -> new Player(level), MobCategory.MISC, 0.6F, 1.8F,
            LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F, null);
    public static final EntityType<Pig> PIG = vanilla("pig", Pig::new, MobCategory.CREATURE, 0.9F, 0.9F, animal(10.0, 0.25));
    public static final EntityType<Cow> COW = vanilla("cow", Cow::new, MobCategory.CREATURE, 0.9F, 1.4F, animal(10.0, 0.2));
    public static final EntityType<Sheep> SHEEP = vanilla("sheep", Sheep::new, MobCategory.CREATURE, 0.9F, 1.3F, animal(8.0, 0.23));
    public static final EntityType<Chicken> CHICKEN = vanilla("chicken", Chicken::new, MobCategory.CREATURE, 0.4F, 0.7F, animal(4.0, 0.25));
    public static final EntityType<Rabbit> RABBIT = vanilla("rabbit", Rabbit::new, MobCategory.CREATURE, 0.4F, 0.5F, animal(3.0, 0.3));
    public static final EntityType<Goat> GOAT = vanilla("goat", Goat::new, MobCategory.CREATURE, 0.9F, 1.3F, animal(10.0, 0.2));
    /**
     * Width 1.4 here; Minecraft sizes the horse 1.3964844 wide.
     */
    public static final EntityType<AbstractHorse> HORSE = vanilla("horse", AbstractHorse::new, MobCategory.CREATURE, 1.4F, 1.6F, animal(20.0, 0.225));
    public static final EntityType<Llama> LLAMA = vanilla("llama", Llama::new, MobCategory.CREATURE, 0.9F, 1.87F, animal(20.0, 0.175));
    public static final EntityType<Cat> CAT = vanilla("cat", Cat::new, MobCategory.CREATURE, 0.6F, 0.7F, animal(10.0, 0.3));
    public static final EntityType<Villager> VILLAGER = vanilla("villager", Villager::new, MobCategory.MISC, 0.6F, 1.95F, animal(20.0, 0.5));
    public static final EntityType<Monster> f_20524_ = vanilla("skeleton", Monster::new, MobCategory.MONSTER, 0.6F, 1.99F, monster(20.0, 0.25)); // SKELETON
    public static final EntityType<Monster> f_20497_ = vanilla("wither_skeleton", Monster::new, MobCategory.MONSTER, 0.7F, 2.4F, monster(20.0, 0.25)); // WITHER_SKELETON
    public static final EntityType<Spider> f_20479_ = vanilla("spider", Spider::new, MobCategory.MONSTER, 1.4F, 0.9F, Spider.m_33815_()); // SPIDER
    public static final EntityType<Spider> f_20554_ = vanilla("cave_spider", Spider::new, MobCategory.MONSTER, 0.7F, 0.5F, monster(12.0, 0.3)); // CAVE_SPIDER

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    @Nullable
    private AttributeSupplier defaultAttributes;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> factory, MobCategory category,
                                                           float width, float height, @Nullable AttributeSupplier.Builder attributes) {
        EntityType<T> type = new EntityType<>(factory, category, EntityDimensions.m_20395_(width, height));
        if (attributes != null) {
            type.setDefaultAttributes(attributes.m_22265_());
        }
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    private static AttributeSupplier.Builder animal(double health, double speed) {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22279_, speed);
    }

    private static AttributeSupplier.Builder monster(double health, double speed) {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22279_, speed);
    }

    public T m_20615_(Level level) { // create
        return this.factory.m_20721_(this, level);
    }

    // host: create at the block-bottom centre of pos, finalizeSpawn for mobs, add to the level
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = this.m_20615_(level);
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        entity.m_146922_(level.f_46441_.m_188501_() * 360.0F);
        if (entity instanceof Mob mob) {
            // Only yRot is set before finalizeSpawn; Minecraft also turns the head and body to
            // that yaw.
            mob.m_6518_(level, level.getCurrentDifficultyAt(pos), reason, null, null);
        }
        level.m_7967_(entity);
        return entity;
    }

    // host: a new entity of the saved "id" type, loaded from the tag
    @Nullable
    public static Entity loadEntity(CompoundTag tag, Level level) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (type == null) {
            return null;
        }
        // Passengers in the tag are not loaded; Minecraft's loadEntityRecursive also creates them
        // and mounts them on this entity.
        Entity entity = type.m_20615_(level);
        entity.load(tag);
        return entity;
    }

    @Nullable
    public AttributeSupplier getDefaultAttributes() {
        return this.defaultAttributes;
    }

    public void setDefaultAttributes(AttributeSupplier attributes) {
        this.defaultAttributes = attributes;
    }

    public EntityDimensions getDimensions() {
        return this.dimensions;
    }

    public MobCategory getCategory() {
        return this.category;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) { // sized
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) { // clientTrackingRange: no networking here
            return this;
        }

        public Builder<T> m_20717_(int interval) { // updateInterval: no networking here
            return this;
        }

        public EntityType<T> m_20712_(String id) { // build: the registry gives the type its id
            return new EntityType<>(this.factory, this.category, this.dimensions);
        }
    }
}
