// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundSource (the real one is not served here).
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE,
    NEUTRAL,
    PLAYERS
}
