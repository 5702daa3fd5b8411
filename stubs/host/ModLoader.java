// Stand-in host: loads the mod as Forge 47's FML does (mods.toml, @Mod, subscribers, registry and setup events, biome modifiers).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String[] STAND_IN = {"net/minecraft/", "net/minecraftforge/", "software/bernie/", "com/mojang/", "host/"};
    private static ModLoader loaded;

    public final String modId;
    public final IEventBus modBus = new EventBus();
    public final Map<ResourceLocation, List<Item>> creativeTabs = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new LinkedHashMap<>();
    public final Map<ParticleType<?>, Function<SpriteSet, ParticleProvider<?>>> particleProviders = new LinkedHashMap<>();
    private final List<Class<?>> subscribers = new ArrayList<>();
    private boolean client;

    public static synchronized ModLoader load(boolean client) {
        if (loaded == null) loaded = new ModLoader(client);
        else if (client && !loaded.client) loaded.loadClient();
        return loaded;
    }

    private ModLoader(boolean client) {
        Bootstrap.bootStrap();
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("META-INF/mods.toml not on the classpath");
        try (InputStream in = toml.openStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            // Only the first modId after [[mods]] is read, by regex rather than a TOML parser, so
            // just one mod per file is loaded.
            if (!text.contains("[[mods]]") || !m.find(text.indexOf("[[mods]]"))) throw new IllegalStateException("no modId in " + toml);
            this.modId = m.group(1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<String> paths = modPaths(toml);
        boolean constructed = false;
        for (Class<?> cls : modClasses(paths)) {
            Mod annotation = cls.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(this.modId)) {
                construct(cls);
                constructed = true;
            }
            // Subscribers are later matched by side only; the annotation's modid is never checked,
            // unlike FML, which registers only those for the mod being loaded.
            if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) this.subscribers.add(cls);
        }
        if (!constructed) throw new IllegalStateException("no @Mod(\"" + this.modId + "\") class");
        subscribe(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) this.modBus.post(new RegisterEvent(registry));
        this.modBus.post(new EntityAttributeCreationEvent());
        this.modBus.post(new SpawnPlacementRegisterEvent());
        addSpawns(paths);
        // Only these three tabs get the contents event, where Forge posts it for every creative
        // tab.
        for (ResourceLocation tab : List.of(CreativeModeTabs.f_256731_, CreativeModeTabs.f_256968_, CreativeModeTabs.f_256797_)) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            this.modBus.post(event);
            this.creativeTabs.put(tab, event.getEntries());
        }
        if (client) loadClient();
    }

    private void construct(Class<?> cls) {
        FMLJavaModLoadingContext.setCurrent(this.modBus);
        try {
            cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + cls.getName(), e);
        } finally {
            FMLJavaModLoadingContext.setCurrent(null);
        }
    }

    // registers the subscribers for this side that are not registered yet
    private void subscribe(Dist dist) {
        for (Class<?> cls : List.copyOf(this.subscribers)) {
            Mod.EventBusSubscriber s = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (!Arrays.asList(s.value()).contains(dist)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? this.modBus : MinecraftForge.EVENT_BUS).register(cls);
            this.subscribers.remove(cls);
        }
    }

    private void loadClient() {
        this.client = true;
        subscribe(Dist.CLIENT);
        this.modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(this.layerDefinitions));
        this.modBus.post(new EntityRenderersEvent.RegisterRenderers(this.renderers));
        this.modBus.post(new RegisterParticleProvidersEvent(this.particleProviders));
    }

    // Forge's add_spawns biome modifiers, data/<modid>/forge/biome_modifier/*.json, for the overworld
    private void addSpawns(List<String> paths) {
        String folder = "data/" + this.modId + "/forge/biome_modifier/";
        for (String path : paths) {
            if (!path.startsWith(folder) || !path.endsWith(".json")) continue;
            JsonObject modifier;
            try (InputStream in = ModLoader.class.getClassLoader().getResourceAsStream(path)) {
                modifier = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Only add_spawns modifiers whose biomes value is the single overworld tag are
            // applied, and only each spawner's entity type is used; Forge also accepts other biome
            // sets and uses each spawner's weight and counts.
            if (!modifier.get("type").getAsString().equals("forge:add_spawns")
                    || !modifier.get("biomes").isJsonPrimitive() || !modifier.get("biomes").getAsString().equals("#minecraft:is_overworld")) continue;
            JsonElement spawners = modifier.get("spawners");
            for (JsonElement spawner : spawners.isJsonArray() ? spawners.getAsJsonArray() : List.of(spawners)) {
                SpawnPlacements.addSpawn(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(spawner.getAsJsonObject().get("type").getAsString())));
            }
        }
    }

    // the paths beside META-INF/mods.toml (a directory or a jar), sorted
    private static List<String> modPaths(URL toml) {
        List<String> paths = new ArrayList<>();
        try {
            if (toml.getProtocol().equals("jar")) {
                ((JarURLConnection) toml.openConnection()).getJarFile().stream().forEach(e -> paths.add(e.getName()));
            } else {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(p -> paths.add(root.relativize(p).toString().replace('\\', '/')));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(paths); // a stable order of subscribers
        return paths;
    }

    // the mod's classes: those among its paths, minus the stand-in's packages
    private static List<Class<?>> modClasses(List<String> paths) {
        List<Class<?>> classes = new ArrayList<>();
        for (String path : paths) {
            if (!path.endsWith(".class") || path.endsWith("module-info.class") || path.endsWith("package-info.class")
                    || Arrays.stream(STAND_IN).anyMatch(path::startsWith)) continue;
            try {
                classes.add(Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }
}
