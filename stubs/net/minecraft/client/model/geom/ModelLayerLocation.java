// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelLayerLocation (the real one is not served here).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
}
