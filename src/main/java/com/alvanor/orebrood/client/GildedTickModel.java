/*
 * Points GeckoLib at the gilded tick's geometry, texture and animation files in the orebrood
 * namespace. Each method ignores the entity passed in, so every tick uses the same three assets.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.GildedTickEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class GildedTickModel extends GeoModel<GildedTickEntity> {
    @Override
    public ResourceLocation getModelResource(GildedTickEntity animatable) {
        return new ResourceLocation("orebrood", "geo/gilded_tick.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GildedTickEntity animatable) {
        return new ResourceLocation("orebrood", "textures/entity/gilded_tick.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GildedTickEntity animatable) {
        return new ResourceLocation("orebrood", "animations/gilded_tick.animation.json");
    }
}
