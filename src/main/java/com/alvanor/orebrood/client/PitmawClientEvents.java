/*
 * Registers the pitmaw's model layer and renderer on the client mod event bus through two static
 * handlers; the private constructor keeps the class from being instantiated.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.PitmawEntity;
import com.alvanor.orebrood.registry.PitmawRegistration;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "orebrood", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PitmawClientEvents {

    private PitmawClientEvents() {
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(PitmawModel.LAYER_LOCATION, PitmawModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // When PitmawRegistration.entityType() returns null, no renderer is registered and no
        // error is raised.
        EntityType<PitmawEntity> type = PitmawRegistration.entityType();
        if (type != null) {
            event.registerEntityRenderer(type, PitmawRenderer::new);
        }
    }
}
