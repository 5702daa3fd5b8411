// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.Heightmap (the real one is not served here).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
