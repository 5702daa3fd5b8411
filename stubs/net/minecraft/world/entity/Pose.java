// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Pose (the real one is not served here).
package net.minecraft.world.entity;

public enum Pose {
    /**
     * Vanilla has many more poses.
     */
    STANDING
}
