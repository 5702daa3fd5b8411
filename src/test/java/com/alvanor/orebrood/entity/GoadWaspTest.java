/*
 * Tests the goad wasp, which stings a listed mob to give it the Goaded effect and then steers that
 * victim into ramming the nearest player. Each test steps a sand world until the wasp holds a
 * victim, then checks the sting damage, the victim's target and how often it rams, which mobs and
 * players are skipped, how the victim is freed, and that a saved wasp takes its victim back after
 * loading.
 */
package com.alvanor.orebrood.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;
import com.alvanor.orebrood.registry.GoadedEffectRegistration;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class GoadWaspTest {
    @Test
    void stungPigIsGoadedAndRamsTheNearestPlayer() {
        ServerLevel level = TestWorlds.sandFloor(12);
        GoadWaspEntity wasp = TestWorlds.add(level, "orebrood:goad_wasp", 0.0, 1.5, 0.0);
        Pig pig = TestWorlds.add(level, "minecraft:pig", 4.0, 1.0, 0.0);
        Player player = TestWorlds.add(level, "minecraft:player", 10.0, 1.0, 0.0);
        MobEffect goaded = GoadedEffectRegistration.get();

        // Ticks until the wasp holds a victim, giving up after 40 ticks, so a failure shows up as
        // an assertion rather than a hang.
        int ticks = 0;
        while (!wasp.hasControlledVictim() && ticks++ < 40) {
            level.tick();
        }
        assertTrue(wasp.hasControlledVictim());
        assertTrue(wasp.m_20280_(pig) < 3.0, "the wasp flew up to the pig to sting it");
        assertTrue(pig.m_21023_(goaded));
        // The pig starts at 10 health, so 9 means the sting took 1.
        assertEquals(9.0F, pig.m_21223_(), "the sting deals the wasp's attack damage");

        ticks = 0;
        // Allows up to 200 ticks for the pig to cross from x 4 to the player at x 10 and land its
        // first ram, which takes 2 health.
        while (player.m_21223_() == 20.0F && ticks++ < 200) {
            level.tick();
        }
        assertEquals(18.0F, player.m_21223_());
        assertSame(player, pig.m_5448_());
        assertTrue(pig.m_20280_(player) <= 2.25, "the pig walked up to the player");
        assertTrue(level.particles.stream().anyMatch(p -> p.options() instanceof ItemParticleOption));

        // No second ram after 31 ticks, one after 33, so the second ram lands 32 or 33 ticks after
        // the first.
        TestWorlds.tick(level, 31);
        assertEquals(18.0F, player.m_21223_(), "no second ram within 32 ticks");
        TestWorlds.tick(level, 2);
        assertEquals(16.0F, player.m_21223_());
        assertTrue(pig.m_21023_(goaded), "the wasp keeps renewing Goaded");
    }

    @Test
    void goadedOrUnlistedMobsAreLeftAloneAndCreativePlayersAreNotRammed() {
        ServerLevel level = TestWorlds.sandFloor(12);
        GoadWaspEntity wasp = TestWorlds.add(level, "orebrood:goad_wasp", 0.0, 1.5, 0.0);
        Monster skeleton = TestWorlds.add(level, "minecraft:skeleton", 1.5, 1.0, 0.0);
        Pig goadedPig = TestWorlds.add(level, "minecraft:pig", -1.5, 1.0, 0.0);
        goadedPig.m_7292_(new MobEffectInstance(GoadedEffectRegistration.get(), 1000, 0, true, false, false));
        // Over 20 ticks neither the skeleton, whose type is not on the list, nor the pig that
        // already has Goaded is stung; both keep their full 20 and 10 health.
        TestWorlds.tick(level, 20);
        assertFalse(wasp.hasControlledVictim());
        assertEquals(20.0F, skeleton.m_21223_());
        assertEquals(10.0F, goadedPig.m_21223_());

        Pig pig = TestWorlds.add(level, "minecraft:pig", 0.0, 1.0, 1.5);
        Player creative = TestWorlds.add(level, "minecraft:player", 0.0, 1.0, 4.0);
        creative.setCreative(true);
        // The new pig 1.5 blocks away is stung, but with only a creative player nearby it gets no
        // target.
        TestWorlds.tick(level, 40);
        assertTrue(wasp.hasControlledVictim());
        assertNull(pig.m_5448_(), "a creative player is not a target");
        assertTrue(pig.m_21573_().m_26571_());
    }

    @Test
    void victimIsReleasedWhenTheWaspDiesOrIsFarAway() {
        ServerLevel level = TestWorlds.sandFloor(12);
        MobEffect goaded = GoadedEffectRegistration.get();
        GoadWaspEntity wasp = TestWorlds.add(level, "orebrood:goad_wasp", 0.0, 1.5, 0.0);
        Pig pig = TestWorlds.add(level, "minecraft:pig", 1.5, 1.0, 0.0);
        Player player = TestWorlds.add(level, "minecraft:player", 10.0, 1.0, 0.0);
        TestWorlds.tick(level, 10);
        assertSame(player, pig.m_5448_());
        // Killing the wasp frees the pig inside the same call: the effect and the target are gone
        // before any further tick.
        wasp.m_6469_(wasp.m_269291_().generic(), 100.0F);
        assertFalse(wasp.hasControlledVictim());
        assertFalse(pig.m_21023_(goaded));
        assertNull(pig.m_5448_());
        assertTrue(pig.m_21573_().m_26571_());

        // A second wasp beside the pig takes it over. Moved 41 blocks away, it lets the pig go
        // after one tick.
        GoadWaspEntity other = TestWorlds.add(level, "orebrood:goad_wasp", pig.m_20185_(), 1.5, 0.0);
        TestWorlds.tick(level, 10);
        assertTrue(other.hasControlledVictim());
        other.m_6034_(pig.m_20185_() + 41.0, 1.5, 0.0);
        level.tick();
        assertFalse(other.hasControlledVictim());
        assertFalse(pig.m_21023_(goaded));
    }

    @Test
    void savedVictimIsTakenUpAgainAfterLoading() {
        ServerLevel level = TestWorlds.sandFloor(12);
        GoadWaspEntity wasp = TestWorlds.add(level, "orebrood:goad_wasp", 0.0, 1.5, 0.0);
        Pig pig = TestWorlds.add(level, "minecraft:pig", 1.5, 1.0, 0.0);
        Player player = TestWorlds.add(level, "minecraft:player", 10.0, 1.0, 0.0);
        TestWorlds.tick(level, 10);
        assertTrue(wasp.hasControlledVictim());

        // The copy is loaded from the wasp's save, and the pig's effect and target are then
        // cleared, so only the save can bring them back.
        GoadWaspEntity loaded = (GoadWaspEntity) wasp.m_6095_().m_20615_(level);
        loaded.load(wasp.saveWithId());
        wasp.m_146870_();
        pig.m_21195_(GoadedEffectRegistration.get());
        pig.m_6710_(null);
        level.m_7967_(loaded);
        // The copy reports its victim as soon as it is added; the pig's effect and target return
        // on the first tick after that.
        assertTrue(loaded.hasControlledVictim());
        level.tick();
        assertTrue(pig.m_21023_(GoadedEffectRegistration.get()));
        assertSame(player, pig.m_5448_());
    }
}
