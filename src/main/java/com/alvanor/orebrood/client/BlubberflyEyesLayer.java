/*
 * Extra render layer for the Blubberfly, drawn through EyesLayer with a render type built once
 * from blubberfly_eyes.png. BlubberflyRenderer adds it in its constructor.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.Orebrood;
import com.alvanor.orebrood.entity.BlubberflyEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class BlubberflyEyesLayer extends EyesLayer<BlubberflyEntity, BlubberflyModel> {

    private static final RenderType RENDER_TYPE = RenderType.m_110488_(
            new ResourceLocation(Orebrood.MODID, "textures/entity/blubberfly_eyes.png"));

    public BlubberflyEyesLayer(RenderLayerParent<BlubberflyEntity, BlubberflyModel> renderer) {
        super(renderer);
    }

    /**
     * Returns the one shared instance on every call.
     */
    @Override
    public RenderType m_5708_() {
        return RENDER_TYPE;
    }
}
