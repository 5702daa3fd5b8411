// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemDisplayContext (the real one is not served here).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
