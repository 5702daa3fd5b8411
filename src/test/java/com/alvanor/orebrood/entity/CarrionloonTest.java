/*
 * Tests the carrionloon's carrion cycle using deaths of a test zombie type. A nearby death is
 * remembered as CarrionPos by the nearest free loon, which flies there, eats and moves up a bloat
 * stage that raises max health, attack and size while keeping its health share; at stage 3 one
 * more meal pops it in an explosion with particle bursts. Other tests cover which loon claims
 * which corpse, save and load of stage and memory, clamping of the stage, memory running out, and
 * swooping at a player without carrion.
 */
package com.alvanor.orebrood.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;

import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import org.junit.jupiter.api.Test;

class CarrionloonTest {
    /**
     * A zombie type sized 0.6 by 1.95; the static block registers its attributes before any test
     * creates one.
     */
    private static final EntityType<Monster> ZOMBIE = EntityType.Builder.m_20704_(Monster::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20712_("zombie");

    static {
        new EntityAttributeCreationEvent().put(ZOMBIE, Monster.m_33035_().m_22265_());
    }

    private static Monster zombie(Level level, double x, double z) {
        Monster zombie = ZOMBIE.m_20615_(level);
        zombie.m_6034_(x, 1.0D, z);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * Adds a zombie and hits it for 100 at once; its death is the carrion the loons react to.
     */
    private static void killZombie(Level level, double x, double z) {
        Monster zombie = zombie(level, x, z);
        zombie.m_6469_(zombie.m_269291_().generic(), 100.0F);
    }

    private static CarrionloonEntity loon(Level level, double x, double z) {
        return TestWorlds.add(level, "orebrood:carrionloon", x, 3.0D, z);
    }

    private static void tickUntil(Level level, int max, BooleanSupplier done) {
        // done is checked before every tick, so no tick runs once it holds; the assertion fails
        // when max ticks pass without it.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            level.tick();
        }
        assertTrue(done.getAsBoolean(), "not reached within " + max + " ticks");
    }

    // a loon loaded at the given bloat stage from its own save
    private static CarrionloonEntity loonAtStage(Level level, int stage, double x, double z) {
        // The loon saved from is passed to m_146870_ before its tag is edited, and the loaded copy
        // with the new BloatStage is the one added and returned.
        CarrionloonEntity fresh = loon(level, x, z);
        fresh.m_146870_();
        CompoundTag tag = fresh.saveWithId();
        tag.m_128405_("BloatStage", stage);
        CarrionloonEntity loaded = (CarrionloonEntity) EntityType.loadEntity(tag, level);
        level.m_7967_(loaded);
        return loaded;
    }

    @Test
    void deathNearbyIsEatenAndBloatsTheLoon() {
        ServerLevel level = TestWorlds.sandFloor(12);
        CarrionloonEntity loon = loon(level, 0.0D, 0.0D);
        killZombie(level, 5.0D, 2.0D);

        tickUntil(level, 200, () -> loon.getBloatStage() == 1);
        // Within 1.6 blocks of the corpse's x, so it ate where the zombie died.
        assertEquals(5.5D, loon.m_20185_(), 1.6D);
        assertEquals(36.0F, loon.m_21233_());
        assertEquals(36.0F, loon.m_21223_());
        assertEquals(6.0D, loon.m_21133_(Attributes.f_22281_));
        // Stage 1 size: width 0.9 × 1.18 × 1.1 = 1.1682 and height 0.9 × 1.18 × 1.07 = 1.13634.
        assertEquals(0.9F * 1.18F * 1.1F, loon.m_20205_(), 1.0E-4F);
        assertEquals(0.9F * 1.18F * 1.07F, loon.m_20191_().maxY - loon.m_20191_().minY, 1.0E-4D);
        assertEquals(21, level.particles.get(level.particles.size() - 1).count());
        assertFalse(loon.isFeeding());
        assertFalse(loon.saveWithId().m_128441_("CarrionPos"));
    }

    @Test
    void itStopsWanderingWhileItFliesToCarrion() {
        ServerLevel level = TestWorlds.sandFloor(34);
        CarrionloonEntity loon = loon(level, 0.0D, 0.0D);
        TestWorlds.tick(level, 100);
        killZombie(level, loon.m_20185_() + 30.0D, loon.m_20189_());
        level.tick();
        // The lambda asserts on every check as well as returning, so a single failed m_26571_
        // check before feeding fails the test.
        tickUntil(level, 70, () -> {
            assertTrue(loon.m_21573_().m_26571_(), "no random flight on the way");
            return loon.isFeeding();
        });
    }

    @Test
    void bloatKeepsHealthShareAndOverfeedingPopsWithoutBreakingBlocks() {
        ServerLevel level = TestWorlds.sandFloor(12);
        CarrionloonEntity loon = loonAtStage(level, 2, 0.0D, 0.0D);
        // At stage 2, 16 of 64 is a quarter; after the meal 24 of 96 is still a quarter.
        assertEquals(16.0F, loon.m_21223_());
        killZombie(level, 3.0D, 0.0D);
        tickUntil(level, 200, () -> loon.getBloatStage() == 3);
        assertEquals(96.0F, loon.m_21233_());
        assertEquals(24.0F, loon.m_21223_());
        assertEquals(15.0D, loon.m_21133_(Attributes.f_22281_));
        // 0.9 × 1.54 × 1.3 = 1.8018.
        assertEquals(0.9F * 1.54F * 1.3F, loon.m_20205_(), 1.0E-4F);

        // The neighbour is a live zombie one block beyond the corpse at -3 and must take damage
        // from the single power-3 explosion.
        Monster neighbour = zombie(level, -4.0D, 0.0D);
        killZombie(level, -3.0D, 0.0D);
        tickUntil(level, 200, loon::m_213877_);
        assertEquals(1, level.explosions.size());
        assertEquals(3.0F, level.explosions.get(0).power());
        assertTrue(neighbour.m_21223_() < 20.0F, "the neighbour is hurt");
        int n = level.particles.size();
        // The pop leaves two bursts as the last particle entries, 165 then 90.
        assertEquals(165, level.particles.get(n - 2).count());
        assertEquals(90, level.particles.get(n - 1).count());
    }

    @Test
    void nearestFreeLoonGetsTheNearestCarrion() {
        ServerLevel level = TestWorlds.sandFloor(4);
        CarrionloonEntity near = loon(level, 0.0D, 0.0D);
        CarrionloonEntity far = loon(level, -20.0D, 0.0D);
        CarrionloonEntity outOfRange = loon(level, 0.0D, 70.0D);
        CarrionloonEntity victim = loon(level, -5.0D, 0.0D);

        // a dying loon is no carrion
        victim.m_6469_(victim.m_269291_().generic(), 100.0F);
        assertFalse(near.saveWithId().m_128441_("CarrionPos"));
        assertFalse(far.saveWithId().m_128441_("CarrionPos"));

        // No tick runs between these kills and the saves below, so the claims are already made:
        // near, at 0, holds the corpse at 3 rather than 8 or 12 with a CarrionMemory of 420; far,
        // at -20, holds the one at -15; outOfRange, 33.5 from the corpse at z 36.5, holds none.
        killZombie(level, 12.0D, 0.0D);
        killZombie(level, 3.0D, 0.0D);
        killZombie(level, 8.0D, 0.0D);
        killZombie(level, -15.0D, 0.0D);
        killZombie(level, 0.0D, 36.5D);
        CompoundTag tag = near.saveWithId();
        assertEquals(new BlockPos(3, 1, 0).m_121878_(), tag.m_128454_("CarrionPos"));
        assertEquals(420, tag.m_128451_("CarrionMemory"));
        assertEquals(new BlockPos(-15, 1, 0).m_121878_(), far.saveWithId().m_128454_("CarrionPos"));
        assertFalse(outOfRange.saveWithId().m_128441_("CarrionPos"));
    }

    @Test
    void saveAndLoadKeepStageAndCarrionMemory() {
        ServerLevel level = TestWorlds.sandFloor(4);
        CarrionloonEntity loon = loonAtStage(level, 2, 0.0D, 0.0D);
        killZombie(level, 30.0D, 0.0D);
        CarrionloonEntity loaded = (CarrionloonEntity) EntityType.loadEntity(loon.saveWithId(), level);
        assertEquals(2, loaded.getBloatStage());
        assertEquals(64.0F, loaded.m_21233_());
        assertEquals(10.0D, loaded.m_21133_(Attributes.f_22281_));
        // Stage 2: max health 64, attack 10, width 0.9 × 1.36 × 1.2 = 1.4688, and the corpse at x
        // 30 survives the round trip.
        assertEquals(0.9F * 1.36F * 1.2F, loaded.m_20205_(), 1.0E-4F);
        assertEquals(new BlockPos(30, 1, 0).m_121878_(), loaded.saveWithId().m_128454_("CarrionPos"));

        // A saved BloatStage of 9 loads as 3.
        assertEquals(3, loonAtStage(level, 9, 5.0D, 5.0D).getBloatStage());

        // the remembered spot is forgotten when the memory runs out
        CompoundTag tag = loon.saveWithId();
        // A memory of 5 runs out within the 6 ticks that follow.
        tag.m_128405_("CarrionMemory", 5);
        CarrionloonEntity forgetful = (CarrionloonEntity) EntityType.loadEntity(tag, level);
        level.m_7967_(forgetful);
        TestWorlds.tick(level, 6);
        assertFalse(forgetful.saveWithId().m_128441_("CarrionPos"));
    }

    @Test
    void withoutCarrionItSwoopsAtThePlayer() {
        ServerLevel level = TestWorlds.sandFloor(12);
        CarrionloonEntity loon = loon(level, 0.0D, 0.0D);
        Player player = TestWorlds.add(level, "minecraft:player", 8.0D, 1.0D, 0.0D);

        // Waits up to 300 ticks for the first hit, which must take 3 health; 15 ticks later no
        // second hit has landed, and the next must follow within 40 more ticks.
        tickUntil(level, 300, () -> player.m_21223_() < 20.0F);
        assertEquals(player, loon.m_5448_());
        assertEquals(17.0F, player.m_21223_());
        TestWorlds.tick(level, 15);
        assertEquals(17.0F, player.m_21223_(), "20-tick cooldown between hits");
        tickUntil(level, 40, () -> player.m_21223_() < 17.0F);
    }
}
