/*
 * Registers the goad wasp's model layer definition under LAYER and, when an entity type exists for
 * its id in the Forge registry, its renderer, both on the client-side mod bus.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.GoadWaspEntity;
import com.alvanor.orebrood.registry.GoadWaspRegistration;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "orebrood", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GoadWaspClientEvents {
    /**
     * Public so that other client code can bake the model from the same key that layers()
     * registers the definition under.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("orebrood", "goad_wasp"), "main");

    private GoadWaspClientEvents() {
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(LAYER, GoadWaspModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(GoadWaspRegistration.ENTITY_ID);
        if (type != null) {
            // Unchecked cast. A null lookup above skips renderer registration instead of failing.
            event.registerEntityRenderer((EntityType<GoadWaspEntity>) type, GoadWaspRenderer::new);
        }
    }
}
