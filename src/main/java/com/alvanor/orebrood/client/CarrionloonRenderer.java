/*
 * Draws the Carrionloon with a GeckoLib model whose size tracks its bloat stage. Before each
 * frame, preRender enlarges the whole pose, widens the bladder bone, collapses the proboscis
 * unless the entity is feeding, and recomputes f_114477_, then hands off to GeckoLib's own
 * preRender.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.CarrionloonEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class CarrionloonRenderer extends GeoEntityRenderer<CarrionloonEntity> {
    public CarrionloonRenderer(EntityRendererProvider.Context context) {
        super(context, new CarrionloonModel());
        this.f_114477_ = 0.4F;
    }

    @Override
    public void preRender(PoseStack poseStack, CarrionloonEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        int bloatStage = animatable.getBloatStage();
        // Each bloat stage adds 18 percent to the whole body, so stage 2 gives 1 + 2 * 0.18 = 1.36
        // on every axis.
        float bodyScale = 1.0F + bloatStage * 0.18F;
        poseStack.m_85841_(bodyScale, bodyScale, bodyScale);

        this.getGeoModel().getBone("bladder").ifPresent(bone -> {
            bone.setScaleX(1.0F + bloatStage * 0.10F);
            bone.setScaleY(1.0F + bloatStage * 0.07F);
            bone.setScaleZ(1.0F + bloatStage * 0.10F);
        });
        this.getGeoModel().getBone("proboscis").ifPresent(bone -> {
            bone.setScaleX(1.0F);
            bone.setScaleY(1.0F);
            // When not feeding, the proboscis is flattened to 0.025 along Z so it almost vanishes,
            // while X and Y are set back to 1 every frame.
            bone.setScaleZ(animatable.isFeeding() ? 1.0F : 0.025F);
        });

        // This value is recomputed from the 0.4 base each frame rather than added to, so stage 2
        // gives 0.4 + 2 * 0.12 = 0.64.
        this.f_114477_ = 0.4F + bloatStage * 0.12F;
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
