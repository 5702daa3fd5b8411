// Stand-in host: the client's entity render dispatcher (bakes the layers, builds the mod's renderers, renders an entity).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import host.ModLoader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderDispatcher {
    private static final int FULL_BRIGHT = 15728880; // no light engine: sky and block light 15
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    public EntityRenderDispatcher(ModLoader loaded) {
        Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
        loaded.layerDefinitions.forEach((location, definition) -> layers.put(location, definition.get()));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers, new ItemRenderer());
        loaded.renderers.forEach((type, provider) -> this.renderers.put(type, provider.create(context)));
    }

    @Nullable
    public EntityRenderer<?> getRenderer(Entity entity) {
        return this.renderers.get(entity.m_6095_());
    }

    // renders the entity at its position, the camera at the origin; entities without a renderer draw nothing
    @SuppressWarnings("unchecked")
    public void render(Entity entity, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) this.getRenderer(entity);
        if (renderer == null || !renderer.m_5523_(entity, new Frustum(), 0.0, 0.0, 0.0)) return;
        poseStack.m_85836_();
        poseStack.m_85837_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        renderer.render(entity, entity.m_146908_(), partialTick, poseStack, buffers, FULL_BRIGHT);
        poseStack.m_85849_();
    }
}
