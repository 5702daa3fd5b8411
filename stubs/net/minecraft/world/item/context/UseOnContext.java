// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.context.UseOnContext (the real one is not served here).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// a use of an item on the top face of a block
public record UseOnContext(Level level, Player player, InteractionHand hand, ItemStack itemInHand, BlockPos clickedPos) {
}
