// Stand-in for GeckoLib 4's software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer (the real one is not served here).
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

// Draws the model again, full bright, with the texture's "_glowmask" twin.
public class AutoGlowingGeoLayer<T extends Entity & GeoEntity> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoEntityRenderer<T> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource,
                       VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        ResourceLocation texture = this.renderer.getGeoModel().getTextureResource(animatable);
        RenderType glow = RenderType.m_110488_(new ResourceLocation(texture.getNamespace(), texture.m_135815_().replaceFirst("\\.png$", "_glowmask.png")));
        this.renderer.reRender(bakedModel, poseStack, bufferSource, animatable, glow, bufferSource.m_6299_(glow), partialTick, 15728640, packedOverlay);
    }
}
