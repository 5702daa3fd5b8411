// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.culling.Frustum (the real one is not served here).
package net.minecraft.client.renderer.culling;

// No camera here: the frustum only travels to shouldRender.
public class Frustum {
}
