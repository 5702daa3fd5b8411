// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType (the real one is not served here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

// A render type is its kind and its texture; equal arguments give equal render types.
public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) { // entityCutoutNoCull
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) { // entityTranslucent
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) { // entityTranslucentEmissive
        return new RenderType("entity_translucent_emissive", texture);
    }

    public static RenderType m_110452_(ResourceLocation texture) { // entityCutout
        return new RenderType("entity_cutout", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) { // eyes
        return new RenderType("eyes", texture);
    }

    public static RenderType item(ResourceLocation itemId) { // host: an item drawn by the item renderer, keyed by the item's id
        return new RenderType("item", itemId);
    }
}
