// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth (the real one is not served here).
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float radians) { // sin
        return (float) Math.sin(radians);
    }

    public static float m_14036_(float value, float min, float max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14008_(double value, double min, double max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) { // clamp
        return Math.min(Math.max(value, min), max);
    }

    public static float m_14189_(float delta, float start, float end) { // lerp
        return start + delta * (end - start);
    }
}
