/*
 * Declares the packrat, gilded tick and carrionloon entity types through a deferred register and
 * wires two listeners that give each type its attributes and spawn placement. Nothing here is
 * subscribed automatically: the caller must register ENTITIES and call registerEvents with the mod
 * event bus, or the handlers never run and the RegistryObject fields stay empty. Both handlers
 * read the types with get(), so they depend on the entity registry being filled before the
 * attribute and placement events fire.
 */
package com.alvanor.orebrood.registry;

import com.alvanor.orebrood.entity.CarrionloonEntity;
import com.alvanor.orebrood.entity.GildedTickEntity;
import com.alvanor.orebrood.entity.PackratEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "orebrood");

    /**
     * The name at the end of each chain is a literal, not built from the registry id, so the two
     * are kept equal by hand.
     */
    public static final RegistryObject<EntityType<PackratEntity>> PACKRAT =
            ENTITIES.register("packrat", () -> EntityType.Builder.m_20704_(PackratEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.55F, 0.65F)
                    .m_20702_(8)
                    .m_20712_("orebrood:packrat"));

    public static final RegistryObject<EntityType<GildedTickEntity>> GILDED_TICK =
            ENTITIES.register("gilded_tick", () -> EntityType.Builder.m_20704_(GildedTickEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.38F, 0.25F)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("orebrood:gilded_tick"));

    public static final RegistryObject<EntityType<CarrionloonEntity>> CARRIONLOON =
            ENTITIES.register("carrionloon", () -> EntityType.Builder.m_20704_(CarrionloonEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.90F, 0.90F)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("orebrood:carrionloon"));

    private ModEntities() {
    }

    /**
     * Uses addListener instead of annotations, so the private handlers below only run after this
     * is called with the mod bus. Calling it twice would add each listener twice.
     */
    public static void registerEvents(IEventBus modBus) {
        modBus.addListener(ModEntities::createAttributes);
        modBus.addListener(ModEntities::registerSpawnPlacements);
    }

    /**
     * Calls get() with no null check, unlike the per-entity registration classes, so a missing
     * entry fails here instead of being skipped.
     */
    private static void createAttributes(EntityAttributeCreationEvent event) {
        event.put(PACKRAT.get(), PackratEntity.createAttributes().m_22265_());
        event.put(GILDED_TICK.get(), GildedTickEntity.createAttributes().m_22265_());
        event.put(CARRIONLOON.get(), CarrionloonEntity.createAttributes().m_22265_());
    }

    private static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // Each of the three calls uses REPLACE, so any placement already set for that type is
        // overwritten. The new placement is ground placement on the MOTION_BLOCKING_NO_LEAVES
        // heightmap, using the entity's own canSpawn test.
        event.register(
                PACKRAT.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PackratEntity::canSpawn,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(
                GILDED_TICK.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                GildedTickEntity::canSpawn,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(
                CARRIONLOON.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                CarrionloonEntity::canSpawn,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
    }
}
