// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.ThrownItemRenderer (the real one is not served here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemDisplayContext;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    private final ItemRenderer itemRenderer;

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        // The item is drawn unscaled and unturned, without the game's camera-facing rotation, its
        // scale, or its check that hides the item near the camera in the first ticks.
        if (entity instanceof ThrowableItemProjectile projectile) { // the display context changes nothing here
            this.itemRenderer.m_269128_(projectile.m_7846_(), ItemDisplayContext.FIXED, light, OverlayTexture.f_118083_,
                    poseStack, buffers, entity.m_9236_(), entity.m_19879_());
        }
    }

    @Override
    public ResourceLocation m_5478_(T entity) { // getTextureLocation: items come from the block atlas
        return new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    }
}
