// Stand-in for GeckoLib 4's software.bernie.geckolib.renderer.GeoEntityRenderer (the real one is not served here).
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Vector3f;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Draws a GeckoLib entity model: render advances the entity's animation manager, looks up the
 * baked model and texture, then walks the bone tree inside one pushed pose, and render layers can
 * draw it again through reRender.
 */
public class GeoEntityRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> layers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        this.layers.add(layer);
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) { // getTextureLocation
        return this.model.getTextureResource(animatable);
    }

    @Override
    public void render(T animatable, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        // moving: a horizontal speed above a thousandth of a block per tick (what friction leaves behind is not movement)
        boolean moving = animatable.m_20184_().m_165925_() > 1.0E-6;
        animatable.getAnimatableInstanceCache().getManager().process(moving, this.model.getAnimationNames(this.model.getAnimationResource(animatable)));
        BakedGeoModel baked = this.model.getBakedModel(this.model.getModelResource(animatable));
        RenderType type = RenderType.m_110458_(this.m_5478_(animatable));
        VertexConsumer buffer = buffers.m_6299_(type);
        int overlay = OverlayTexture.f_118083_;
        poseStack.m_85836_();
        this.preRender(poseStack, animatable, baked, buffers, buffer, false, partialTick, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        this.renderBones(baked, poseStack, buffers, animatable, type, buffer, false, partialTick, light, overlay);
        for (GeoRenderLayer<T> layer : this.layers) layer.render(poseStack, animatable, baked, type, buffers, buffer, partialTick, light, overlay);
        poseStack.m_85849_();
    }

    // host (for render layers): the model drawn again into another render type
    public void reRender(BakedGeoModel baked, PoseStack poseStack, MultiBufferSource buffers, T animatable, RenderType type,
                         VertexConsumer buffer, float partialTick, int light, int overlay) {
        poseStack.m_85836_();
        this.preRender(poseStack, animatable, baked, buffers, buffer, true, partialTick, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        this.renderBones(baked, poseStack, buffers, animatable, type, buffer, true, partialTick, light, overlay);
        poseStack.m_85849_();
    }

    private void renderBones(BakedGeoModel baked, PoseStack poseStack, MultiBufferSource buffers, T animatable, RenderType type,
                             VertexConsumer buffer, boolean isReRender, float partialTick, int light, int overlay) {
        float yaw = animatable instanceof LivingEntity living ? Mth.m_14189_(partialTick, living.f_20884_, living.f_20883_) : animatable.m_146908_();
        poseStack.m_85836_();
        this.applyRotations(animatable, poseStack, animatable.f_19797_ + partialTick, yaw, partialTick);
        for (GeoBone bone : baked.topLevelBones()) {
            this.renderRecursively(poseStack, animatable, bone, type, buffers, buffer, isReRender, partialTick, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        poseStack.m_85849_();
    }

    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    }

    /**
     * This stub only turns the model to face the yaw it is given; GeckoLib's own applyRotations
     * also handles the death tilt, the sleeping pose and shaking.
     */
    protected void applyRotations(T animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - rotationYaw));
    }

    // the bone's cubes scaled about its pivot, then its children; a hidden bone hides its children too
    public void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
                                  VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                                  float red, float green, float blue, float alpha) {
        if (bone.isHidden()) return;
        Vector3f pivot = bone.getPivot();
        poseStack.m_85836_();
        // Only a scale about the pivot is applied here, whereas GeckoLib's renderRecursively also
        // applies each bone's translation and rotation.
        poseStack.m_85837_(pivot.x, pivot.y, pivot.z);
        poseStack.m_85841_(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        poseStack.m_85837_(-pivot.x, -pivot.y, -pivot.z);
        for (ModelPart.Cube cube : bone.getCubes()) buffer.addCube(poseStack.last(), cube, packedLight, packedOverlay, red, green, blue, alpha);
        for (GeoBone child : bone.getChildBones()) {
            this.renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
