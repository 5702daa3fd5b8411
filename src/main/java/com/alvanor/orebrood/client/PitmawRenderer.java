/*
 * Draws the pitmaw with PitmawModel baked from its layer key, one fixed texture and a 0.42 shadow
 * radius.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.PitmawEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class PitmawRenderer extends MobRenderer<PitmawEntity, PitmawModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("orebrood", "textures/entity/pitmaw.png");

    public PitmawRenderer(EntityRendererProvider.Context context) {
        super(context, new PitmawModel(context.m_174023_(PitmawModel.LAYER_LOCATION)), 0.42F);
    }

    @Override
    public ResourceLocation m_5478_(PitmawEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(PitmawEntity entity, PoseStack poseStack, float partialTick) {
        // Elders are scaled uniformly by 1.24 before the model is drawn; other pitmaws keep the
        // unscaled model.
        if (entity.isElder()) {
            poseStack.m_85841_(1.24F, 1.24F, 1.24F);
        }
    }
}
