// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.OverlayTexture (the real one is not served here).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16; // NO_OVERLAY (u 0, v 10 packed)
}
