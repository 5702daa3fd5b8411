// Stand-in host: the client's particle engine (providers from the registered sprite-set factories, live particles ticked).
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import host.ModLoader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> live = new ArrayList<>();

    public ParticleEngine(ModLoader loaded) {
        loaded.particleProviders.forEach((type, factory) -> this.providers.put(type, factory.apply(sprites(type))));
    }

    // the sprite names listed in assets/<ns>/particles/<name>.json, spread over the particle's life
    private static SpriteSet sprites(ParticleType<?> type) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (id == null) throw new IllegalStateException("unregistered particle type " + type);
        String path = "assets/" + id.getNamespace() + "/particles/" + id.m_135815_() + ".json";
        List<ResourceLocation> names = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing particle description " + path);
            for (JsonElement name : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                names.add(new ResourceLocation(name.getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (names.isEmpty()) throw new IllegalStateException("no textures in " + path);
        // The sprite index is age × (n − 1) / lifetime as in the game, but it is clamped to the
        // last sprite and a lifetime of 0 is read as 1, where the game would throw. With 3
        // textures, lifetime 10 and age 6, the index is 1.
        return (age, lifetime) -> names.get(Math.min(names.size() - 1, age * (names.size() - 1) / Math.max(1, lifetime)));
    }

    // makes a particle with the provider of the options' type and keeps it alive; null when there is none
    @Nullable
    @SuppressWarnings("unchecked")
    public Particle create(ParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) this.providers.get(options.m_6012_());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        // Live particles are not capped here, unlike the game's per-render-type limit.
        if (particle != null) this.live.add(particle);
        return particle;
    }

    public void tick() {
        for (Particle particle : List.copyOf(this.live)) particle.m_5989_();
        this.live.removeIf(particle -> !particle.alive());
    }

    public List<Particle> live() {
        return Collections.unmodifiableList(this.live);
    }
}
