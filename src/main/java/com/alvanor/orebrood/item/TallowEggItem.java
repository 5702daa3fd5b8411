/*
 * Handles using a throwable item: it plays a throw sound, spawns a TallowEggProjectile aimed from
 * the player's rotation and carrying the held stack only where f_46443_ is false, and takes one
 * item off the stack when m_7500_ is false. The projectile, not this item, handles what happens
 * after the throw.
 */
package com.alvanor.orebrood.item;

import com.alvanor.orebrood.entity.TallowEggProjectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class TallowEggItem extends Item {
    public TallowEggItem(Item.Properties properties) {
        super(properties);
    }

    // Thrown like a vanilla egg; the projectile decides whether a grub hatches.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The pitch 0.4 / (r × 0.4 + 0.8) changes with each throw; if r lies in [0, 1), it runs
        // from 0.5 at r = 0 down to about 0.33.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11877_, SoundSource.PLAYERS,
                0.5F, 0.4F / (level.f_46441_.m_188501_() * 0.4F + 0.8F));
        // Only one side spawns the projectile, so a single egg exists; the other side just plays
        // the sound and returns.
        if (!level.f_46443_) {
            TallowEggProjectile egg = new TallowEggProjectile(level, player);
            egg.m_37446_(stack);
            egg.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_7967_(egg);
        }
        if (!player.m_7500_()) {
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
