// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.VoxelShape (the real one is not served here).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

// one box, in block units
public class VoxelShape {
    private final AABB bounds;

    public VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    public AABB bounds() {
        return this.bounds;
    }
}
