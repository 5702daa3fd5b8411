/*
 * Drives a gilded tick through small sand test worlds and checks its life cycle: finding a host,
 * pouncing and feeding, being released when the host dies, dying itself, and reloading from saved
 * data. Each test builds a world with TestWorlds, advances it by whole ticks, and reads back the
 * tick's host, its feed counters and the infestation effect it puts on the host. The world records
 * sounds and particles, so the assertions can inspect them afterwards. The monster helper makes a
 * new type on each call, so the hitbox can differ per test while the base attributes stay the
 * same.
 */
package com.alvanor.orebrood.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;
import com.alvanor.orebrood.registry.ModEffects;

import java.util.List;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class GildedTickTest {

    // A plain monster of its own type (20 health, 0.7 speed, 2 attack), standing at x, 1, 0.
    private static Monster monster(ServerLevel level, float width, float height, double x) {
        // A fresh type is built on every call, so each monster can have its own width and height
        // while all of them share the same base attributes.
        EntityType<Monster> type = EntityType.Builder.m_20704_(Monster::new, MobCategory.MONSTER).m_20699_(width, height).m_20712_("zombie");
        // Default attributes go onto the type before the first entity is made from it.
        type.setDefaultAttributes(Monster.m_33035_().m_22265_());
        Monster monster = type.m_20615_(level);
        monster.m_6034_(x, 1.0D, 0.0D);
        level.m_7967_(monster);
        return monster;
    }

    private static GildedTickEntity attachedTick(ServerLevel level, Monster host) {
        // The tick is placed half a block beside the host and given one world tick to attach. The
        // assertion means every caller starts from an attached tick, and that first tick already
        // counts toward the feed ticks.
        GildedTickEntity tick = TestWorlds.add(level, "orebrood:gilded_tick", host.m_20185_() + 0.5D, 1.0D, 0.0D);
        TestWorlds.tick(level, 1);
        assertSame(host, tick.getHost());
        return tick;
    }

    @Test
    void tickPouncesLatchesOnAndFeedsItsHostToStageOne() {
        ServerLevel level = TestWorlds.sandFloor(8);
        Monster host = monster(level, 0.6F, 1.95F, 3.0D);
        GildedTickEntity tick = TestWorlds.add(level, "orebrood:gilded_tick", 0.0D, 1.0D, 0.0D);

        // 210 ticks cover the pounce across the three-block gap and enough feeding to reach stage
        // one.
        TestWorlds.tick(level, 210);

        assertTrue(level.sounds.stream().anyMatch(sound -> sound.sound() == SoundEvents.f_12422_));
        assertSame(host, tick.getHost());
        assertEquals(1, tick.getFeedStage());
        // Stage one shows up as amplifier 1. By the formula checked in the amplifier test, that
        // gives 20 × (1 + 0.5 × 2) = 40, which matches both readings below.
        assertEquals(1, host.m_21124_(ModEffects.GILDED_INFESTATION.get()).m_19564_());
        assertEquals(40.0F, host.m_21233_());
        assertEquals(40.0F, host.m_21223_());
        // While attached, the tick rides 1.95 × 0.53 ≈ 1.0335 above the host's feet, that is, at
        // 0.53 of the host's height.
        assertEquals(host.m_20186_() + 1.95D * 0.53D, tick.m_20186_(), 1.0E-6);
        assertTrue(tick.m_20068_() && tick.f_19794_);
    }

    @Test
    void tickOnlyLatchesOntoLivingUninfestedMonstersOfHostSize() {
        ServerLevel level = TestWorlds.sandFloor(8);
        GildedTickEntity tick = TestWorlds.add(level, "orebrood:gilded_tick", 0.0D, 1.0D, 0.0D);
        // Each candidate here is refused for its own reason: its type is not accepted, it is too
        // small, it is already infested, or it is already dead.
        for (String id : List.of("minecraft:skeleton", "minecraft:wither_skeleton", "minecraft:spider", "minecraft:cave_spider",
                "minecraft:pig", "orebrood:packrat")) {
            TestWorlds.add(level, id, 0.4D, 1.0D, 0.0D);
        }
        // This 0.4 by 0.7 monster is refused, while the 0.3 by 0.8 one added later is taken, so
        // here height rather than width decides.
        monster(level, 0.4F, 0.7F, 0.4D);
        monster(level, 0.6F, 1.95F, 0.4D).m_7292_(new MobEffectInstance(ModEffects.GILDED_INFESTATION.get(), 600, 0, false, false, true));
        // 100 damage kills the 20-health monster outright, leaving a dead candidate within reach.
        monster(level, 0.6F, 1.95F, 0.4D).m_6469_(tick.m_269291_().generic(), 100.0F);

        TestWorlds.tick(level, 5);
        // The test takes the absence of this sound over five ticks to mean that no latch happened.
        assertTrue(level.sounds.stream().noneMatch(sound -> sound.sound() == SoundEvents.f_11745_));

        // Added last, the thin, tall monster is taken within a single tick, which shows the tick
        // was free and still searching.
        Monster thinAndTall = monster(level, 0.3F, 0.8F, 0.4D);
        TestWorlds.tick(level, 1);
        assertSame(thinAndTall, tick.getHost());
    }

    @Test
    void deadHostReleasesTheTickWhichThenStarves() {
        ServerLevel level = TestWorlds.sandFloor(8);
        Monster host = monster(level, 0.6F, 1.95F, 0.0D);
        GildedTickEntity tick = attachedTick(level, host);
        // One attach tick plus 29 more gives the feed count of 30.
        TestWorlds.tick(level, 29);
        assertEquals(30, tick.getFeedTicks());

        // Killing the host frees the tick on the next world tick: it loses both attached flags,
        // gets an upward push of 0.12, and the asserted sound is the latest one recorded.
        host.m_6469_(host.m_269291_().generic(), 100.0F);
        TestWorlds.tick(level, 1);
        assertFalse(tick.isAttached());
        assertFalse(tick.m_20068_() || tick.f_19794_);
        assertEquals(0.12D, tick.m_20184_().f_82480_, 1.0E-9);
        assertEquals(SoundEvents.f_11794_, level.sounds.get(level.sounds.size() - 1).sound());

        // Ten ticks after release the count reads 20, ten below the 30 it had while feeding.
        TestWorlds.tick(level, 10);
        assertEquals(20, tick.getFeedTicks());

        tick.m_6469_(tick.m_269291_().generic(), 100.0F);
        // A tick that dies while starving like this leaves no item, unlike the fed tick in the
        // next test.
        assertTrue(level.getAllEntities().stream().noneMatch(entity -> entity instanceof ItemEntity));
    }

    @Test
    void killedTickLeavesItsHostUninfestedAndDropsGold() {
        ServerLevel level = TestWorlds.sandFloor(8);
        Monster host = monster(level, 0.6F, 1.95F, 0.0D);
        GildedTickEntity tick = attachedTick(level, host);
        // At stage one the host has 40 of 40 health, so 10 damage leaves 30. After the tick dies,
        // the asserted 15 of 20 is the same three-quarter share.
        TestWorlds.tick(level, 200);
        host.m_6469_(host.m_269291_().generic(), 10.0F);

        tick.m_6469_(tick.m_269291_().generic(), 100.0F);

        assertNull(host.m_21124_(ModEffects.GILDED_INFESTATION.get()));
        assertEquals(20.0F, host.m_21233_());
        assertEquals(15.0F, host.m_21223_());
        // The tick's death is the only source of items in this world, so the first item entity
        // found is its drop.
        ItemEntity nuggets = (ItemEntity) level.getAllEntities().stream().filter(entity -> entity instanceof ItemEntity).findFirst().orElseThrow();
        assertSame(Items.f_42587_, nuggets.m_32055_().m_41720_());
        assertTrue(nuggets.m_32055_().m_41613_() >= 1 && nuggets.m_32055_().m_41613_() <= 3);

        // Twenty more ticks let the dead tick be removed and confirm nothing puts the infestation
        // back on the host.
        TestWorlds.tick(level, 20);
        assertTrue(tick.m_213877_());
        assertNull(host.m_21124_(ModEffects.GILDED_INFESTATION.get()));
        assertEquals(20.0F, host.m_21233_());
    }

    @Test
    void infestationModifiersAndGoldDustScaleWithAmplifier() {
        ServerLevel level = TestWorlds.sandFloor(8);
        // Expected particle sends within 12 ticks for amplifiers 0, 1 and 2.
        int[] sends = {3, 4, 6};
        for (int amplifier = 0; amplifier <= 2; amplifier++) {
            Monster monster = monster(level, 0.6F, 1.95F, 0.0D);
            // Cleared on each round so only this monster's sends are counted; the earlier monsters
            // have already lost the effect.
            level.particles.clear();
            monster.m_7292_(new MobEffectInstance(ModEffects.GILDED_INFESTATION.get(), 600, amplifier, false, false, true));
            // Speed and attack gain 25% per amplifier step counted from one, max health 50%, and
            // the fourth attribute goes from 0 to 0.25 per step. At amplifier 2 this gives 0.7 ×
            // 1.75 = 1.225 speed and 20 × 2.5 = 50 health.
            assertEquals(0.7D * (1.0D + 0.25D * (amplifier + 1)), monster.m_21133_(Attributes.f_22279_), 1.0E-9);
            assertEquals(2.0D * (1.0D + 0.25D * (amplifier + 1)), monster.m_21133_(Attributes.f_22281_), 1.0E-9);
            assertEquals(20.0D * (1.0D + 0.5D * (amplifier + 1)), monster.m_21233_(), 1.0E-6);
            assertEquals(0.25D * (amplifier + 1), monster.m_21133_(Attributes.f_22278_), 1.0E-9);

            TestWorlds.tick(level, 12);
            assertEquals(sends[amplifier], level.particles.size());
            for (Level.ParticleRecord record : level.particles) {
                // Each send carries 2 + 2 × amplifier particles at scale 0.75 + 0.1 × amplifier;
                // at amplifier 2 that is 6 particles at 0.95.
                assertEquals(2 + 2 * amplifier, record.count());
                assertEquals(0.75F + 0.1F * amplifier, ((DustParticleOptions) record.options()).getScale(), 1.0E-6);
            }
            // Removing the effect must bring back the base of 20 and zero the fourth attribute, so
            // no modifier outlives the effect.
            monster.m_21195_(ModEffects.GILDED_INFESTATION.get());
            assertEquals(20.0F, monster.m_21233_());
            assertEquals(0.0D, monster.m_21133_(Attributes.f_22278_));
        }

        Monster monster = monster(level, 0.6F, 1.95F, 0.0D);
        // A three-tick effect at amplifier 1 that runs out on its own must also take its attack
        // bonus with it, leaving the base of 2.
        monster.m_7292_(new MobEffectInstance(ModEffects.GILDED_INFESTATION.get(), 3, 1, false, false, true));
        TestWorlds.tick(level, 3);
        assertFalse(monster.m_21023_(ModEffects.GILDED_INFESTATION.get()));
        assertEquals(2.0D, monster.m_21133_(Attributes.f_22281_));
    }

    @Test
    void savedTickFindsItsHostAgainAfterLoading() {
        ServerLevel level = TestWorlds.sandFloor(8);
        Monster host = monster(level, 0.6F, 1.95F, 0.0D);
        GildedTickEntity tick = attachedTick(level, host);
        TestWorlds.tick(level, 49);
        tick.m_146870_();

        // The copy comes only from the saved data, and after one tick in the same level it must
        // find the same host object. It keeps counting: 50 saved feed ticks plus one gives 51.
        GildedTickEntity loaded = (GildedTickEntity) EntityType.loadEntity(tick.saveWithId(), level);
        level.m_7967_(loaded);
        TestWorlds.tick(level, 1);

        assertSame(host, loaded.getHost());
        assertEquals(51, loaded.getFeedTicks());
        assertEquals(host.m_20186_() + 1.95D * 0.53D, loaded.m_20186_(), 1.0E-6);
    }
}
