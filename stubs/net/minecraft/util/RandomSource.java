// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource (the real one is not served here).
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    public static RandomSource m_216335_(long seed) { // create
        return new RandomSource(new Random(seed));
    }

    public static RandomSource create() {
        return new RandomSource(new Random());
    }

    public int m_188503_(int bound) { // nextInt
        return this.random.nextInt(bound);
    }

    public float m_188501_() { // nextFloat
        return this.random.nextFloat();
    }

    public double m_188500_() { // nextDouble
        return this.random.nextDouble();
    }
}
