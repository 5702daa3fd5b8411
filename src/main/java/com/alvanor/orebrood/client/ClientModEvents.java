/*
 * Registers on the client-side mod event bus the GeckoLib renderers for three of the mod's entity
 * types and the sprite-set provider for the carrion miasma particle. The registry objects are read
 * with get() inside the handlers, when these events fire, not when the class loads.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.registry.ModEntities;
import com.alvanor.orebrood.registry.ModParticles;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "orebrood", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    /**
     * Private constructor, because the class holds only static event handlers.
     */
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.PACKRAT.get(), PackratRenderer::new);
        event.registerEntityRenderer(ModEntities.GILDED_TICK.get(), GildedTickRenderer::new);
        event.registerEntityRenderer(ModEntities.CARRIONLOON.get(), CarrionloonRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.CARRION_MIASMA.get(), CarrionMiasmaParticle.Provider::new);
    }
}
