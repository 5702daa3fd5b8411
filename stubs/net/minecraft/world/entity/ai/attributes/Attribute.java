// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.Attribute (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String id;
    private final double min;
    private final double max;

    public Attribute(String id, double min, double max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    public double sanitize(double value) {
        return Math.max(this.min, Math.min(this.max, value));
    }

    @Override
    public String toString() {
        return this.id;
    }
}
