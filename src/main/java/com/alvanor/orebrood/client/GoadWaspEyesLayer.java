/*
 * Supplies the goad wasp's eye texture to the vanilla EyesLayer, which draws it over the model
 * using the one render type built here.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.GoadWaspEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Fullbright eye-glow layer for the goad wasp.
 */
public class GoadWaspEyesLayer extends EyesLayer<GoadWaspEntity, GoadWaspModel> {

    /**
     * Built once in a static field and returned on every call, so each frame reuses the same
     * RenderType.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110488_(
            new ResourceLocation("orebrood", "textures/entity/goad_wasp_eyes.png"));

    public GoadWaspEyesLayer(RenderLayerParent<GoadWaspEntity, GoadWaspModel> parent) {
        super(parent);
    }

    @Override
    public RenderType m_5708_() {
        return RENDER_TYPE;
    }
}
