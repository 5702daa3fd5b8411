// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.CollisionContext (the real one is not served here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
