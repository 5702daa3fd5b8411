/*
 * Loads the mod as a client and checks everything it registers under the orebrood namespace: the
 * exact entity type, block, block entity, effect and particle ids, the item count, and that the
 * blubberfly egg is a TallowEggItem. For each of the eight creatures it then checks a spawn egg
 * item, default attributes, the spawn rule's verdict in a blank level and a client renderer. It
 * ends with the loader's renderer, layer and particle-provider totals and the exact item order of
 * three creative tabs.
 */
package com.alvanor.orebrood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alvanor.orebrood.item.TallowEggItem;

import host.ModLoader;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    /**
     * Each name is looked up both as an entity id and with "_spawn_egg" appended, so a new
     * creature must be added here and to the expected strings below.
     */
    private static final List<String> CREATURES = List.of("packrat", "gilded_tick", "carrionloon", "glassback", "goad_wasp",
            "pitmaw", "tallowgrub", "blubberfly");

    /**
     * Sorting makes the check independent of registration order, and the namespace filter drops
     * vanilla entries; a registry with no orebrood keys gives an empty string.
     */
    private static String ids(ForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.getNamespace().equals("orebrood")).map(ResourceLocation::toString)
                .sorted().collect(Collectors.joining(","));
    }

    /**
     * Unlike ids, nothing is sorted here, so the tab assertions check the order items were added
     * as well as which ones.
     */
    private static String names(List<Item> items) {
        return items.stream().map(item -> ForgeRegistries.ITEMS.getKey(item).m_135815_()).collect(Collectors.joining(","));
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("orebrood", path);
    }

    @Test
    void loadingAsClientRegistersAllContent() {
        ModLoader loader = ModLoader.load(true);

        // Nine ids: the eight creatures plus the egg projectile.
        assertEquals("orebrood:blubberfly,orebrood:blubberfly_egg_projectile,orebrood:carrionloon,orebrood:gilded_tick,"
                + "orebrood:glassback,orebrood:goad_wasp,orebrood:packrat,orebrood:pitmaw,orebrood:tallowgrub",
                ids(ForgeRegistries.ENTITY_TYPES));
        assertEquals("orebrood:tallow_block,orebrood:tallow_chrysalis", ids(ForgeRegistries.BLOCKS));
        assertEquals("orebrood:tallow_chrysalis_entity", ids(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals("orebrood:gilded_infestation,orebrood:goaded", ids(ForgeRegistries.MOB_EFFECTS));
        assertEquals("orebrood:carrion_miasma", ids(ForgeRegistries.PARTICLE_TYPES));
        // 19 is the sum of the three tabs checked at the end: 8 spawn eggs, the 7 entries of the
        // second tab and 4 armour pieces.
        assertEquals(19, ids(ForgeRegistries.ITEMS).split(",").length);
        assertInstanceOf(TallowEggItem.class, ForgeRegistries.ITEMS.getValue(id("blubberfly_egg")));

        ServerLevel level = new ServerLevel(1L);
        for (String creature : CREATURES) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id(creature));
            assertInstanceOf(ForgeSpawnEggItem.class, ForgeRegistries.ITEMS.getValue(id(creature + "_spawn_egg")));
            assertNotNull(type.getDefaultAttributes(), creature);
            // In an empty daylit world every registered rule refuses; only the blubberfly has none.
            assertEquals(creature.equals("blubberfly"),
                    SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, new BlockPos(0, 5, 0), level.f_46441_), creature);
            assertNotNull(loader.renderers.get(type), creature);
        }
        assertNotNull(loader.renderers.get(ForgeRegistries.ENTITY_TYPES.getValue(id("blubberfly_egg_projectile"))));
        // Nine renderers match the eight creature types plus the projectile, each fetched by type
        // above, so a renderer for any further type would break this count.
        assertEquals(9, loader.renderers.size());
        assertEquals(5, loader.layerDefinitions.size());
        assertEquals(1, loader.particleProviders.size());

        assertEquals("glassback_spawn_egg,goad_wasp_spawn_egg,packrat_spawn_egg,gilded_tick_spawn_egg,carrionloon_spawn_egg,"
                + "pitmaw_spawn_egg,tallowgrub_spawn_egg,blubberfly_spawn_egg", names(loader.creativeTabs.get(CreativeModeTabs.f_256731_)));
        assertEquals("packrat_hide,gilded_carapace,carrion_bladder,tallow,tallow_block,blubberfly_egg,tallow_chrysalis",
                names(loader.creativeTabs.get(CreativeModeTabs.f_256968_)));
        assertEquals("gilded_helmet,gilded_chestplate,gilded_leggings,gilded_boots",
                names(loader.creativeTabs.get(CreativeModeTabs.f_256797_)));
    }
}
