// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRendererProvider (the real one is not served here).
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The context here holds only layer definitions and the item renderer, while Minecraft's also
 * carries the dispatcher, resource manager and font.
 */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context); // host

    class Context {
        private final Map<ModelLayerLocation, LayerDefinition> layers;
        private final ItemRenderer itemRenderer;

        public Context(Map<ModelLayerLocation, LayerDefinition> layers, ItemRenderer itemRenderer) {
            this.layers = layers;
            this.itemRenderer = itemRenderer;
        }

        public ModelPart m_174023_(ModelLayerLocation location) { // bakeLayer
            LayerDefinition definition = this.layers.get(location);
            if (definition == null) throw new IllegalArgumentException("no layer definition for " + location);
            return definition.bakeRoot();
        }

        public ItemRenderer m_174025_() { // getItemRenderer
            return this.itemRenderer;
        }
    }
}
