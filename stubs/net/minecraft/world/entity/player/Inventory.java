// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory (the real one is not served here).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35975_ = Arrays.asList(ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_); // armor: boots, legs, chest, helmet
}
