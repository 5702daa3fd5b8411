/*
 * Registers the pitmaw entity type and spawn egg, then gives the type attributes and a spawn
 * placement rule and adds the egg to a creative tab, all keyed by ENTITY_ID and EGG_ID. The entity
 * lookup lives in entityType(), which the egg supplier, the attribute handler and the placement
 * handler all call, so the cast and the key sit in one place.
 */
package com.alvanor.orebrood.registry;

import com.alvanor.orebrood.entity.PitmawEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "orebrood", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class PitmawRegistration {
    public static final ResourceLocation ENTITY_ID = new ResourceLocation("orebrood", "pitmaw");
    public static final ResourceLocation EGG_ID = new ResourceLocation("orebrood", "pitmaw_spawn_egg");

    private PitmawRegistration() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, ENTITY_ID, () -> EntityType.Builder
                .m_20704_(PitmawEntity::new, MobCategory.MONSTER)
                .m_20699_(1.35F, 0.92F)
                .m_20702_(8)
                .m_20717_(3)
                .m_20712_(ENTITY_ID.toString()));
        // PitmawRegistration::entityType is handed over as a method reference, so the egg looks
        // its type up lazily instead of at construction.
        event.register(ForgeRegistries.Keys.ITEMS, EGG_ID, () -> new ForgeSpawnEggItem(
                PitmawRegistration::entityType,
                0xC89B52,
                0x3A2416,
                new Item.Properties()));
    }

    /**
     * Returns the current registry value for ENTITY_ID on every call, with no caching. Callers
     * here treat null as not registered and skip their work.
     */
    public static EntityType<PitmawEntity> entityType() {
        return (EntityType<PitmawEntity>) ForgeRegistries.ENTITY_TYPES.getValue(ENTITY_ID);
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        EntityType<PitmawEntity> type = entityType();
        if (type != null) {
            event.put(type, PitmawEntity.createAttributes().m_22265_());
        }
    }

    @SubscribeEvent
    public static void spawnPlacements(SpawnPlacementRegisterEvent event) {
        EntityType<PitmawEntity> type = entityType();
        if (type != null) {
            // REPLACE overwrites any existing placement for the type with ground placement on the
            // MOTION_BLOCKING_NO_LEAVES heightmap, tested by PitmawEntity::canSpawn.
            event.register(type,
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    PitmawEntity::canSpawn,
                    SpawnPlacementRegisterEvent.Operation.REPLACE);
        }
    }

    @SubscribeEvent
    public static void creativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            // The egg is fetched by EGG_ID when the tab is built and added only if the lookup
            // returns an item.
            Item item = ForgeRegistries.ITEMS.getValue(EGG_ID);
            if (item != null) event.m_246326_(item);
        }
    }
}
