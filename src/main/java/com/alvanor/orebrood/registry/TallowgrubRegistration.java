/*
 * Registers the mod's entity types, blocks, block entity type and items with Forge, then adds
 * attributes, a spawn placement and creative tab entries for them. Every object is keyed by one of
 * the ResourceLocation constants, and the later handlers look objects up by those ids in
 * ForgeRegistries rather than holding references, skipping any they cannot find. Each register
 * supplier runs only when the event for its own registry fires, so the item and block entity
 * suppliers rely on the blocks registry having been filled first. The chrysalis block entity type
 * is built reflectively through a dynamic proxy.
 */
package com.alvanor.orebrood.registry;

import com.alvanor.orebrood.block.TallowChrysalisBlock;
import com.alvanor.orebrood.block.TallowChrysalisBlockEntity;
import com.alvanor.orebrood.entity.BlubberflyEntity;
import com.alvanor.orebrood.entity.TallowEggProjectile;
import com.alvanor.orebrood.entity.TallowgrubEntity;
import com.alvanor.orebrood.item.TallowEggItem;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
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
public final class TallowgrubRegistration {

    /**
     * Holds only static members, so the constructor is private and never called.
     */
    private TallowgrubRegistration() {
    }

    /**
     * These ids serve both for registration and for every later registry lookup, so renaming one
     * changes both sides at once.
     */
    public static final ResourceLocation ENTITY_ID = new ResourceLocation("orebrood", "tallowgrub");
    public static final ResourceLocation EGG_ID = new ResourceLocation("orebrood", "tallowgrub_spawn_egg");
    // ── Tallow ────────────────────────────────────────────────────────────────
    public static final ResourceLocation TALLOW_ID        = new ResourceLocation("orebrood", "tallow");
    /**
     * Used for both the block and its BlockItem; the same id can appear in both because blocks and
     * items are separate registries.
     */
    public static final ResourceLocation CHRYSALIS_ID     = new ResourceLocation("orebrood", "tallow_chrysalis");

