// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions (the real one is not served here).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType
}
