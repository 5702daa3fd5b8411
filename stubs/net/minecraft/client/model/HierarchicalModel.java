// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HierarchicalModel (the real one is not served here).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    public abstract ModelPart m_142109_(); // root

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) { // renderToBuffer
        this.m_142109_().m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
    }
}
