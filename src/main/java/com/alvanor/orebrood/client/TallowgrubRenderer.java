/*
 * Draws the tallowgrub with TallowgrubModel baked from TALLOWGRUB_LAYER, one fixed texture and a
 * 0.34 shadow radius.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.TallowgrubEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TallowgrubRenderer extends MobRenderer<TallowgrubEntity, TallowgrubModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("orebrood", "textures/entity/tallowgrub.png");

    public TallowgrubRenderer(EntityRendererProvider.Context context) {
        super(context, new TallowgrubModel(context.m_174023_(TallowgrubClientEvents.TALLOWGRUB_LAYER)), 0.34F);
    }

    @Override
    public ResourceLocation m_5478_(TallowgrubEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(TallowgrubEntity entity, PoseStack poseStack, float partialTick) {
        // Whole-body scale by growth stage (0 → 0.82, 1 → 0.94, any other value → 1.04). It stacks
        // on the per-part scales the model sets, so a stage-0 head ends up at 0.82 × 0.84 of its
        // baked width.
        float scale = entity.getGrowthStage() == 0 ? 0.82F : entity.getGrowthStage() == 1 ? 0.94F : 1.04F;
        poseStack.m_85841_(scale, scale, scale);
        // Called after this scale is applied, so any transform the superclass hook adds is
        // combined with it.
        super.m_7546_(entity, poseStack, partialTick);
    }
}
