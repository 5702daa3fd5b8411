/*
 * Points the GeckoLib renderer at the packrat's geometry, texture and animation files under the
 * orebrood namespace. Each getter ignores its entity argument and builds a new ResourceLocation
 * per call, so every packrat shares the same three resources.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.PackratEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PackratModel extends GeoModel<PackratEntity> {

    @Override
    public ResourceLocation getModelResource(PackratEntity animatable) {
        return new ResourceLocation("orebrood", "geo/packrat.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PackratEntity animatable) {
        return new ResourceLocation("orebrood", "textures/entity/packrat.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PackratEntity animatable) {
        return new ResourceLocation("orebrood", "animations/packrat.animation.json");
    }
}
