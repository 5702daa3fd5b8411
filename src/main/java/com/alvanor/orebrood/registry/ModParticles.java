/*
 * Declares a deferred register of particle types under orebrood with one simple particle,
 * carrion_miasma.
 */
package com.alvanor.orebrood.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "orebrood");

    /**
     * Passing false leaves the particle subject to the usual client particle limit. The entry
     * exists only after PARTICLES is registered on the mod bus.
     */
    public static final RegistryObject<SimpleParticleType> CARRION_MIASMA =
            PARTICLES.register("carrion_miasma", () -> new SimpleParticleType(false));

    private ModParticles() {}
}
