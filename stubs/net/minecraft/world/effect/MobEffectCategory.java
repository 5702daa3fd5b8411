// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffectCategory (the real one is not served here).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    NEUTRAL
}
