/*
 * Covers how the eight creatures enter a level. The first test uses each spawn egg on a sand floor
 * and checks that the creature lands centred on top of the clicked block, that the egg is used up,
 * and that all of them survive 20 ticks. The second builds spots with and without roofs, floors
 * and tallow, probes every creature's spawn rule through the allows helpers by time of day, seed
 * and difficulty, and then runs the host's natural spawn path. Both tests assign the level field
 * before any helper reads it.
 */
package com.alvanor.orebrood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.entity.PitmawEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class SpawningTest {
    /**
     * Order matters: the egg test places creature i at x = 4i - 14 and reads the pitmaw back at
     * index 5.
     */
    private static final List<String> CREATURES = List.of("packrat", "gilded_tick", "carrionloon", "glassback", "goad_wasp",
            "pitmaw", "tallowgrub", "blubberfly");
    // the first roll of 0..31 is 23 for seed 1 (dark enough under open sky at night) and 11 for seed 12345 (too light)
    private static final long DARK = 1L;
    private static final long LIGHT = 12345L;

    private ServerLevel level;

    private static EntityType<?> type(String creature) {
        return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("orebrood", creature));
    }

    /**
     * A new RandomSource is built from the seed on every call, so each check sees the same first
     * roll whatever ran before it.
     */
    private boolean allows(String creature, BlockPos pos, MobSpawnType reason, long seed) {
        return SpawnPlacements.checkSpawnRules(type(creature), this.level, reason, pos, RandomSource.m_216335_(seed));
    }

    /**
     * Most checks use this form: a natural spawn with the dark seed.
     */
    private boolean allows(String creature, BlockPos pos) {
        return this.allows(creature, pos, MobSpawnType.NATURAL, DARK);
    }

    @Test
    void eachSpawnEggSpawnsItsCreatureOnTopOfTheClickedBlock() {
        this.level = TestWorlds.sandFloor(16);
        Player player = TestWorlds.add(this.level, "minecraft:player", 0.5, 1.0, -12.5);
        List<Entity> spawned = new ArrayList<>();
        for (int i = 0; i < CREATURES.size(); i++) {
            Item egg = ForgeRegistries.ITEMS.getValue(new ResourceLocation("orebrood", CREATURES.get(i) + "_spawn_egg"));
            ItemStack stack = new ItemStack(egg);
            // For i from 0 to 7 this gives x = -14, -10, ... 14, all on the radius-16 floor and 4
            // apart, so no two creatures share a block.
            BlockPos clicked = new BlockPos(4 * i - 14, 0, 8);
            assertEquals(InteractionResult.CONSUME, egg.m_6225_(new UseOnContext(this.level, player, InteractionHand.MAIN_HAND, stack, clicked)));
            // The last entry of the level's entity list is taken as the creature the egg just
            // added.
            Entity entity = this.level.getAllEntities().get(this.level.getAllEntities().size() - 1);
            assertEquals(type(CREATURES.get(i)), entity.m_6095_(), CREATURES.get(i));
            // Expected spot is the block's centre at y 1.0, just above the floor at y 0; for i = 0
            // that is (-13.5, 1.0, 8.5).
            assertEquals(new Vec3(clicked.m_123341_() + 0.5, 1.0, clicked.m_123343_() + 0.5).toString(),
                    entity.m_20182_().toString(), CREATURES.get(i));
            assertEquals(0, stack.m_41613_());
            spawned.add(entity);
        }
        // spawned from an egg (not naturally), a pitmaw is never an elder
        assertFalse(((PitmawEntity) spawned.get(5)).isElder());

        TestWorlds.tick(this.level, 20);
        for (Entity entity : spawned) {
            assertTrue(entity.m_6084_() && this.level.getAllEntities().contains(entity), entity.m_6095_().toString());
            assertEquals(20, entity.f_19797_);
        }
    }

    @Test
    void eachRuleAllowsAndRefusesANaturalSpawn() {
        this.level = TestWorlds.sandFloor(8);
        BlockState sand = Blocks.f_49992_.m_49966_();
        BlockState tallow = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("orebrood", "tallow_block")).m_49966_();
        BlockPos open = new BlockPos(0, 1, 0);
        // roofed and lowRoof differ only in how far their sand block sits from the spot: two
        // m_7494_ steps versus one.
        BlockPos roofed = new BlockPos(2, 1, 0);
        this.level.m_7731_(roofed.m_7494_().m_7494_(), sand, 3);
        BlockPos lowRoof = new BlockPos(4, 1, 0);
        this.level.m_7731_(lowRoof.m_7494_(), sand, 3);
        // Both floating spots lie outside the radius-8 floor, so the floor gives them nothing;
        // floatingRoofed only gains the same sand block that roofed has.
        BlockPos floating = new BlockPos(20, 1, 20);
        BlockPos floatingRoofed = new BlockPos(22, 1, 20);
        this.level.m_7731_(floatingRoofed.m_7494_().m_7494_(), sand, 3);
        // deep sits at y 0 off the floor, with tallow set one m_7495_ step and two m_7494_ steps
        // away; deepOpen keeps only the first of those two.
        BlockPos deep = new BlockPos(-20, 0, 0);
        this.level.m_7731_(deep.m_7495_(), tallow, 3);
        this.level.m_7731_(deep.m_7494_().m_7494_(), tallow, 3);
        BlockPos deepOpen = new BlockPos(-22, 0, 0);
        this.level.m_7731_(deepOpen.m_7495_(), tallow, 3);

        // by day: daylight on open ground is never dark enough, and the carrionloon never comes by day
        assertFalse(this.allows("gilded_tick", open));
        assertFalse(this.allows("carrionloon", open));
        // Everything below runs at this time of day; the two checks above ran at the level's
        // starting time.
        this.level.setDayTime(18000L);

        assertTrue(this.allows("packrat", roofed));
        assertFalse(this.allows("packrat", open));
        assertFalse(this.allows("packrat", floatingRoofed));

        assertTrue(this.allows("glassback", deep));
        assertFalse(this.allows("glassback", roofed));
        assertFalse(this.allows("glassback", deepOpen));

        assertTrue(this.allows("carrionloon", open));
        assertFalse(this.allows("carrionloon", roofed));
        // Same spot and time as the carrionloon check that passes just above, so only the seed
        // decides this refusal.
        assertFalse(this.allows("carrionloon", open, MobSpawnType.NATURAL, LIGHT));
        assertFalse(this.allows("carrionloon", floating));
        // Difficulty is put back to NORMAL straight after, since every later check runs on the
        // same level.
        this.level.setDifficulty(Difficulty.PEACEFUL);
        assertFalse(this.allows("carrionloon", open));
        this.level.setDifficulty(Difficulty.NORMAL);

        assertTrue(this.allows("pitmaw", open));
        assertFalse(this.allows("pitmaw", lowRoof));
        assertFalse(this.allows("pitmaw", deep));
        // For egg, command and mob-summoned spawns the pitmaw may appear at a floating spot, while
        // the natural spawn there is refused just below.
        for (MobSpawnType reason : List.of(MobSpawnType.SPAWN_EGG, MobSpawnType.COMMAND, MobSpawnType.MOB_SUMMONED)) {
            assertTrue(this.allows("pitmaw", floating, reason, DARK), reason.name());
        }
        assertFalse(this.allows("pitmaw", floating));

        assertTrue(this.allows("tallowgrub", open));
        assertFalse(this.allows("tallowgrub", roofed));

        assertTrue(this.allows("gilded_tick", roofed));
        assertFalse(this.allows("gilded_tick", floatingRoofed));
        assertTrue(this.allows("goad_wasp", open));
        assertFalse(this.allows("goad_wasp", floating));
        assertTrue(this.allows("blubberfly", floating));

        // the host's natural spawn: the seven with rules are in the overworld's spawns (the mod's biome modifier), the rule
        // decides, then the creature is in the world; the carrionloon goes first, the level's first roll being 23 for seed 42
        for (Map.Entry<String, BlockPos> spawn : List.of(Map.entry("carrionloon", open), Map.entry("packrat", roofed),
                Map.entry("gilded_tick", roofed), Map.entry("glassback", deep), Map.entry("goad_wasp", open),
                Map.entry("pitmaw", open), Map.entry("tallowgrub", open))) {
            // Unlike allows, this draws from the level's own random, so each spawn in the loop
            // takes the next roll and reordering the entries changes which roll each creature
            // gets.
            Entity entity = SpawnPlacements.spawnNaturally(type(spawn.getKey()), this.level, spawn.getValue());
            assertNotNull(entity, spawn.getKey());
            assertTrue(this.level.getAllEntities().contains(entity));
        }
        // The tallowgrub's rule refused the roofed spot earlier, and the natural path gives null
        // there too.
        assertNull(SpawnPlacements.spawnNaturally(type("tallowgrub"), this.level, roofed));
        // the blubberfly has no rule and no biome modifier adds it: it never spawns naturally
        assertNull(SpawnPlacements.spawnNaturally(type("blubberfly"), this.level, open));
    }
}
