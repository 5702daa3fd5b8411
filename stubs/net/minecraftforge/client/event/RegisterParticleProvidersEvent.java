// Stand-in for Forge 47's net.minecraftforge.client.event.RegisterParticleProvidersEvent (the real one is not served here).
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    private final Map<ParticleType<?>, Function<SpriteSet, ParticleProvider<?>>> providers;

    public RegisterParticleProvidersEvent(Map<ParticleType<?>, Function<SpriteSet, ParticleProvider<?>>> providers) {
        this.providers = providers;
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, Function<SpriteSet, ParticleProvider<T>> factory) {
        this.providers.put(type, factory::apply);
    }
}
