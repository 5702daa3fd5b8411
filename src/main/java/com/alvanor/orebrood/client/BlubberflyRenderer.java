/*
 * Renderer for BlubberflyEntity. It builds a BlubberflyModel from the layer keyed by
 * TallowgrubClientEvents.BLUBBERFLY_LAYER, adds the eyes layer on top, and returns one fixed
 * texture for every entity.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.Orebrood;
import com.alvanor.orebrood.entity.BlubberflyEntity;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlubberflyRenderer extends MobRenderer<BlubberflyEntity, BlubberflyModel> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(Orebrood.MODID, "textures/entity/blubberfly.png");

    public BlubberflyRenderer(EntityRendererProvider.Context ctx) {
        // The baked layer must contain every part name that BlubberflyModel's constructor looks
        // up. The value 0.75F goes to MobRenderer as the shadow radius.
        super(ctx, new BlubberflyModel(ctx.m_174023_(TallowgrubClientEvents.BLUBBERFLY_LAYER)), 0.75F);
        this.m_115326_(new BlubberflyEyesLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(BlubberflyEntity entity) {
        return TEXTURE;
    }

    // Always rendered, regardless of the view frustum
    @Override
    public boolean m_5523_(BlubberflyEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }
}
