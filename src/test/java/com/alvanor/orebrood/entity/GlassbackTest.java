/*
 * Checks how the glassback swallows dropped items in sand test worlds: which item it goes for and
 * what it refuses, that it takes a single item off a stack, what it may carry from spawning, that
 * a saved held item comes back on load, and that the item is dropped on death. The held and loot
 * helpers turn the stored item and every nearby item entity into "id x count" strings, so the
 * assertions compare plain text.
 */
package com.alvanor.orebrood.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class GlassbackTest {
    /**
     * Spawns a stack one block up at the given x and z; unlike the packrat test's helper, it keeps
     * the item's initial motion.
     */
    private static ItemEntity drop(Level level, String id, int count, double x, double z) {
        ItemEntity item = new ItemEntity(level, x, 1.0, z, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count));
        level.m_7967_(item);
        return item;
    }

    private static String held(GlassbackEntity glassback) {
        ItemStack stored = glassback.getStoredItem();
        // An empty stored stack reads as the empty string; anything else reads as registry id,
        // "x", then count, for example minecraft:diamondx1.
        return stored.m_41619_() ? "" : ForgeRegistries.ITEMS.getKey(stored.m_41720_()) + "x" + stored.m_41613_();
    }

    private static List<String> loot(Level level) {
        // Lists each item entity within a box 40 blocks wide and 10 high around the origin, in the
        // order the level returns them; the expected lists depend on that order.
        return level.m_6443_(ItemEntity.class, new AABB(-20, -5, -20, 20, 5, 20), item -> true).stream()
                .map(item -> ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()) + "x" + item.m_32055_().m_41613_()).toList();
    }

    @Test
    void swallowsOneDiamondOfTheStackAndDropsItWhenKilled() {
        ServerLevel level = TestWorlds.sandFloor(10);
        GlassbackEntity glassback = TestWorlds.add(level, "orebrood:glassback", 0.5, 1.0, 0.5);
        ItemEntity diamonds = drop(level, "minecraft:diamond", 3, 6.5, 0.5);
        ItemEntity hide = drop(level, "orebrood:packrat_hide", 1, 0.5, 2.5);

        // 120 ticks leave time to walk the six blocks to the diamonds and swallow one.
        TestWorlds.tick(level, 120);

        assertEquals("minecraft:diamondx1", held(glassback));
        // The stack shrinks from 3 to 2 and stays in the world, so exactly one item is taken from
        // it.
        assertEquals(2, diamonds.m_32055_().m_41613_());
        assertTrue(diamonds.m_6084_() && hide.m_6084_());
        assertEquals(List.of("minecraft:diamondx2", "orebrood:packrat_hidex1"), loot(level));

        Player player = TestWorlds.add(level, "minecraft:player", glassback.m_20185_(), 1.0, glassback.m_20189_() + 1.0);
        // A killing blow from a player empties the glassback, and its one diamond appears as a new
        // item entity at the end of the loot list.
        glassback.m_6469_(glassback.m_269291_().playerAttack(player), 100.0F);

        assertEquals("", held(glassback));
        assertEquals(List.of("minecraft:diamondx2", "orebrood:packrat_hidex1", "minecraft:diamondx1"), loot(level));
    }

    @Test
    void goesForTheShiniestItemInRange() {
        // Each row sets items 2, 5 and 10 blocks away. Whenever the farthest ranks higher it is
        // still chosen, so rank outweighs distance within that range.
        String[][] cases = {
            // dropped items, nearest first; the one swallowed
            {"minecraft:gold_nugget", "minecraft:diamond", "minecraft:netherite_scrap", "minecraft:netherite_scrapx1"},
            {"minecraft:iron_ingot", "minecraft:emerald", "minecraft:diamond", "minecraft:diamondx1"},
            {"minecraft:lapis_lazuli", "minecraft:iron_ingot", "minecraft:gold_ingot", "minecraft:gold_ingotx1"},
            {"minecraft:raw_copper", "minecraft:coal", "minecraft:redstone", "minecraft:redstonex1"},
            {"minecraft:emerald", "minecraft:emerald", "orebrood:packrat_hide", "minecraft:emeraldx1"},
        };
        for (String[] items : cases) {
            ServerLevel level = TestWorlds.sandFloor(12);
            GlassbackEntity glassback = TestWorlds.add(level, "orebrood:glassback", 0.5, 1.0, 0.5);
            ItemEntity nearest = drop(level, items[0], 1, 2.5, 0.5);
            drop(level, items[1], 1, 0.5, 5.5);
            drop(level, items[2], 1, -9.5, 0.5);
            TestWorlds.tick(level, 150);
            assertEquals(items[3], held(glassback), String.join(",", items));
            // The nearest item survives unless the first two match. In the two-emerald row the
            // nearest emerald is the one taken, so distance breaks ties between equal items.
            assertEquals(!items[0].equals(items[1]), nearest.m_6084_(), String.join(",", items));
        }

        // a diamond on a ledge 8 blocks up is beyond its 7-block reach, so it takes the nugget; a plain item is never taken
        ServerLevel level = TestWorlds.sandFloor(4);
        // A 3 by 3 platform at height 8 holds the diamond up, so it cannot fall to the floor where
        // it would be in reach.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                level.m_7731_(new BlockPos(x, 8, z), Blocks.f_49992_.m_49966_(), 3);
            }
        }
        GlassbackEntity glassback = TestWorlds.add(level, "orebrood:glassback", 0.5, 1.0, 0.5);
        level.m_7967_(new ItemEntity(level, 0.5, 9.0, 0.5, new ItemStack(Items.f_42415_)));
        ItemEntity hide = drop(level, "orebrood:packrat_hide", 1, 1.5, 0.5);
        // The hide is refused outright even though it lies one block away.
        assertFalse(glassback.swallow(hide));
        drop(level, "minecraft:gold_nugget", 1, 3.5, 0.5);
        TestWorlds.tick(level, 100);
        assertEquals("minecraft:gold_nuggetx1", held(glassback));
        assertTrue(hide.m_6084_());
    }

    @Test
    void mayCarryOreFromSpawn() {
        // seed: what the spawn draws (below 0.5, 0.8, 0.9 or above)
        Object[][] cases = {
            {5000L, "minecraft:raw_ironx1"}, {8000L, "minecraft:raw_copperx1"}, {7000L, "minecraft:coalx1"},
            {2000L, "minecraft:redstonex1"}, {1000L, "minecraft:lapis_lazulix1"}, {10000L, "minecraft:diamondx1"}, {3000L, ""},
        };
        ServerLevel level = TestWorlds.sandFloor(4);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("orebrood:glassback"));
        for (Object[] c : cases) {
            // Its random source is replaced by a seeded one before the spawn setup, so each run
            // draws the same value.
            GlassbackEntity glassback = (GlassbackEntity) type.m_20615_(level);
            glassback.f_19796_ = RandomSource.m_216335_((Long) c[0]);
            glassback.m_6518_(level, level.getCurrentDifficultyAt(glassback.m_20183_()), MobSpawnType.NATURAL, null, null);
            assertEquals(c[1], held(glassback), "seed " + c[0]);
        }

        // one that already holds an item keeps it
        GlassbackEntity glassback = TestWorlds.add(level, "orebrood:glassback", 0.5, 1.0, 0.5);
        // An emerald swallowed first is kept even with seed 10000, the seed that gave a diamond
        // above, so spawning only fills an empty slot.
        assertTrue(glassback.swallow(drop(level, "minecraft:emerald", 1, 0.5, 0.5)));
        glassback.f_19796_ = RandomSource.m_216335_(10000L);
        glassback.m_6518_(level, level.getCurrentDifficultyAt(glassback.m_20183_()), MobSpawnType.NATURAL, null, null);
        assertEquals("minecraft:emeraldx1", held(glassback));
    }

    @Test
    void keepsItsItemAcrossSaveAndLoad() {
        ServerLevel level = TestWorlds.sandFloor(4);
        GlassbackEntity glassback = TestWorlds.add(level, "orebrood:glassback", 0.5, 1.0, 0.5);
        // Saved while still empty, so it can be loaded over the full copy below.
        CompoundTag empty = glassback.saveWithId();
        assertTrue(glassback.swallow(drop(level, "minecraft:gold_ingot", 5, 0.5, 0.5)));

        // Swallowing from a stack of five ingots stores one, and loading the save restores it.
        GlassbackEntity loaded = (GlassbackEntity) EntityType.loadEntity(glassback.saveWithId(), level);
        assertEquals("minecraft:gold_ingotx1", held(loaded));
        // Loading the empty save clears the held item, so a tag with no item overwrites the
        // current one rather than keeping it.
        loaded.load(empty);
        assertEquals("", held(loaded));
    }
}
