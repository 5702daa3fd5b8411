// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.PushReaction (the real one is not served here).
package net.minecraft.world.level.material;

public enum PushReaction {
    /**
     * Vanilla has more push reactions.
     */
    NORMAL,
    DESTROY
}
