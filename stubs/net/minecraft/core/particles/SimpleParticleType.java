// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.SimpleParticleType (the real one is not served here).
package net.minecraft.core.particles;

// a particle type that is its own options
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType m_6012_() { // getType
        return this;
    }
}
