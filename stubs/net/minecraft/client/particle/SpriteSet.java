// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.SpriteSet (the real one is not served here).
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;

public interface SpriteSet {
    ResourceLocation get(int age, int lifetime); // host: the sprite for this point of the particle's life
}
