// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.TextureSheetParticle (the real one is not served here).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

/**
 * The quad size starts at zero here, unlike Minecraft, which gives it a random default.
 */
public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_; // quadSize
    private ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void m_108339_(SpriteSet sprites) { // setSpriteFromAge
        if (!this.f_107220_) this.sprite = sprites.get(this.f_107224_, this.f_107225_);
    }

    // host getters
    public float quadSize() {
        return this.f_107663_;
    }

    public ResourceLocation sprite() {
        return this.sprite;
    }
}
