// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexConsumer (the real one is not served here).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Matrix4f;

public interface VertexConsumer {
    // host: one box drawn under the given pose (nothing is rasterised)
    void addCube(Matrix4f pose, ModelPart.Cube cube, int light, int overlay, float red, float green, float blue, float alpha);
}
