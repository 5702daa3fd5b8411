/*
 * Declares the mod's items through one deferred register and places them into creative tabs: three
 * plain drop items, four armor pieces of ModArmorMaterials.GILDED, and three spawn eggs tied to
 * the ModEntities types. The nested CreativeTabEvents class carries the subscriber annotation, so
 * its handler joins the mod bus by itself. ITEMS still has to be registered on that bus for any
 * get() in it to succeed.
 */
package com.alvanor.orebrood.registry;

import com.alvanor.orebrood.item.GildedArmorItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "orebrood");

    /**
     * The three plain items take default Item.Properties and have no behaviour of their own.
     */
    public static final RegistryObject<Item> PACKRAT_HIDE =
            ITEMS.register("packrat_hide", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> GILDED_CARAPACE =
            ITEMS.register("gilded_carapace", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> CARRION_BLADDER =
            ITEMS.register("carrion_bladder", () -> new Item(new Item.Properties()));

    /**
     * The four armor entries differ only in ArmorItem.Type. Each supplier builds its own
     * GildedArmorItem, all passed the same ModArmorMaterials.GILDED reference.
     */
    public static final RegistryObject<Item> GILDED_HELMET =
            ITEMS.register("gilded_helmet", () -> new GildedArmorItem(
                    ModArmorMaterials.GILDED,
                    ArmorItem.Type.HELMET,
                    new Item.Properties()));

    public static final RegistryObject<Item> GILDED_CHESTPLATE =
            ITEMS.register("gilded_chestplate", () -> new GildedArmorItem(
                    ModArmorMaterials.GILDED,
                    ArmorItem.Type.CHESTPLATE,
                    new Item.Properties()));

    public static final RegistryObject<Item> GILDED_LEGGINGS =
            ITEMS.register("gilded_leggings", () -> new GildedArmorItem(
                    ModArmorMaterials.GILDED,
                    ArmorItem.Type.LEGGINGS,
                    new Item.Properties()));

    public static final RegistryObject<Item> GILDED_BOOTS =
            ITEMS.register("gilded_boots", () -> new GildedArmorItem(
                    ModArmorMaterials.GILDED,
                    ArmorItem.Type.BOOTS,
                    new Item.Properties()));

    /**
     * The RegistryObject from ModEntities is passed as the entity supplier, so the egg resolves
     * its type lazily and does not need the entity registry filled when the item is built.
     */
    public static final RegistryObject<Item> PACKRAT_SPAWN_EGG =
            ITEMS.register("packrat_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.PACKRAT,
                    0x5A3424,
                    0xC28A4A,
                    new Item.Properties()));

    public static final RegistryObject<Item> GILDED_TICK_SPAWN_EGG =
            ITEMS.register("gilded_tick_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.GILDED_TICK,
                    0x2B201B,
                    0xD9B43B,
                    new Item.Properties()));

    public static final RegistryObject<Item> CARRIONLOON_SPAWN_EGG =
            ITEMS.register("carrionloon_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.CARRIONLOON,
                    0x563A42,
                    0xA5B56A,
                    new Item.Properties()));

    private ModItems() {
    }

    @Mod.EventBusSubscriber(modid = "orebrood", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class CreativeTabEvents {
        @SubscribeEvent
        public static void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
            if (event.getTabKey() == CreativeModeTabs.f_256968_) {
                event.m_246326_(PACKRAT_HIDE.get());
                event.m_246326_(GILDED_CARAPACE.get());
                event.m_246326_(CARRION_BLADDER.get());
            }

            if (event.getTabKey() == CreativeModeTabs.f_256797_) {
                event.m_246326_(GILDED_HELMET.get());
                event.m_246326_(GILDED_CHESTPLATE.get());
                event.m_246326_(GILDED_LEGGINGS.get());
                event.m_246326_(GILDED_BOOTS.get());
            }

            if (event.getTabKey() == CreativeModeTabs.f_256731_) {
                // The spawn eggs go into the tab keyed f_256731_, the same key the per-entity
                // registration classes use for their own eggs.
                event.m_246326_(PACKRAT_SPAWN_EGG.get());
                event.m_246326_(GILDED_TICK_SPAWN_EGG.get());
                event.m_246326_(CARRIONLOON_SPAWN_EGG.get());
            }
        }
    }
}
