// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource (the real one is not served here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer
}
