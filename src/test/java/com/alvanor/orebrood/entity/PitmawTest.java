/*
 * Exercises the pitmaw, a buried mob that emerges over ten ticks once a player is in reach, then
 * pulls and bites. Each test builds its own TestWorlds sand floor and places pitmaws at (0.5, 1,
 * 0.5), either through spawn or with a spawn egg. It then moves players, advances the level with
 * TestWorlds.tick and reads emerge ticks, health and positions. spawn seeds the entity's random
 * source before m_6518_ runs, so whether a NATURAL spawn becomes an elder is the same on every
 * run. stats puts the values an elder changes into one string, so each case is a single
 * comparison.
 */
package com.alvanor.orebrood.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class PitmawTest {
    /**
     * Sets the position and the seeded random source before calling m_6518_ with the given reason,
     * and adds the entity to the level only afterwards. The draws made in m_6518_ therefore come
     * from the seed, not from the source the entity was created with.
     */
    private static PitmawEntity spawn(ServerLevel level, long seed, MobSpawnType reason) {
        PitmawEntity pitmaw = (PitmawEntity) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("orebrood:pitmaw")).m_20615_(level);
        pitmaw.m_6034_(0.5, 1.0, 0.5);
        pitmaw.f_19796_ = RandomSource.m_216335_(seed);
        pitmaw.m_6518_(level, level.getCurrentDifficultyAt(pitmaw.m_20183_()), reason, null, null);
        level.m_7967_(pitmaw);
        return pitmaw;
    }

    /**
     * Gives isElder, then m_21233_ and m_21223_ joined by a slash, the two attribute values and
     * the experience reward, separated by spaces; a normal pitmaw reads "false 28.0/28.0 6.0 4.0
     * 7".
     */
    private static String stats(PitmawEntity pitmaw) {
        return pitmaw.isElder() + " " + pitmaw.m_21233_() + "/" + pitmaw.m_21223_() + " " + pitmaw.m_21133_(Attributes.f_22281_)
                + " " + pitmaw.m_21133_(Attributes.f_22284_) + " " + pitmaw.getExperienceReward();
    }

    @Test
    void emergesForAPlayerPullsThemInAndBites() {
        ServerLevel level = TestWorlds.sandFloor(10);
        Player player = TestWorlds.add(level, "minecraft:player", 9.5, 1.0, 0.5);
        ItemStack egg = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("orebrood:pitmaw_spawn_egg")));
        // The egg is used on the block at the origin, so its pitmaw is expected at (0.5, 1, 0.5),
        // the position the last assertion checks.
        egg.m_41720_().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, egg, new BlockPos(0, 0, 0)));
        // get(0) takes the only pitmaw in the level; the box covers the egg's target block.
        PitmawEntity pitmaw = level.m_6443_(PitmawEntity.class, new AABB(-9, -9, -9, 9, 9, 9), p -> true).get(0);
        // The player at x 9.5 is 9 blocks away, beyond the 6.6 reach, so five ticks leave the
        // pitmaw buried, though it has already made particles.
        TestWorlds.tick(level, 5);
        assertFalse(pitmaw.isEmerged());
        assertFalse(level.particles.isEmpty());

        // Three blocks is within reach: the first tick sets emerge ticks to 1 and plays the emerge
        // sound exactly once.
        player.m_6034_(3.5, 1.0, 0.5);
        TestWorlds.tick(level, 1);
        assertEquals(1, pitmaw.getEmergeTicks());
        assertEquals(1, level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12331_).count());
        // After 29 more ticks the count stays at 10 rather than reaching 30. The player has been
        // pulled from 3.5 to under 2.0, is down to 14.0 and has the pitmaw as m_21188_, while the
        // pitmaw has not left its pit.
        TestWorlds.tick(level, 29);
        assertEquals(10, pitmaw.getEmergeTicks());
        assertTrue(player.m_20185_() < 2.0, "pulled in to " + player.m_20185_());
        assertEquals(14.0F, player.m_21223_());
        assertEquals(pitmaw, player.m_21188_());
        assertEquals("(0.5, 1.0, 0.5)", pitmaw.m_20182_().toString());
    }

    @Test
    void onlyALivePlayerInReachSetsItOffAndOnlyCreaturesThatCanBeDraggedAreHurt() {
        // a spectator, or a player outside 6.6 blocks, leaves it buried
        ServerLevel level = TestWorlds.sandFloor(10);
        PitmawEntity pitmaw = spawn(level, 1L, MobSpawnType.SPAWN_EGG);
        Player spectator = TestWorlds.add(level, "minecraft:player", 1.5, 1.0, 0.5);
        spectator.setSpectator(true);
        // The spectator is 1 block away and the far player 6.8 blocks away (7.3 minus 0.5).
        Player far = TestWorlds.add(level, "minecraft:player", 7.3, 1.0, 0.5);
        TestWorlds.tick(level, 20);
        assertFalse(pitmaw.isEmerged());

        // an emerged pitmaw drags and bites a pig at its side, but not a creative player
        Player creative = TestWorlds.add(level, "minecraft:player", 0.5, 1.0, 1.5);
        creative.setCreative(true);
        // At x 6.5 the far player is 6.0 blocks away, inside reach, and this is what starts the
        // emergence.
        far.m_6034_(6.5, 1.0, 0.5);
        Pig pig = TestWorlds.add(level, "minecraft:pig", -0.5, 1.0, 0.5);
        // Twelve ticks take the count to its cap of 10. The pig at -0.5 drops to 4.0, while the
        // creative player one block off in z keeps 20.0 and its exact spot. The far player is
        // pulled inward.
        TestWorlds.tick(level, 12);
        assertEquals(10, pitmaw.getEmergeTicks());
        assertEquals(4.0F, pig.m_21223_());
        assertEquals(20.0F, creative.m_21223_());
        assertEquals("(0.5, 1.0, 1.5)", creative.m_20182_().toString());
        assertTrue(far.m_20185_() < 6.5);

        // hurt by a living attacker it emerges at once
        PitmawEntity other = spawn(TestWorlds.sandFloor(2), 1L, MobSpawnType.SPAWN_EGG);
        TestWorlds.tick(other.m_9236_(), 2);
        other.m_6469_(other.m_269291_().m_269333_(pig), 1.0F);
        assertTrue(other.isEmerged());
    }

    @Test
    void oneInTwelveNaturalSpawnsIsAnElder() {
        ServerLevel level = TestWorlds.sandFloor(10);
        // seed 0 draws the 1 in 12, seed 1 does not; a spawn egg or a command never makes an elder
        assertEquals("true 42.0/42.0 9.0 7.0 12", stats(spawn(level, 0L, MobSpawnType.NATURAL)));
        assertEquals("false 28.0/28.0 6.0 4.0 7", stats(spawn(level, 1L, MobSpawnType.NATURAL)));
        assertEquals("false 28.0/28.0 6.0 4.0 7", stats(spawn(level, 0L, MobSpawnType.SPAWN_EGG)));
        assertEquals("false 28.0/28.0 6.0 4.0 7", stats(spawn(level, 0L, MobSpawnType.COMMAND)));

        // the elder's pit reaches a player 7 blocks out, a normal one's does not
        ServerLevel elderLevel = TestWorlds.sandFloor(10);
        // Each pitmaw gets its own level, so only one player is near each.
        PitmawEntity elder = spawn(elderLevel, 0L, MobSpawnType.NATURAL);
        TestWorlds.add(elderLevel, "minecraft:player", 7.5, 1.0, 0.5);
        ServerLevel normalLevel = TestWorlds.sandFloor(10);
        PitmawEntity normal = spawn(normalLevel, 1L, MobSpawnType.NATURAL);
        TestWorlds.add(normalLevel, "minecraft:player", 7.5, 1.0, 0.5);
        // Both players stand 7 blocks out, past the normal 6.6 reach. After three ticks the
        // elder's count has risen by one per tick to 3, while the normal pitmaw's is still 0.
        TestWorlds.tick(elderLevel, 3);
        TestWorlds.tick(normalLevel, 3);
        assertEquals(3, elder.getEmergeTicks());
        assertEquals(0, normal.getEmergeTicks());
    }

    @Test
    void sinksBackOneTickAtATimeWhenThePlayerLeaves() {
        ServerLevel level = TestWorlds.sandFloor(10);
        PitmawEntity pitmaw = spawn(level, 1L, MobSpawnType.SPAWN_EGG);
        // The player at x 2.0 is 1.5 blocks away; twelve ticks reach the cap of 10 and leave the
        // player at 14.0.
        Player player = TestWorlds.add(level, "minecraft:player", 2.0, 1.0, 0.5);
        TestWorlds.tick(level, 12);
        assertEquals(10, pitmaw.getEmergeTicks());
        assertEquals(14.0F, player.m_21223_());

        // Nine blocks away is out of reach, so the count falls by one per tick: from 10 to 6 in
        // four ticks, then to 0 after six more.
        player.m_6034_(0.5, 1.0, 9.5);
        TestWorlds.tick(level, 4);
        assertEquals(6, pitmaw.getEmergeTicks());
        TestWorlds.tick(level, 6);
        assertEquals(0, pitmaw.getEmergeTicks());

        // the bite cooldown went with it: back in, it bites again as soon as it is 70% out
        player.m_6034_(1.5, 1.0, 0.5);
        // One block away, eight ticks raise the count from 0 to 8, passing 7 (70% of 10) on the
        // seventh tick. Health drops a further 6, from 14.0 to 8.0.
        TestWorlds.tick(level, 8);
        assertEquals(8.0F, player.m_21223_());
    }

    @Test
    void anElderKeepsItsStateAcrossSaveAndLoad() {
        ServerLevel level = TestWorlds.sandFloor(10);
        PitmawEntity elder = spawn(level, 0L, MobSpawnType.NATURAL);
        TestWorlds.add(level, "minecraft:player", 3.5, 1.0, 0.5);
        // A player 3 blocks away and four ticks give an emerge count of 4, which the save must
        // keep.
        TestWorlds.tick(level, 4);
        // Lowering health below the 42.0 maximum lets the reload show that a saved value is kept.
        elder.m_21153_(30.0F);
        CompoundTag tag = elder.saveWithId();
        assertTrue(tag.m_128471_("PersistenceRequired"));

        // This copy is never added to the level; it is only read back through stats and
        // getEmergeTicks.
        PitmawEntity loaded = (PitmawEntity) EntityType.loadEntity(tag, level);
        assertEquals("true 42.0/30.0 9.0 7.0 12", stats(loaded));
        assertEquals(4, loaded.getEmergeTicks());

        // no saved health: healed to 42; emerge ticks clamped to 10; it keeps to its old pit when moved
        tag.m_128473_("Health");
        tag.m_128405_("EmergeTicks", 25);
        loaded = (PitmawEntity) EntityType.loadEntity(tag, level);
        assertEquals("true 42.0/42.0 9.0 7.0 12", stats(loaded));
        assertEquals(10, loaded.getEmergeTicks());
        // The copy is put 5 blocks off in x and z and added to the level, and the original elder
        // is discarded. One tick later the copy is back at (0.5, 1, 0.5), its saved pit.
        loaded.m_6034_(5.5, 1.0, 5.5);
        level.m_7967_(loaded);
        elder.m_146870_();
        TestWorlds.tick(level, 1);
        assertEquals("(0.5, 1.0, 0.5)", loaded.m_20182_().toString());
    }
}
