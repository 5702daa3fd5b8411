/*
 * Gives GeckoLib the Carrionloon's geometry, texture and animation files. Each method ignores the
 * entity passed in and builds a new ResourceLocation in the orebrood namespace, so every
 * Carrionloon shares the same three assets, which must exist at these paths.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.Orebrood;
import com.alvanor.orebrood.entity.CarrionloonEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class CarrionloonModel extends GeoModel<CarrionloonEntity> {

    @Override
    public ResourceLocation getModelResource(CarrionloonEntity animatable) {
        return new ResourceLocation(Orebrood.MODID, "geo/carrionloon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CarrionloonEntity animatable) {
        return new ResourceLocation(Orebrood.MODID, "textures/entity/carrionloon.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CarrionloonEntity animatable) {
        return new ResourceLocation(Orebrood.MODID, "animations/carrionloon.animation.json");
    }
}
