/*
 * Draws the glassback with its custom model and two extra layers. The constructor bakes the model
 * from the shared layer location, then adds a layer that draws the stored item inside the abdomen
 * and a layer that draws the glass shell with its own texture. The main body uses one fixed
 * texture and a render type built from it, and is scaled by 1.08 before the parent's step.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.GlassbackEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GlassbackRenderer extends MobRenderer<GlassbackEntity, GlassbackModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("orebrood", "textures/entity/glassback.png");
    private static final ResourceLocation GLASS_TEXTURE =
            new ResourceLocation("orebrood", "textures/entity/glassback_glass.png");

    public GlassbackRenderer(EntityRendererProvider.Context context) {
        super(context, new GlassbackModel(context.m_174023_(GlassbackClientEvents.GLASSBACK_LAYER)), 0.55F);
        // The item layer is added before the shell layer, so each frame the item is submitted
        // first and the shell after it.
        m_115326_(new StoredItemLayer(this, context.m_174025_()));
        m_115326_(new GlassShellLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(GlassbackEntity entity) {
        return TEXTURE;
    }

    @Override
    protected RenderType m_7225_(GlassbackEntity entity, boolean bodyVisible,
                                 boolean translucent, boolean appearsGlowing) {
        // When the body is visible, a render type built from TEXTURE is used. Otherwise the parent
        // decides, with bodyVisible passed as false.
        return bodyVisible ? RenderType.m_110458_(TEXTURE)
                : super.m_7225_(entity, false, translucent, appearsGlowing);
    }

    @Override
    protected void m_7546_(GlassbackEntity entity, PoseStack poseStack, float partialTick) {
        // Scales all three axes by 1.08 before calling the parent, so this factor combines with
        // whatever the parent applies.
        poseStack.m_85841_(1.08F, 1.08F, 1.08F);
        super.m_7546_(entity, poseStack, partialTick);
    }

    private static final class StoredItemLayer extends RenderLayer<GlassbackEntity, GlassbackModel> {
        private final ItemRenderer itemRenderer;

        private StoredItemLayer(GlassbackRenderer renderer, ItemRenderer itemRenderer) {
            super(renderer);
            this.itemRenderer = itemRenderer;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                            GlassbackEntity entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            ItemStack stored = entity.getStoredItem();
            // An empty stack draws nothing and leaves the pose stack untouched.
            if (stored.m_41619_()) {
                return;
            }
            GlassbackModel model = m_117386_();
            poseStack.m_85836_();
            // Applies the abdomen part's transform via m_104299_, so the item follows the
            // abdomen's idle pitch set in the model.
            model.getAbdomenPart().m_104299_(poseStack);
            // shrink the item to fit inside the shell; negative Y flips it upright in model space
            poseStack.m_85841_(0.36F, -0.36F, 0.36F);
            // The item is drawn with the FIXED display context, the layer's packedLight, and no
            // overlay.
            itemRenderer.m_269128_(stored, ItemDisplayContext.FIXED, packedLight,
                    OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
            // Restores the pose from the m_85836_ call above, so the next layer starts from the
            // body pose and not the item's shrunken one.
            poseStack.m_85849_();
        }
    }

    private static final class GlassShellLayer extends RenderLayer<GlassbackEntity, GlassbackModel> {
        private GlassShellLayer(GlassbackRenderer renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                            GlassbackEntity entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            GlassbackModel model = m_117386_();
            poseStack.m_85836_();
            model.getAbdomenPart().m_104299_(poseStack);
            ModelPart shell = model.getGlassShellPart();
            // The shell is switched on only for this draw and off again right after, so the main
            // model pass, which sees it off as the constructor left it, never draws it with the
            // body texture.
            shell.f_104207_ = true;
            // The abdomen transform is applied first because the shell is the abdomen's child,
            // then the shell is drawn with GLASS_TEXTURE at full white and the layer's
            // packedLight.
            shell.m_104306_(poseStack,
                    buffer.m_6299_(RenderType.m_234338_(GLASS_TEXTURE)),
                    packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            shell.f_104207_ = false;
            poseStack.m_85849_();
        }
    }
}
