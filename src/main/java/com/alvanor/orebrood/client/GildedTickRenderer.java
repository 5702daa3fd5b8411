/*
 * Renders the gilded tick with GeckoLib, changing its pose while it is attached to a host and its
 * look as it feeds. applyRotations keeps the normal rotation for a free tick, but once the tick is
 * attached it turns the model to the host's yaw and tips it over. preRender then shows gold plate
 * bones according to feed stage and swells the abdomen bone by gorge progress before GeckoLib
 * draws the model.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.GildedTickEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class GildedTickRenderer extends GeoEntityRenderer<GildedTickEntity> {
    public GildedTickRenderer(EntityRendererProvider.Context context) {
        super(context, new GildedTickModel());
        this.f_114477_ = 0.18F;
    }

    @Override
    protected void applyRotations(GildedTickEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        if (!animatable.isAttached()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
            return;
        }

        LivingEntity host = animatable.getHost();
        // With no host, the tick's own rotationYaw is used, so an attached tick whose host is
        // missing still gets the tip-over. Otherwise the yaw comes from the host's fields f_20884_
        // and f_20883_ combined with partialTick.
        float hostYaw = host != null
                ? Mth.m_14189_(partialTick, host.f_20884_, host.f_20883_)
                : rotationYaw;

        // While attached, follow the host's body yaw and tip the model over by 90 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - hostYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
    }

    @Override
    public void preRender(PoseStack poseStack, GildedTickEntity animatable, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        int feedStage = animatable.getFeedStage();
        this.getGeoModel().getBone("gold_plate_base").ifPresent(bone -> bone.setHidden(false));
        // The plates stack by stage: stage 0 shows only the base, stage 1 adds mid, and stage 2 or
        // above adds full. Hidden flags are set both ways each frame, so a lower stage hides them
        // again.
        this.getGeoModel().getBone("gold_plate_mid").ifPresent(bone -> bone.setHidden(feedStage < 1));
        this.getGeoModel().getBone("gold_plate_full").ifPresent(bone -> bone.setHidden(feedStage < 2));

        float gorge = animatable.getGorgeProgress();
        // At gorge 1 the abdomen is 1.28 wide and deep but 1.196 tall, so the Y growth is 70
        // percent of the X/Z growth.
        float abdomenXZ = 1.0F + 0.28F * gorge;
        this.getGeoModel().getBone("abdomen").ifPresent(bone -> {
            bone.setScaleX(abdomenXZ);
            bone.setScaleY(1.0F + 0.196F * gorge);
            bone.setScaleZ(abdomenXZ);
        });

        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
