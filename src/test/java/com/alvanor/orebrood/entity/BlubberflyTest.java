/*
 * Tests the tamed blubberfly as a mount and the wild one as a foe. On a server level the owner
 * mounts through interact and becomes the controlling passenger, while a stranger is refused and
 * gains no control even when put on its back. On a ClientLevel the rider's yaw, pitch, forward
 * value and sprinting move the fly by fixed amounts each tick. The last test checks that only wild
 * flies go for players and that only they drop eggs.
 */
package com.alvanor.orebrood.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class BlubberflyTest {
    /**
     * Adds a fly at the given spot and marks it tamed for the given player; every owner check
     * below depends on this.
     */
    private static BlubberflyEntity tamedBy(Player owner, Level level, double x, double y, double z) {
        BlubberflyEntity fly = TestWorlds.add(level, "orebrood:blubberfly", x, y, z);
        fly.setTameData(true, owner.m_20148_());
        return fly;
    }

    @Test
    void ownerMountsAndSteersItOnTheClient() {
        ServerLevel server = TestWorlds.sandFloor(8);
        Player owner = TestWorlds.add(server, "minecraft:player", 1.0, 1.0, 0.0);
        BlubberflyEntity fly = tamedBy(owner, server, 0.0, 3.0, 0.0);
        assertEquals(InteractionResult.CONSUME, fly.interact(owner, InteractionHand.MAIN_HAND));
        assertTrue(fly.m_20363_(owner));
        assertSame(owner, fly.m_6688_());

        // Steering is checked on a ClientLevel with its own floor and a fly tamed to the rider.
        ClientLevel client = TestWorlds.sandFloor(new ClientLevel(42L), 8);
        Player rider = TestWorlds.add(client, "minecraft:player", 0.0, 3.0, 0.0);
        BlubberflyEntity flyer = tamedBy(rider, client, 0.0, 3.0, 0.0);
        rider.m_20329_(flyer);
        rider.m_146922_(90.0F);
        rider.f_20902_ = 1.0F;
        client.tick();
        // One tick with forward input at yaw 90 moves the fly 0.38 along -x, with z and y
        // unchanged.
        assertEquals(-0.38, flyer.m_20185_(), 1.0E-6, "forward along the rider's yaw (90 = toward -x)");
        assertEquals(0.0, flyer.m_20189_(), 1.0E-6);
        assertEquals(3.0, flyer.m_20186_(), 1.0E-6, "level pitch neither climbs nor dives");
        assertEquals(90.0F, flyer.m_146908_());
        // The rider follows the fly: x -0.38 + 0.88 = 0.50 and y 3.0 - 0.36 = 2.64.
        assertEquals(-0.38 + 0.88, rider.m_20185_(), 1.0E-6, "the rider sits 0.88 behind the centre");
        assertEquals(3.0 - 0.36, rider.m_20186_(), 1.0E-6);

        rider.m_146926_(-30.0F);
        rider.setSprinting(true);
        client.tick();
        // Rider pitch -30 gives the fly a pitch of -6.6 (-30 × 0.22); with sprinting it moves a
        // further 0.48 to x -0.86 and rises 0.17 to y 3.17 in one tick.
        assertEquals(-30.0F * 0.22F, flyer.m_146909_(), 1.0E-5);
        assertEquals(-0.38 - 0.48, flyer.m_20185_(), 1.0E-6, "faster sprinting");
        assertEquals(3.0 + 0.17, flyer.m_20186_(), 1.0E-6, "climbs when the rider looks up");
    }

    @Test
    void strangersCannotMountAndNoInputGivesNoMotion() {
        ServerLevel server = TestWorlds.sandFloor(8);
        Player owner = TestWorlds.add(server, "minecraft:player", 5.0, 1.0, 0.0);
        Player stranger = TestWorlds.add(server, "minecraft:player", 1.0, 1.0, 0.0);
        BlubberflyEntity fly = tamedBy(owner, server, 0.0, 3.0, 0.0);
        assertEquals(InteractionResult.PASS, fly.interact(stranger, InteractionHand.MAIN_HAND));
        assertFalse(stranger.m_20159_());
        stranger.m_20329_(fly);
        assertNull(fly.m_6688_(), "a stranger on its back does not control it");

        ClientLevel client = TestWorlds.sandFloor(new ClientLevel(42L), 8);
        Player rider = TestWorlds.add(client, "minecraft:player", 0.0, 3.0, 0.0);
        BlubberflyEntity flyer = tamedBy(rider, client, 0.0, 3.0, 0.0);
        // Motion set before mounting and a raised pitch with no forward input must still leave the
        // fly exactly at its start after five ticks.
        flyer.m_20256_(new Vec3(0.3, 0.0, 0.3));
        rider.m_20329_(flyer);
        rider.m_146926_(-45.0F);
        TestWorlds.tick(client, 5);
        assertEquals(0.0, flyer.m_20185_(), 1.0E-9);
        assertEquals(3.0, flyer.m_20186_(), 1.0E-9);
        assertEquals(0.0, flyer.m_20189_(), 1.0E-9);
    }

    @Test
    void untamedOnesAttackPlayersAndDropEggs() {
        ServerLevel server = TestWorlds.sandFloor(8);
        Player player = TestWorlds.add(server, "minecraft:player", 4.0, 1.0, 0.0);
        BlubberflyEntity wild = TestWorlds.add(server, "orebrood:blubberfly", 0.0, 1.0, 0.0);
        BlubberflyEntity tame = tamedBy(player, server, 0.0, 1.0, 3.0);
        int ticks = 0;
        // Ticks until the player's health leaves 20, for at most 100 ticks.
        while (player.m_21223_() == 20.0F && ticks++ < 100) {
            server.tick();
        }
        assertSame(player, wild.m_5448_());
        assertEquals(13.0F, player.m_21223_(), "a bite of 7");
        assertTrue(wild.m_20280_(player) <= 4.0, "only within the short reach");
        assertNull(tame.m_5448_());

        Map<String, Integer> wildDrops = killForDrops(wild);
        assertEquals("[blubberfly_egg, tallow]", wildDrops.keySet().toString());
        assertTrue(wildDrops.values().stream().allMatch(n -> n >= 1 && n <= 3), wildDrops.toString());
        assertEquals("[tallow]", killForDrops(tame).keySet().toString());
    }

    /**
     * New item entities are taken as the entries appended to the level's list after the kill, each
     * cast to ItemEntity; counts are summed per item path in a TreeMap, so keys come sorted and
     * split stacks merge, e.g. tallow stacks of 1 and 2 become tallow=3.
     */
    private static Map<String, Integer> killForDrops(BlubberflyEntity fly) {
        int before = fly.m_9236_().getAllEntities().size();
        fly.m_6469_(fly.m_269291_().generic(), 100.0F);
        Map<String, Integer> drops = new TreeMap<>();
        for (Entity entity : fly.m_9236_().getAllEntities().subList(before, fly.m_9236_().getAllEntities().size())) {
            ItemStack stack = ((ItemEntity) entity).m_32055_();
            drops.merge(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_(), stack.m_41613_(), Integer::sum);
        }
        return drops;
    }
}
