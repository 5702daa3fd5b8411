/*
 * Draws the packrat through GeckoLib and reshapes bones from entity state on each call, before the
 * parent renders. preRender grows the backpack and pouches with getLoadStage() and hides body and
 * harness bones while the packrat is retreating. renderRecursively then swaps in FULL_BRIGHT light
 * for the two eye bones. Bones are found by name, and ifPresent silently skips any bone the
 * geometry lacks.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.PackratEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class PackratRenderer extends GeoEntityRenderer<PackratEntity> {

    /**
     * Light value handed to the eye bones in place of packedLight.
     */
    private static final int FULL_BRIGHT = 15728880;

    public PackratRenderer(EntityRendererProvider.Context context) {
        super(context, new PackratModel());
        this.f_114477_ = 0.28F;
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public void preRender(PoseStack poseStack, PackratEntity packrat, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        int stage = packrat.getLoadStage();
        // Scales are set on every call rather than multiplied, so they never build up across
        // frames and stage 0 resets them to 1.0. At stage 4 the backpack becomes 1.18 × 1.16 ×
        // 1.24 and each pouch 1.22.
        float widthScale = 1.0F + stage * 0.045F;
        float heightScale = 1.0F + stage * 0.04F;
        float depthScale = 1.0F + stage * 0.06F;
        getGeoModel().getBone("backpack").ifPresent(b -> {
            b.setScaleX(widthScale);
            b.setScaleY(heightScale);
            b.setScaleZ(depthScale);
        });
        float pouchScale = 1.0F + stage * 0.055F;
        getGeoModel().getBone("left_pouch").ifPresent(b -> {
            b.setScaleX(pouchScale);
            b.setScaleY(pouchScale);
            b.setScaleZ(pouchScale);
        });
        getGeoModel().getBone("right_pouch").ifPresent(b -> {
            b.setScaleX(pouchScale);
            b.setScaleY(pouchScale);
            b.setScaleZ(pouchScale);
        });

        // Hiding is also set on every call, so the bones reappear once retreating ends. The
        // harness hides for the whole retreat but the body only while getRetreatTicks() is below
        // 72, so at 72 ticks or more the body shows without straps.
        boolean fullyTucked = packrat.isRetreating() && packrat.getRetreatTicks() < 72;
        getGeoModel().getBone("rat_body").ifPresent(b -> b.setHidden(fullyTucked));
        boolean hideHarness = packrat.isRetreating();
        getGeoModel().getBone("left_shoulder_strap").ifPresent(b -> b.setHidden(hideHarness));
        getGeoModel().getBone("right_shoulder_strap").ifPresent(b -> b.setHidden(hideHarness));
        getGeoModel().getBone("belly_strap").ifPresent(b -> b.setHidden(hideHarness));

        super.preRender(poseStack, packrat, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, PackratEntity packrat, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        String name = bone.getName();
        // Only bones named exactly left_eye or right_eye get FULL_BRIGHT; every other bone keeps
        // the packedLight it was given.
        int light = ("left_eye".equals(name) || "right_eye".equals(name)) ? FULL_BRIGHT : packedLight;
        super.renderRecursively(poseStack, packrat, bone, renderType, bufferSource, buffer, isReRender, partialTick, light, packedOverlay, red, green, blue, alpha);
    }
}
