// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.LivingEntityRenderer (the real one is not served here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poses the model, draws it, then runs each added layer, always with no overlay, so Minecraft's
 * red hurt tint, death roll and model preparation never happen here.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { // addLayer
        return this.layers.add(layer);
    }

    @Override
    public M getModel() {
        return this.model;
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) { // scale
    }

    @Nullable
    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) { // getRenderType: none for an invisible body
        return bodyVisible ? RenderType.m_110458_(this.m_5478_(entity)) : null;
    }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float netHeadYaw = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_) - bodyYaw;
        float headPitch = entity.f_19860_ + (entity.m_146909_() - entity.f_19860_) * partialTick;
        float ageInTicks = entity.f_19797_ + partialTick;
        // walk animation from the horizontal speed: amount up to 1, position advancing with it
        float limbSwingAmount = Math.min(1.0F, (float) Math.sqrt(entity.m_20184_().m_165925_()) * 4.0F);
        // The swing amount comes from the current horizontal speed and the swing position is age
        // times that amount, unlike Minecraft, which keeps a walk animation state updated by
        // movement.
        float limbSwing = ageInTicks * limbSwingAmount;
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F); // model space is upside down, 24 pixels above the feet
        this.m_7546_(entity, poseStack, partialTick);
        poseStack.m_85837_(0.0, -1.5, 0.0);
        this.model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        RenderType type = this.m_7225_(entity, !entity.m_20145_(), false, false); // no viewer sees through invisibility here
        if (type != null) this.model.m_7695_(poseStack, buffers.m_6299_(type), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : this.layers) {
            layer.m_6494_(poseStack, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
    }
}
