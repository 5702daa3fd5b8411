// Stand-in host: a MultiBufferSource that records what was drawn into which render type (nothing is rasterised).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import org.joml.Matrix4f;

public class RecordingBufferSource implements MultiBufferSource {
    public record Draw(Matrix4f pose, ModelPart.Cube cube, int light, int overlay, float red, float green, float blue, float alpha) {
    }

    private final Map<RenderType, List<Draw>> draws = new LinkedHashMap<>();

    @Override
    public VertexConsumer m_6299_(RenderType type) { // getBuffer
        return (pose, cube, light, overlay, red, green, blue, alpha) -> this.draws.computeIfAbsent(type, t -> new ArrayList<>())
                .add(new Draw(new Matrix4f(pose), cube, light, overlay, red, green, blue, alpha));
    }

    public List<RenderType> used() { // render types drawn into, in first-draw order
        return List.copyOf(this.draws.keySet());
    }

    public List<Draw> draws(RenderType type) {
        return this.draws.getOrDefault(type, List.of());
    }

    public int cubes(RenderType type) {
        return this.draws(type).size();
    }
}
