// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.HitResult (the real one is not served here).
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return this.location;
    }
}
