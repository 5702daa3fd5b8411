// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.ParticleRenderType (the real one is not served here).
package net.minecraft.client.particle;

public record ParticleRenderType(String name) {
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("particle_sheet_translucent"); // PARTICLE_SHEET_TRANSLUCENT
}
