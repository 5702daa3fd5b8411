/*
 * Checks the packrat's loot behaviour in sand test worlds: which dropped stacks it steals and in
 * what order, how it hides in its pack from nearby players and then flees, and how its carried
 * loot, slot numbers and timers survive a save and spill when it is hurt or killed. The meets
 * helper times a player's arrival to land just before the packrat's eight-tick look, so each check
 * sees exactly one look. Counts of lying stacks and of recorded sounds are read back from the test
 * level.
 */
package com.alvanor.orebrood.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class PackratTest {
    // An item the packrat has no rule for, like cobblestone
    private static Item plainItem() {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("orebrood", "packrat_hide"));
    }

    // A stack lying still on the sand floor
    private static ItemEntity drop(ServerLevel level, Item item, int count, double x, double z) {
        ItemEntity entity = new ItemEntity(level, x, 1.0, z, new ItemStack(item, count));
        // Motion is zeroed so the stack lies exactly where it is placed.
        entity.m_20334_(0.0, 0.0, 0.0);
        level.m_7967_(entity);
        return entity;
    }

    private static long lying(ServerLevel level, Item item) {
        // Counts item entities holding the item, not the number of items in them.
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity stack && stack.m_32055_().m_150930_(item)).count();
    }

    private static long played(ServerLevel level, SoundEvent sound) {
        return level.sounds.stream().filter(record -> record.sound() == sound).count();
    }

    // The player steps two blocks east of the packrat (behind a wall or not) just before its every-8-ticks look
    private static boolean meets(ServerLevel level, PackratEntity packrat, Player player, boolean walled) {
        // The optional two-high wall is set just before the look tick and removed right after, so
        // it can hide the player only during that one look.
        while (packrat.f_19797_ % 8 != 7) {
            level.tick();
        }
        player.m_6034_(packrat.m_20185_() + 2.0, 1.0, packrat.m_20189_());
        BlockPos wall = BlockPos.m_274561_(packrat.m_20185_() + 1.0, 1.0, packrat.m_20189_());
        if (walled) {
            level.m_7731_(wall, Blocks.f_49992_.m_49966_(), 3);
            level.m_7731_(wall.m_7494_(), Blocks.f_49992_.m_49966_(), 3);
        }
        level.tick();
        // Cleared whether or not a wall was placed, leaving the floor unchanged for the next call.
        level.m_7471_(wall, false);
        level.m_7471_(wall.m_7494_(), false);
        return packrat.isRetreating();
    }

    @Test
    void stealsTheDiamondFirstAndSpillsItWhenHurtTwice() {
        ServerLevel level = TestWorlds.sandFloor(10);
        PackratEntity packrat = TestWorlds.add(level, "orebrood:packrat", 0.5, 1.0, 0.5);
        ItemEntity plain = drop(level, plainItem(), 1, 2.5, 0.5);
        ItemEntity diamond = drop(level, Items.f_42415_, 1, -5.5, 0.5);

        // Within 80 ticks the diamond six blocks west is taken even though the plain item lies
        // only two blocks east.
        TestWorlds.tick(level, 80);
        assertTrue(diamond.m_213877_());
        assertFalse(plain.m_213877_());
        assertEquals(1, packrat.getCarriedCount());
        assertEquals(1, played(level, SoundEvents.f_12019_));

        // The first hit sends it into its pack. A second hit while it is retreating brings it out
        // and drops the diamond as a single lying stack, recording the asserted sound once.
        packrat.m_6469_(packrat.m_269291_().generic(), 1.0F);
        assertTrue(packrat.isRetreating());
        packrat.m_6469_(packrat.m_269291_().generic(), 1.0F);
        assertFalse(packrat.isRetreating());
        assertEquals(0, packrat.getCarriedCount());
        assertEquals(1, lying(level, Items.f_42415_));
        assertEquals(1, played(level, SoundEvents.f_184214_));
    }

    @Test
    void takesTheBestLootFirstOneStackAtATimeUntilItsPackIsFull() {
        ServerLevel level = TestWorlds.sandFloor(5);
        PackratEntity packrat = TestWorlds.add(level, "orebrood:packrat", 0.5, 1.0, 0.5);
        // the better the loot the farther off; nearest are a single plain item and one under pick-up delay
        ItemEntity delayed = drop(level, Items.f_42418_, 1, 1.5, 0.5);
        // A very long pick-up delay keeps this nearby stack untouched for the whole test.
        delayed.setPickUpDelay(100000);
        // Listed in the order they must be taken, best first. After these six the pack is full, so
        // the nearest single plain item is left.
        List<ItemEntity> expected = List.of(drop(level, Items.f_42419_, 1, -4.5, -4.5), drop(level, Items.f_42415_, 1, 4.5, 4.5),
                drop(level, Items.f_42616_, 1, -4.5, 4.5), drop(level, Items.f_151053_, 1, 4.5, -4.5),
                drop(level, Items.f_42416_, 1, 0.5, 4.5), drop(level, plainItem(), 20, 0.5, -4.5));
        ItemEntity single = drop(level, plainItem(), 1, -0.5, 0.5);

        List<ItemEntity> taken = new ArrayList<>();
        long last = -200;
        // Each stack must be taken more than 100 ticks after the one before; last starts at -200
        // so the first pickup passes the check.
        for (int i = 0; i < 3000 && taken.size() < 6; i++) {
            level.tick();
            for (ItemEntity item : expected) {
                if (item.m_213877_() && !taken.contains(item)) {
                    // it collects nothing while it flees with fresh loot
                    assertTrue(level.getGameTime() - last > 100);
                    last = level.getGameTime();
                    taken.add(item);
                }
            }
        }
        assertEquals(expected, taken);
        // 300 more ticks confirm nothing further is taken once the pack is full.
        TestWorlds.tick(level, 300);
        assertEquals(6, packrat.getCarriedCount());
        assertFalse(single.m_213877_());
        assertFalse(delayed.m_213877_());
        // no player threw any of it
        assertFalse(packrat.saveWithId().m_128471_("PersistenceRequired"));
    }

    @Test
    void retreatsIntoItsPackFromAPlayerCloseByWhileItHasLoot() {
        ServerLevel level = TestWorlds.sandFloor(20);
        PackratEntity packrat = TestWorlds.add(level, "orebrood:packrat", 0.5, 1.0, 0.5);
        Player player = TestWorlds.add(level, "minecraft:player", 15.5, 1.0, 0.5);

        player.m_20242_(true);
        // Without loot, a player two blocks off causes no retreat. With loot, a creative player, a
        // spectator and a player behind the wall are all ignored as well.
        assertFalse(meets(level, packrat, player, false));
        packrat.steal(drop(level, Items.f_42415_, 1, packrat.m_20185_(), packrat.m_20189_()));
        player.setCreative(true);
        assertFalse(meets(level, packrat, player, false));
        player.setCreative(false);
        player.setSpectator(true);
        assertFalse(meets(level, packrat, player, false));
        player.setSpectator(false);
        assertFalse(meets(level, packrat, player, true));

        // Only a visible player in survival triggers it, starting the retreat count at 80 and
        // recording the asserted sound once.
        assertTrue(meets(level, packrat, player, false));
        assertEquals(80, packrat.getRetreatTicks());
        assertEquals(1, played(level, SoundEvents.f_11678_));
        // it stays put in its pack; a player within 6 blocks keeps it in
        double x = packrat.m_20185_(), z = packrat.m_20189_();
        player.m_6034_(x + 5.0, 1.0, z);
        TestWorlds.tick(level, 200);
        // After 200 ticks a count of 60 or more shows it was refilled, since it began at only 80.
        assertTrue(packrat.getRetreatTicks() >= 60);
        assertEquals(x, packrat.m_20185_(), 1.0E-9);
        assertEquals(z, packrat.m_20189_(), 1.0E-9);

        // with the player gone off it comes out; from a player within 9 blocks it runs off, away from the player
        player.m_6034_(x + 19.0, 1.0, z);
        // With the player 19 blocks off, 60 ticks let the remaining count run out.
        TestWorlds.tick(level, 60);
        assertFalse(packrat.isRetreating());
        for (int i = 0; i < 3; i++) {
            // Each round puts the player 6 blocks out on the side the packrat is already on, so
            // fleeing takes it back toward the middle of the floor. The test then waits up to 300
            // ticks for its path to end.
            double side = packrat.m_20185_() > 0.0 ? 1.0 : -1.0;
            packrat.m_20334_(0.0, 0.0, 0.0);
            player.m_6034_(packrat.m_20185_() + 6.0 * side, 1.0, packrat.m_20189_());
            level.tick();
            for (int t = 0; t < 300 && !packrat.m_21573_().m_26571_(); t++) {
                level.tick();
            }
            // It must stop more than 9 blocks away with the player still on the same side, that
            // is, it ran straight away from the player.
            assertTrue(packrat.m_20280_(player) > 9.0 * 9.0);
            assertTrue(side * (player.m_20185_() - packrat.m_20185_()) > 6.0);
        }
    }

    @Test
    void keepsItsLootInItsSlotsAndItsTimersAcrossASaveAndDropsItAllWhenKilled() {
        ServerLevel level = TestWorlds.sandFloor(5);
        Player player = TestWorlds.add(level, "minecraft:player", 4.5, 1.0, 4.5);
        PackratEntity packrat = TestWorlds.add(level, "orebrood:packrat", 0.5, 1.0, 0.5);
        // A stack with a player as thrower is what sets the flag read from the save below.
        ItemEntity thrown = drop(level, Items.f_42415_, 1, 0.5, 0.5);
        thrown.setThrower(player);
        packrat.steal(thrown);
        packrat.steal(drop(level, plainItem(), 5, 0.5, 0.5));
        // One hit starts the retreat at 80. Three ticks before the save take it to 77, and the
        // saved loot flee count reads 97 after the same three ticks.
        packrat.m_6469_(packrat.m_269291_().generic(), 1.0F);
        TestWorlds.tick(level, 3);

        CompoundTag tag = packrat.saveWithId();
        assertTrue(tag.m_128471_("PersistenceRequired"));
        // move the plain stack to slot 4: slots are kept as saved
        tag.m_128437_("PackratInventory", 10).m_128728_(1).m_128344_("Slot", (byte) 4);
        ServerLevel other = TestWorlds.sandFloor(5);
        // Loaded into a second level, so nothing from the first world's state carries over.
        PackratEntity loaded = (PackratEntity) EntityType.loadEntity(tag, other);
        other.m_7967_(loaded);
        assertEquals(2, loaded.getCarriedCount());
        assertEquals(77, loaded.getRetreatTicks());
        CompoundTag saved = loaded.saveWithId();
        assertEquals(97, saved.m_128451_("LootFleeTicks"));
        ListTag slots = saved.m_128437_("PackratInventory", 10);
        assertEquals(2, slots.size());
        assertEquals(0, slots.m_128728_(0).m_128445_("Slot"));
        assertEquals(4, slots.m_128728_(1).m_128445_("Slot"));
        // The plain stack keeps its count of 5 in its moved slot.
        assertEquals(5, slots.m_128728_(1).m_128445_("Count"));

        // 80 ticks outlast the 77 that remained, so the retreat ends before the kill.
        TestWorlds.tick(other, 80);
        assertFalse(loaded.isRetreating());
        // A killing blow spills each carried stack as its own item entity and records the asserted
        // sound once.
        loaded.m_6469_(loaded.m_269291_().generic(), 100.0F);
        assertEquals(0, loaded.getCarriedCount());
        assertEquals(1, lying(other, Items.f_42415_));
        assertEquals(1, lying(other, plainItem()));
        assertEquals(1, played(other, SoundEvents.f_12352_));
    }
}
