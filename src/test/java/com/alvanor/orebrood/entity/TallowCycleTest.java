/*
 * Follows the tallow life cycle. A thrown blubberfly egg may hatch a tamed tallowgrub, and kills
 * grow the grub to stage 2. About 900 ticks later a stage-2 grub becomes a tallow chrysalis block,
 * which hatches a blubberfly that keeps the grub's owner. The helpers throw eggs from a fixed
 * survival player, list live entities of a type, place pigs on the z 0.5 line, kill by repeated
 * direct attacks and force one random tick with a fixed seed. Outcomes depend on seeded draws made
 * in a set order, as the comments on the throw and hatch rolls record, so an extra or missing draw
 * ahead of them changes the result.
 */
package com.alvanor.orebrood.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;
import com.alvanor.orebrood.block.TallowChrysalisBlock;
import com.alvanor.orebrood.block.TallowChrysalisBlockEntity;

import host.ModLoader;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class TallowCycleTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation("orebrood", path);
    }

    // A survival player at 0.5, 1, 0.5 throws one of two eggs straight down.
    private static Player throwEgg(ServerLevel level) {
        Player player = new Player(level);
        player.m_6034_(0.5, 1.0, 0.5);
        player.m_146926_(90.0F);
        level.m_7967_(player);
        ItemStack eggs = new ItemStack(ForgeRegistries.ITEMS.getValue(id("blubberfly_egg")), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, eggs);
        eggs.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        return player;
    }

    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        // Entities for which m_213877_ is true are left out, so a grub that has pupated or a spent
        // projectile no longer counts.
        return level.getAllEntities().stream().filter(e -> type.isInstance(e) && !e.m_213877_()).map(type::cast).toList();
    }

    /**
     * Fails the test, naming the class, unless exactly one live entity of the type exists.
     */
    private static <T extends Entity> T only(ServerLevel level, Class<T> type) {
        List<T> found = all(level, type);
        assertEquals(1, found.size(), type.getSimpleName());
        return found.get(0);
    }

    private static Pig pig(ServerLevel level, double x) {
        return TestWorlds.add(level, "minecraft:pig", x, 1.0, 0.5);
    }

    private static void kill(TallowgrubEntity grub, Pig pig) {
        // The grub attacks with no ticks in between, so only the damage from m_7327_ counts. The
        // loop ends on the attack after which the pig is no longer m_6084_.
        while (pig.m_6084_()) {
            grub.m_7327_(pig);
        }
    }

    // seed 2 rolls nextInt(3) as 1, then 0
    private static void randomTick(ServerLevel level, BlockPos pos) {
        // A new source per call means every call sees the same two draws, whatever ran before it.
        level.m_8055_(pos).getBlock().m_213898_(level.m_8055_(pos), level, pos, RandomSource.m_216335_(2L));
    }

    @Test
    void thrownEggHatchesAGrubThatGrowsPupatesAndHatchesTheOwnersBlubberfly() {
        // TestWorlds' level is seeded 42: the throw's sound draws 0.73, then the hatch roll 0.05 (< 0.4)
        ServerLevel level = TestWorlds.sandFloor(8);
        Player player = throwEgg(level);
        // Three ticks let the egg land and hatch a grub tamed to the thrower's UUID.
        TestWorlds.tick(level, 3);
        TallowgrubEntity grub = only(level, TallowgrubEntity.class);
        assertTrue(grub.isTamed());
        assertEquals(player.m_20148_(), grub.getOwnerUUID());
        assertEquals(7, level.entityEvents.get(0).event());

        // Two pigs 4 blocks either side serve as prey. The loop ticks until stage 2, with 2000 as
        // an upper bound.
        pig(level, 4.5);
        pig(level, -3.5);
        for (int i = 0; i < 2000 && grub.getGrowthStage() < 2; i++) {
            level.tick();
        }
        assertEquals(2, grub.getGrowthStage());
        // The grub still exists 890 ticks after reaching stage 2 and is gone 20 ticks later, with
        // a tallow chrysalis at its block position. Pupation therefore falls in that window; the
        // save test puts it at 900.
        TestWorlds.tick(level, 890);
        assertFalse(grub.m_213877_());
        TestWorlds.tick(level, 20);
        BlockPos pos = grub.m_20183_();
        Block chrysalis = ForgeRegistries.BLOCKS.getValue(id("tallow_chrysalis"));
        assertTrue(grub.m_213877_());
        assertTrue(level.m_8055_(pos).m_60713_(chrysalis));

        // Ticks until the chrysalis leaves its position, up to 60000. Then exactly one blubberfly
        // stands in the emptied block, owned by the thrower, and m_5448_ stays null for 200 ticks.
        for (int i = 0; i < 60000 && level.m_8055_(pos).m_60713_(chrysalis); i++) {
            level.tick();
        }
        BlubberflyEntity fly = only(level, BlubberflyEntity.class);
        assertTrue(level.m_46859_(pos));
        assertEquals(pos, fly.m_20183_());
        assertTrue(fly.isTamed());
        assertTrue(fly.isOwnedBy(player));
        for (int i = 0; i < 200; i++) {
            level.tick();
            assertNull(fly.m_5448_());
        }
    }

    @Test
    void aHighHatchRollHatchesNothing() {
        // This level is built directly with seed 3 rather than through TestWorlds, with one sand
        // block under the throw, so the hatch roll comes out high.
        ModLoader.load(true);
        // seeded 3: the throw's sound draws 0.73, then the hatch roll 0.56 (>= 0.4)
        ServerLevel level = new ServerLevel(3L);
        level.m_7731_(new BlockPos(0, 0, 0), Blocks.f_49992_.m_49966_(), 3);
        Player player = throwEgg(level);
        TestWorlds.tick(level, 3);
        assertTrue(all(level, TallowgrubEntity.class).isEmpty());
        assertTrue(all(level, TallowEggProjectile.class).isEmpty());
        // The throw still used one of the two eggs, though nothing hatched and the projectile is
        // gone.
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
    }

    @Test
    void killsGrowTheGrubToAtMostTwoAndSetItsDrop() {
        ServerLevel level = TestWorlds.sandFloor(2);
        TallowgrubEntity grub = TestWorlds.add(level, "orebrood:tallowgrub", 0.5, 1.0, 0.5);
        grub.m_21153_(1.0F);
        Pig first = pig(level, 1.5);
        grub.m_7327_(first);
        assertEquals(0, grub.getGrowthStage());
        assertEquals(1.0F, grub.m_21223_());
        kill(grub, first);
        assertEquals(1, grub.getGrowthStage());
        assertEquals(4.0F, grub.m_21223_());
        kill(grub, pig(level, -0.5));
        kill(grub, pig(level, 2.5));
        assertEquals(2, grub.getGrowthStage());
        assertEquals(10.0F, grub.m_21223_());

        grub.m_6469_(grub.m_269291_().generic(), 100.0F);
        ItemStack drop = only(level, ItemEntity.class).m_32055_();
        assertSame(ForgeRegistries.ITEMS.getValue(id("tallow")), drop.m_41720_());
        assertEquals(3, drop.m_41613_());
    }

    @Test
    void aTallowBlockBelowGivesTheChrysalisASecondAttempt() {
        ServerLevel level = TestWorlds.sandFloor(4);
        Block chrysalis = ForgeRegistries.BLOCKS.getValue(id("tallow_chrysalis"));
        BlockPos onSand = new BlockPos(-2, 1, 0);
        BlockPos onTallow = new BlockPos(2, 1, 0);
        level.m_7731_(onTallow.m_7495_(), ForgeRegistries.BLOCKS.getValue(id("tallow_block")).m_49966_(), 3);
        // Both chrysalises are placed at AGE 3, so only the block below them differs.
        level.m_7731_(onSand, chrysalis.m_49966_().m_61124_(TallowChrysalisBlock.AGE, 3), 3);
        level.m_7731_(onTallow, chrysalis.m_49966_().m_61124_(TallowChrysalisBlock.AGE, 3), 3);
        // a first hatch attempt fails, a second succeeds
        randomTick(level, onSand);
        randomTick(level, onTallow);
        assertTrue(level.m_8055_(onSand).m_60713_(chrysalis));
        assertTrue(level.m_46859_(onTallow));
        BlubberflyEntity fly = only(level, BlubberflyEntity.class);
        // No owner was set on this chrysalis, so its blubberfly is untamed.
        assertFalse(fly.isTamed());
    }

    @Test
    void growthPupationAndChrysalisOwnerSurviveSaveAndLoad() {
        ServerLevel level = TestWorlds.sandFloor(8);
        // The owner is never added to the level; only its UUID is checked at the end.
        Player owner = new Player(level);
        TallowgrubEntity grub = TestWorlds.add(level, "orebrood:tallowgrub", 0.5, 1.0, 0.5);
        grub.setTamedOwner(owner);
        // Two kills reach stage 2, and the 500 ticks start the count toward pupation.
        kill(grub, pig(level, 1.5));
        kill(grub, pig(level, -0.5));
        TestWorlds.tick(level, 500);

        CompoundTag saved = grub.saveWithId();
        // The grub is discarded before its saved copy is added, so the level holds a single grub.
        grub.m_146870_();
        TallowgrubEntity loaded = (TallowgrubEntity) EntityType.loadEntity(saved, level);
        level.m_7967_(loaded);
        assertEquals(2, loaded.getGrowthStage());
        // 500 ticks were saved: 400 more make the 900 that pupate it
        TestWorlds.tick(level, 410);
        assertTrue(loaded.m_213877_());

        BlockPos pos = loaded.m_20183_();
        TallowChrysalisBlockEntity placed = (TallowChrysalisBlockEntity) level.m_7702_(pos);
        // A fresh block entity loaded from the placed one's saved tag shows that the tame flag and
        // owner UUID survive the block entity's own save and load.
        TallowChrysalisBlockEntity reloaded = new TallowChrysalisBlockEntity(pos, level.m_8055_(pos));
        reloaded.load(placed.saveWithoutMetadata());
        assertTrue(reloaded.isTamed());
        assertEquals(owner.m_20148_(), reloaded.getOwnerUUID());
    }
}
