// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LightLayer (the real one is not served here).
package net.minecraft.world.level;

public enum LightLayer {
    SKY,
    BLOCK
}