    public static final ResourceLocation BLUBBERFLY_ID        = new ResourceLocation("orebrood", "blubberfly");
    public static final ResourceLocation BLUBBERFLY_EGG_ID    = new ResourceLocation("orebrood", "blubberfly_spawn_egg");
    public static final ResourceLocation TALLOW_EGG_ID        = new ResourceLocation("orebrood", "blubberfly_egg");
    public static final ResourceLocation EGG_PROJECTILE_ID    = new ResourceLocation("orebrood", "blubberfly_egg_projectile");
    public static final ResourceLocation CHRYSALIS_BE_ID      = new ResourceLocation("orebrood", "tallow_chrysalis_entity");
    /**
     * Like CHRYSALIS_ID, names both a plain block and the BlockItem that places it.
     */
    public static final ResourceLocation TALLOW_BLOCK_ID      = new ResourceLocation("orebrood", "tallow_block");

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // ResourceLocation.toString gives the namespaced form, so the builder's last call receives
        // "orebrood:tallowgrub".
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, ENTITY_ID, () ->
                EntityType.Builder.m_20704_(TallowgrubEntity::new, MobCategory.CREATURE)
                        .m_20699_(0.9f, 0.55f)
                        .m_20702_(8)
                        .m_20717_(3)
                        .m_20712_(ENTITY_ID.toString())
        );

        // ── Tallow ────────────────────────────────────────────────────────────
        event.register(ForgeRegistries.Keys.BLOCKS, CHRYSALIS_ID, TallowChrysalisBlock::new);

        event.register(ForgeRegistries.Keys.BLOCKS, TALLOW_BLOCK_ID, () ->
                new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.6F, 0.8F)));

        // The helper looks up the chrysalis block by CHRYSALIS_ID, so this supplier depends on the
        // block registered above already being in the registry.
        event.register(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, CHRYSALIS_BE_ID,
                () -> buildChrysalisBlockEntityType());

        event.register(ForgeRegistries.Keys.ENTITY_TYPES, BLUBBERFLY_ID, () ->
                EntityType.Builder.m_20704_(BlubberflyEntity::new, MobCategory.CREATURE)
                        .m_20699_(3.0f, 2.25f)
                        .m_20702_(10)
                        .m_20717_(3)
                        .m_20712_(BLUBBERFLY_ID.toString())
        );

        // The constructor takes its EntityType and Level as parameters, so a static helper with
        // that signature is passed as the builder's factory.
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, EGG_PROJECTILE_ID, () ->
                EntityType.Builder.m_20704_(TallowgrubRegistration::createEggProjectile, MobCategory.MISC)
                        .m_20699_(0.25f, 0.25f)
                        .m_20702_(4)
                        .m_20717_(10)
                        .m_20712_(EGG_PROJECTILE_ID.toString())
        );

        // The entity type is handed over as a nested supplier, so the registry lookup waits until
        // the egg first needs its type instead of running during item registration.
        event.register(ForgeRegistries.Keys.ITEMS, EGG_ID, () -> new ForgeSpawnEggItem(
                () -> (EntityType<TallowgrubEntity>) ForgeRegistries.ENTITY_TYPES.getValue(ENTITY_ID),
                0xD9C998,
                0x45372D,
                new Item.Properties()));

        // ── Tallow ────────────────────────────────────────────────────────────
        event.register(ForgeRegistries.Keys.ITEMS, TALLOW_ID, () ->
                new Item(new Item.Properties()));

        // Looks up the block registered under the same id when the items registry fires.
        event.register(ForgeRegistries.Keys.ITEMS, TALLOW_BLOCK_ID, () ->
                new BlockItem(ForgeRegistries.BLOCKS.getValue(TALLOW_BLOCK_ID), new Item.Properties()));

        // ── Blubberfly ────────────────────────────────────────────────────────
        event.register(ForgeRegistries.Keys.ITEMS, BLUBBERFLY_EGG_ID, () -> new ForgeSpawnEggItem(
                () -> (EntityType<BlubberflyEntity>) ForgeRegistries.ENTITY_TYPES.getValue(BLUBBERFLY_ID),
                0xE1D59C,
                0x7B694A,
                new Item.Properties()));

        event.register(ForgeRegistries.Keys.ITEMS, TALLOW_EGG_ID, () ->
                new TallowEggItem(new Item.Properties().m_41487_(16)));

        event.register(ForgeRegistries.Keys.ITEMS, CHRYSALIS_ID, () ->
                new BlockItem(ForgeRegistries.BLOCKS.getValue(CHRYSALIS_ID), new Item.Properties()));
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // The cast is unchecked; a missing type is simply left without attributes rather than
        // failing.
        var grub = (EntityType<TallowgrubEntity>) ForgeRegistries.ENTITY_TYPES.getValue(ENTITY_ID);
        if (grub != null) event.put(grub, TallowgrubEntity.createAttributes().m_22265_());

        var bf = (EntityType<BlubberflyEntity>) ForgeRegistries.ENTITY_TYPES.getValue(BLUBBERFLY_ID);
        if (bf != null) event.put(bf, BlubberflyEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void spawnPlacements(SpawnPlacementRegisterEvent event) {
        var type = (EntityType<TallowgrubEntity>) ForgeRegistries.ENTITY_TYPES.getValue(ENTITY_ID);
        // Without the grub type there is nothing to place, so the handler exits; the blubberfly
        // gets no placement here.
        if (type == null) return;

        // REPLACE puts this placement in place of any other registration for the type, with
        // TallowgrubEntity::canSpawn deciding each attempt on the surface given by the heightmap.
        event.register(
                type,
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                TallowgrubEntity::canSpawn,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
    }

    @SubscribeEvent
    public static void creativeTab(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference, and the two checks are independent, so each tab only
        // receives its own list.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            for (ResourceLocation id : new ResourceLocation[]{EGG_ID, BLUBBERFLY_EGG_ID}) {
                var item = ForgeRegistries.ITEMS.getValue(id);
                if (item != null) event.m_246326_(item);
            }
        }
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            for (ResourceLocation id : new ResourceLocation[]{TALLOW_ID, TALLOW_BLOCK_ID, TALLOW_EGG_ID, CHRYSALIS_ID}) {
                var item = ForgeRegistries.ITEMS.getValue(id);
                if (item != null) event.m_246326_(item);
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static TallowEggProjectile createEggProjectile(EntityType<TallowEggProjectile> type, Level level) {
        return new TallowEggProjectile(type, level);
    }

    /**
     * Builds a BlockEntityType for TallowChrysalisBlockEntity via reflection.
     */
    private static BlockEntityType<?> buildChrysalisBlockEntityType() {
        // Any reflective failure, such as a missing class or method, falls through to the single
        // catch below.
        try {
            // BlockEntityType.BlockEntitySupplier is the lambda interface
            Class<?> supplierClass = Class.forName(
                    "net.minecraft.world.level.block.entity.BlockEntityType$BlockEntitySupplier");
            // Every call on the proxy, whatever the method, builds a new chrysalis block entity
            // from its first two arguments, the position and the state.
            Object supplier = Proxy.newProxyInstance(
                    TallowgrubRegistration.class.getClassLoader(),
                    new Class<?>[]{supplierClass},
                    (proxy, method, args) -> new TallowChrysalisBlockEntity(
                            (BlockPos) args[0],
                            (BlockState) args[1]
                    )
            );

            Class<?> builderClass = Class.forName(
                    "net.minecraft.world.level.block.entity.BlockEntityType$Builder");
            // The method is found by name and exact parameter types, a supplier and a Block array,
            // then made accessible before the call.
            Method of = builderClass.getDeclaredMethod("m_155273_", supplierClass,
                    Block[].class);
            of.setAccessible(true);
            // Static call, so the receiver is null; the chrysalis block is the only block this
            // type is valid for.
            Object builder = of.invoke(null, supplier, new Block[]{
                    ForgeRegistries.BLOCKS.getValue(CHRYSALIS_ID)
            });

            // Call m_58966_(Type) with a null datafixer type
            Class<?> typeClass = Class.forName("com.mojang.datafixers.types.Type");
            // Resolved the same way, by name and its single parameter type.
            Method build = builderClass.getDeclaredMethod("m_58966_", typeClass);
            build.setAccessible(true);
            // The (Object) cast makes the varargs call pass one null argument; an uncast null
            // would be taken as a null argument array.
            return (BlockEntityType<?>) build.invoke(builder, (Object) null);

        } catch (Exception e) {
            // Wraps the checked reflective exceptions so registration stops with the original
            // cause attached.
            throw new RuntimeException("Failed to build tallow chrysalis block entity type", e);
        }
    }
}
