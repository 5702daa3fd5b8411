/*
 * Registers the goad wasp entity type under MobCategory.CREATURE together with a spawn egg. Later
 * mod-bus handlers use the same ENTITY_ID and EGG_ID keys to attach attributes, set the spawn
 * placement rule and put the egg in a creative tab. Each handler looks its object up from the
 * Forge registry instead of holding a field, so the handlers only find something after register
 * has run for the matching registry.
 */
package com.alvanor.orebrood.registry;

import com.alvanor.orebrood.entity.GoadWaspEntity;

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
public final class GoadWaspRegistration {
    public static final ResourceLocation ENTITY_ID = new ResourceLocation("orebrood", "goad_wasp");
    public static final ResourceLocation EGG_ID = new ResourceLocation("orebrood", "goad_wasp_spawn_egg");

    private GoadWaspRegistration() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, ENTITY_ID, () -> EntityType.Builder
                .m_20704_(GoadWaspEntity::new, MobCategory.CREATURE)
                .m_20699_(0.78F, 0.58F)
                .m_20702_(8)
                .m_20717_(3)
                .m_20712_(ENTITY_ID.toString()));
        // The egg gets a supplier rather than the type itself, so the ENTITY_ID lookup runs when
        // the egg first asks for its type, not while the item registry is being filled.
        event.register(ForgeRegistries.Keys.ITEMS, EGG_ID, () -> new ForgeSpawnEggItem(
                () -> (EntityType<GoadWaspEntity>) ForgeRegistries.ENTITY_TYPES.getValue(ENTITY_ID),
                0x17C964,
                0x087A3E,
                new Item.Properties()));
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // The null check skips the attribute put if the lookup returns nothing, rather than
        // passing null into the event.
        EntityType<GoadWaspEntity> entityType = (EntityType<GoadWaspEntity>) ForgeRegistries.ENTITY_TYPES.getValue(ENTITY_ID);
        if (entityType != null) {
            event.put(entityType, GoadWaspEntity.createAttributes().m_22265_());
        }
    }

    @SubscribeEvent
    public static void spawnPlacements(SpawnPlacementRegisterEvent event) {
        EntityType<GoadWaspEntity> entityType = (EntityType<GoadWaspEntity>) ForgeRegistries.ENTITY_TYPES.getValue(ENTITY_ID);
        if (entityType != null) {
            // REPLACE means this placement overrides any placement already registered for the
            // type. It uses the ground type, the MOTION_BLOCKING_NO_LEAVES heightmap and
            // GoadWaspEntity::canSpawn as the test.
            event.register(
                    entityType,
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    GoadWaspEntity::canSpawn,
                    SpawnPlacementRegisterEvent.Operation.REPLACE);
        }
    }

    @SubscribeEvent
    public static void creativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            Item item = ForgeRegistries.ITEMS.getValue(EGG_ID);
            if (item != null) {
                event.m_246326_(item);
            }
        }
    }
}
