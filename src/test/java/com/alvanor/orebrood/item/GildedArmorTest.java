/*
 * Checks the gilded armor set bonus. A player wearing all four pieces on a server level gets a
 * stage-0 gilded infestation effect, higher maximum health and a persistent-data flag, and the
 * effect is renewed every 100 ticks. All three are gone a tick after any piece comes off. It also
 * shows that an existing higher stage is left in place and that a client level gets no bonus. Each
 * piece's tooltip, material and defence, and the material's name and repair item, are checked as
 * well.
 */
package com.alvanor.orebrood.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;
import com.alvanor.orebrood.registry.ModArmorMaterials;
import com.alvanor.orebrood.registry.ModEffects;
import com.alvanor.orebrood.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class GildedArmorTest {
    // The four pieces in the armor slots' order: boots, leggings, chestplate, helmet.
    private static List<ArmorItem> pieces() {
        return List.of((ArmorItem) ModItems.GILDED_BOOTS.get(), (ArmorItem) ModItems.GILDED_LEGGINGS.get(),
                (ArmorItem) ModItems.GILDED_CHESTPLATE.get(), (ArmorItem) ModItems.GILDED_HELMET.get());
    }

    private static Player playerInFullSet(Level level) {
        Player player = new Player(level);
        player.m_6034_(0.0D, 1.0D, 0.0D);
        level.m_7967_(player);
        for (int slot = 0; slot < 4; slot++) {
            // The armor list is written by index, so the order of pieces() decides the slot: index
            // 0 takes the boots.
            player.m_150109_().f_35975_.set(slot, new ItemStack(pieces().get(slot)));
        }
        return player;
    }

    private static MobEffectInstance infestation(Player player) {
        return player.m_21124_(ModEffects.GILDED_INFESTATION.get());
    }

    @Test
    void fullSetInfestsItsWearerUntilAPieceComesOff() {
        Level level = TestWorlds.sandFloor(2);
        Player player = playerInFullSet(level);
        // Health 10.0 of 20 becomes 15.0 of 30 on the first tick, the same half of the maximum.
        player.m_21153_(10.0F);

        TestWorlds.tick(level, 1);
        assertEquals(0, infestation(player).m_19564_());
        assertEquals(30.0F, player.m_21233_());
        assertEquals(15.0F, player.m_21223_());
        assertTrue(player.getPersistentData().m_128471_("OrebroodGildedArmorActive"));

        // The duration is set to 600 and renewed every 100 ticks: 99 more ticks bring it down to
        // 501, and the 100th puts it back to 600.
        TestWorlds.tick(level, 99);
        assertEquals(501, infestation(player).m_19557_());
        TestWorlds.tick(level, 1);
        assertEquals(600, infestation(player).m_19557_());

        // Emptying the boots slot breaks the set. One tick later the effect, the extra 10 maximum
        // health and the flag are all gone.
        player.m_150109_().f_35975_.set(0, ItemStack.f_41583_);
        TestWorlds.tick(level, 1);
        assertNull(infestation(player));
        assertEquals(20.0F, player.m_21233_());
        assertFalse(player.getPersistentData().m_128471_("OrebroodGildedArmorActive"));
    }

    @Test
    void higherStageAndClientLevelAreLeftAloneAndEachPieceNamesTheBonus() {
        Level level = TestWorlds.sandFloor(2);
        Player player = playerInFullSet(level);
        // An amplifier-1 effect of 400 ticks, applied first, is not replaced by the set's stage-0
        // one. After one tick it has only counted down to 399, and it stays after the helmet comes
        // off.
        player.m_7292_(new MobEffectInstance(ModEffects.GILDED_INFESTATION.get(), 400, 1, false, false, true));
        TestWorlds.tick(level, 1);
        assertEquals(1, infestation(player).m_19564_());
        assertEquals(399, infestation(player).m_19557_());
        player.m_150109_().f_35975_.set(3, ItemStack.f_41583_);
        TestWorlds.tick(level, 1);
        assertEquals(1, infestation(player).m_19564_());

        // On a client level the bonus is not applied, even with the full set worn.
        ClientLevel client = new ClientLevel(1L);
        Player clientPlayer = playerInFullSet(client);
        TestWorlds.tick(client, 1);
        assertNull(infestation(clientPlayer));
        assertFalse(clientPlayer.getPersistentData().m_128471_("OrebroodGildedArmorActive"));

        // Defence in the order of pieces(): boots 2, leggings 5, chestplate 6, helmet 2.
        int[] defence = {2, 5, 6, 2};
        for (int slot = 0; slot < 4; slot++) {
            ArmorItem piece = pieces().get(slot);
            List<Component> tooltip = new ArrayList<>();
            piece.m_7373_(new ItemStack(piece), level, tooltip, TooltipFlag.NORMAL);
            // The set-bonus line is expected last, after any other tooltip lines.
            MutableComponent line = (MutableComponent) tooltip.get(tooltip.size() - 1);
            assertEquals("tooltip.orebrood.gilded_set_bonus", line.getKey());
            assertEquals(List.of(ChatFormatting.GOLD), line.getStyle());
            assertSame(ModArmorMaterials.GILDED, piece.getMaterial());
            assertEquals(defence[slot], piece.getDefense());
        }
        assertEquals("orebrood:gilded", ModArmorMaterials.GILDED.m_6082_());
        assertTrue(ModArmorMaterials.GILDED.m_6230_().test(new ItemStack(ModItems.GILDED_CARAPACE.get())));
    }
}
