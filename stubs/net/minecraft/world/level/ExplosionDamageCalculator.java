// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ExplosionDamageCalculator (the real one is not served here).
package net.minecraft.world.level;

// only named by the mod (it passes null); explosions here use the plain damage of Level.m_255278_
public class ExplosionDamageCalculator {
}
