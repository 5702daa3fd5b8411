// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TooltipFlag (the real one is not served here).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {}; // plain tooltips (not advanced)
}
