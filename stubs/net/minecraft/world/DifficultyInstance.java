// Stand-in for Minecraft 1.20.1's net.minecraft.world.DifficultyInstance (the real one is not served here).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty difficulty;

    public DifficultyInstance(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Difficulty m_19048_() { // getDifficulty
        return this.difficulty;
    }
}
