// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes (the real one is not served here).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// the vanilla particle types the mod uses, registered under their vanilla ids
public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block"); // BLOCK
    public static final ParticleType<ItemParticleOption> f_123752_ = register("item"); // ITEM
    public static final ParticleType<DustParticleOptions> DUST = register("dust");

    private static <T extends ParticleOptions> ParticleType<T> register(String path) {
        ParticleType<T> type = new ParticleType<>(false);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", path), type);
        return type;
    }
}
