/*
 * Registers the glassback's client-side pieces: its model layer definition under GLASSBACK_LAYER
 * and its renderer. The entity type is looked up by id in the Forge registry rather than held as a
 * field, and if nothing is registered under that id, no renderer is added.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.GlassbackEntity;
import com.alvanor.orebrood.registry.GlassbackRegistration;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "orebrood", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GlassbackClientEvents {

    /**
     * This is a shared key: GlassbackRenderer bakes its model from this same location, so the
     * registration and the lookup must use this one constant.
     */
    public static final ModelLayerLocation GLASSBACK_LAYER = new ModelLayerLocation(
            new ResourceLocation("orebrood", "glassback"), "main");

    private GlassbackClientEvents() {}

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(GLASSBACK_LAYER, GlassbackModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(GlassbackRegistration.ENTITY_ID);
        if (type != null) {
            // Unchecked cast: whatever type is registered under ENTITY_ID is treated as the
            // glassback's type.
            event.registerEntityRenderer((EntityType<GlassbackEntity>) type, GlassbackRenderer::new);
        }
    }
}
