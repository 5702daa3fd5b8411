// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.pathfinder.BlockPathTypes (the real one is not served here).
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WATER,
    DANGER_FIRE
}
