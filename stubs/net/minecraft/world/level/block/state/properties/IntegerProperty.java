// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.IntegerProperty (the real one is not served here).
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty {
    private final String name;
    private final int min;
    private final int max;

    private IntegerProperty(String name, int min, int max) {
        this.name = name;
        this.min = min;
        this.max = max;
    }

    public static IntegerProperty m_61631_(String name, int min, int max) { // create
        if (min < 0 || max <= min) throw new IllegalArgumentException("bad range for " + name + ": " + min + ".." + max);
        return new IntegerProperty(name, min, max);
    }

    public int getMin() {
        return this.min;
    }

    public boolean isValid(int value) {
        return value >= this.min && value <= this.max;
    }

    @Override
    public String toString() {
        // Gives only the name in this stub, while Minecraft's property text also lists its value
        // class and possible values.
        return this.name;
    }
}
