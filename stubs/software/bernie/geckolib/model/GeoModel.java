// Stand-in for GeckoLib 4's software.bernie.geckolib.model.GeoModel (the real one is not served here).
package software.bernie.geckolib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoEntity> {
    private final Map<ResourceLocation, BakedGeoModel> models = new HashMap<>();
    private final Map<ResourceLocation, Set<String>> animations = new HashMap<>();
    private BakedGeoModel current;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    // the model read from its geo json (once), now the current one for getBone
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return this.current = this.models.computeIfAbsent(location, GeoModel::bake);
    }

    public Optional<GeoBone> getBone(String name) {
        return this.current == null ? Optional.empty() : this.current.getBone(name);
    }

    public Set<String> getAnimationNames(ResourceLocation location) { // host: the names in the animation json
        return this.animations.computeIfAbsent(location, l -> Set.copyOf(read(l).getAsJsonObject("animations").keySet()));
    }

    private static JsonObject read(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.m_135815_();
        // Files are read from the classpath, not through Minecraft's resource manager, so resource
        // packs cannot replace them.
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing resource " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static BakedGeoModel bake(ResourceLocation location) {
        JsonObject geometry = read(location).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        Map<String, GeoBone> bones = new LinkedHashMap<>();
        Map<GeoBone, String> parents = new HashMap<>();
        for (JsonElement element : geometry.getAsJsonArray("bones")) {
            JsonObject json = element.getAsJsonObject();
            List<ModelPart.Cube> cubes = new ArrayList<>();
            if (json.has("cubes")) {
                for (JsonElement cube : json.getAsJsonArray("cubes")) {
                    float[] origin = floats(cube.getAsJsonObject().getAsJsonArray("origin"));
                    float[] size = floats(cube.getAsJsonObject().getAsJsonArray("size"));
                    // Only origin and size are read, so rotation, pivot, UV and inflate are
                    // dropped and each cube comes out unrotated and untextured, unlike GeckoLib's
                    // baking.
                    cubes.add(ModelPart.Cube.of(origin[0], origin[1], origin[2], size[0], size[1], size[2], 0.0F));
                }
            }
            float[] pivot = json.has("pivot") ? floats(json.getAsJsonArray("pivot")) : new float[3];
            // Bone rotation, mirror and visibility fields are not read, unlike in GeckoLib.
            GeoBone bone = new GeoBone(json.get("name").getAsString(), new Vector3f(pivot[0], pivot[1], pivot[2]).div(16.0F), cubes);
            bones.put(bone.getName(), bone);
            if (json.has("parent")) parents.put(bone, json.get("parent").getAsString());
        }
        List<GeoBone> top = new ArrayList<>();
        for (GeoBone bone : bones.values()) {
            String parent = parents.get(bone);
            if (parent == null) top.add(bone);
            else if (bones.containsKey(parent)) bones.get(parent).getChildBones().add(bone);
            else throw new IllegalStateException("bone " + bone.getName() + " has unknown parent " + parent + " in " + location);
        }
        return new BakedGeoModel(top);
    }

    private static float[] floats(JsonArray array) {
        float[] values = new float[array.size()];
        for (int i = 0; i < values.length; i++) values[i] = array.get(i).getAsFloat();
        return values;
    }
}
