// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.DoubleTag (the real one is not served here).
package net.minecraft.nbt;

public class DoubleTag implements Tag {
    private final double value;

    private DoubleTag(double value) {
        this.value = value;
    }

    public static DoubleTag m_128500_(double value) { // valueOf
        return new DoubleTag(value);
    }

    public double getAsDouble() {
        return this.value;
    }

    @Override
    public byte getId() {
        return 6;
    }

    @Override
    public String toString() {
        return this.value + "d";
    }
}
