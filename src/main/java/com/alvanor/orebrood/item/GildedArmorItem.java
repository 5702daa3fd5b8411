/*
 * Armor piece whose full four-piece set keeps a GILDED_INFESTATION effect running on the wearer.
 * onArmorTick does nothing when f_46443_ is set. Otherwise every worn piece records the set state
 * in the player's persistent data under one flag, and only the helmet applies or refreshes the
 * effect. When the set is incomplete, the first piece to see the flag still set clears it and
 * removes the effect if its m_19564_ is 0. Because the flag is then clear, removal is attempted
 * once per break-up instead of on every call. The helmet rescales health after first applying the
 * effect.
 */
package com.alvanor.orebrood.item;

import com.alvanor.orebrood.registry.ModEffects;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class GildedArmorItem extends ArmorItem {
    public GildedArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void onArmorTick(ItemStack stack, Level level, Player player) {
        if (level.f_46443_) {
            return;
        }

        String activeTag = "OrebroodGildedArmorActive";
        boolean fullSetEquipped = isWearingFullGildedSet(player);
        MobEffectInstance existing = player.m_21124_(ModEffects.GILDED_INFESTATION.get());

        if (!fullSetEquipped) {
            if (player.getPersistentData().m_128471_(activeTag)) {
                player.getPersistentData().m_128473_(activeTag);
                // Only an instance with m_19564_ of 0 is removed, so a stronger instance stays in
                // place.
                if (existing != null && existing.m_19564_() == 0) {
                    player.m_21195_(ModEffects.GILDED_INFESTATION.get());
                }
            }
            return;
        }

        player.getPersistentData().m_128379_(activeTag, true);

        // Only the helmet goes on to apply the effect, so four pieces don't each reapply it.
        if (m_266204_() != ArmorItem.Type.HELMET) {
            return;
        }

        if (existing != null && existing.m_19564_() > 0) {
            return;
        }

        // Refreshing waits until m_19557_ is 500 or less. At 501 nothing happens; at 500 the
        // effect is reapplied for 600.
        if (existing != null && existing.m_19557_() > 500) {
            return;
        }

        // Saving the old values lets health be rescaled by the same ratio after the effect goes
        // on: 10 of 20 with a new maximum of 30 becomes 15.
        float oldMaxHealth = player.m_21233_();
        float oldHealth = player.m_21223_();
        boolean firstApplication = existing == null;
        player.m_7292_(new MobEffectInstance(ModEffects.GILDED_INFESTATION.get(), 600, 0, false, false, true));

        // Rescaling happens only on first application. The check on oldMaxHealth avoids dividing
        // by zero, and the result is capped at the new maximum.
        if (firstApplication && oldMaxHealth > 0.0F) {
            player.m_21153_(Math.min(player.m_21233_(), oldHealth * player.m_21233_() / oldMaxHealth));
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Adds a gold translated set-bonus line after the standard tooltip lines.
        tooltip.add(Component.m_237115_("tooltip.orebrood.gilded_set_bonus").m_130940_(ChatFormatting.GOLD));
    }

    private static boolean isWearingFullGildedSet(Player player) {
        // True only when there are exactly four armor slots and every one holds a GildedArmorItem;
        // an empty slot fails the match.
        return player.m_150109_().f_35975_.stream()
            .allMatch(item -> item.m_41720_() instanceof GildedArmorItem)
            && player.m_150109_().f_35975_.size() == 4;
    }
}
