/*
 * Client-only mod-bus listener that registers model layers and renderers for the tallowgrub, the
 * blubberfly and the egg projectile. The layer keys declared here are what the renderers bake
 * their models from, so registerLayers must supply a definition for each one. At renderer
 * registration each entity type is looked up by id in the Forge registry. Any id that resolves to
 * null is skipped, so that entity simply gets no renderer from here.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.registry.TallowgrubRegistration;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "orebrood", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TallowgrubClientEvents {
    /**
     * TallowgrubRenderer bakes its model from this key.
     */
    public static final ModelLayerLocation TALLOWGRUB_LAYER = new ModelLayerLocation(new ResourceLocation("orebrood", "tallowgrub"), "main");
    public static final ModelLayerLocation BLUBBERFLY_LAYER = new ModelLayerLocation(new ResourceLocation("orebrood", "blubberfly"), "main");

    private TallowgrubClientEvents() {
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(TALLOWGRUB_LAYER, TallowgrubModel::createBodyLayer);
        event.registerLayerDefinition(BLUBBERFLY_LAYER, BlubberflyModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The raw EntityType cast lets the renderer constructor reference fit
        // registerEntityRenderer when the type is only known as a wildcard.
        EntityType<?> tallowgrub = ForgeRegistries.ENTITY_TYPES.getValue(TallowgrubRegistration.ENTITY_ID);
        if (tallowgrub != null) {
            event.registerEntityRenderer((EntityType) tallowgrub, TallowgrubRenderer::new);
        }
        EntityType<?> blubberfly = ForgeRegistries.ENTITY_TYPES.getValue(TallowgrubRegistration.BLUBBERFLY_ID);
        if (blubberfly != null) {
            event.registerEntityRenderer((EntityType) blubberfly, BlubberflyRenderer::new);
        }
        // The egg projectile renders as a plain thrown item.
        EntityType<?> eggProjectile = ForgeRegistries.ENTITY_TYPES.getValue(TallowgrubRegistration.EGG_PROJECTILE_ID);
        if (eggProjectile != null) {
            event.registerEntityRenderer((EntityType) eggProjectile, ThrownItemRenderer::new);
        }
    }
}
