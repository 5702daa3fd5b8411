/*
 * Renders the goad wasp with a GoadWaspModel built from the layer registered under
 * GoadWaspClientEvents.LAYER, a fixed texture, and a GoadWaspEyesLayer added once in the
 * constructor.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.GoadWaspEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class GoadWaspRenderer extends MobRenderer<GoadWaspEntity, GoadWaspModel> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("orebrood", "textures/entity/goad_wasp.png");

    public GoadWaspRenderer(EntityRendererProvider.Context context) {
        super(context, new GoadWaspModel(context.m_174023_(GoadWaspClientEvents.LAYER)), 0.24F);
        m_115326_(new GoadWaspEyesLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(GoadWaspEntity entity) {
        return TEXTURE;
    }

    @Override
    protected RenderType m_7225_(GoadWaspEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return bodyVisible ? RenderType.m_110473_(TEXTURE) : super.m_7225_(entity, false, translucent, glowing);
    }
}
