/*
 * A tinted particle that starts with a small drift and a random size, then on each update wobbles
 * sideways, grows and fades in proportion to the ratio of f_107224_ to f_107225_. The nested
 * Provider creates each particle with its shared SpriteSet, which the particle applies again on
 * every update.
 */
package com.alvanor.orebrood.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public final class CarrionMiasmaParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;

    private CarrionMiasmaParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;

        // Also the divisor for t in m_5989_; a draw of 10 makes it 34.
        this.f_107225_ = 24 + this.f_107223_.m_188503_(18);
        this.f_172258_ = 0.91F;
        this.f_107226_ = -0.012F;

        // Incoming xd and zd keep 0.28 of their value plus a jitter of (r − 0.5) × 0.022. yd keeps
        // only 0.15 on top of a positive base, so a draw of 0.5 with yd = 0 gives f_107216_ =
        // 0.018 + 0.014 = 0.032.
        this.f_107215_ = xd * 0.28D + (this.f_107223_.m_188500_() - 0.5D) * 0.022D;
        this.f_107216_ = 0.018D + this.f_107223_.m_188500_() * 0.028D + yd * 0.15D;
        this.f_107217_ = zd * 0.28D + (this.f_107223_.m_188500_() - 0.5D) * 0.022D;

        // Kept separately because m_5989_ rebuilds f_107663_ from it each update instead of
        // compounding. A draw of 0.5 gives 0.24.
        this.baseSize = 0.16F + this.f_107223_.m_188501_() * 0.16F;
        this.f_107663_ = this.baseSize;

        this.f_107230_ = 0.72F + this.f_107223_.m_188501_() * 0.16F;

        float roll = this.f_107223_.m_188501_();
        // Thresholds of 0.34 and 0.68 pick one of three preset triples for f_107227_ to f_107229_,
        // each with odds of about a third.
        if (roll < 0.34F) {
            this.f_107227_ = 0.30F;
            this.f_107228_ = 0.36F;
            this.f_107229_ = 0.12F;
        } else if (roll < 0.68F) {
            this.f_107227_ = 0.39F;
            this.f_107228_ = 0.31F;
            this.f_107229_ = 0.12F;
        } else {
            this.f_107227_ = 0.20F;
            this.f_107228_ = 0.29F;
            this.f_107229_ = 0.10F;
        }

        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Skips the extra updates once the super call has set f_107220_.
        if (this.f_107220_) return;

        // Adding 3 × f_107212_ or f_107214_ to the phase puts particles at different spots out of
        // step. Each update nudges these values by at most 0.0015.
        this.f_107215_ += Math.sin((this.f_107224_ + this.f_107212_ * 3.0D) * 0.31D) * 0.0015D;
        this.f_107217_ += Math.cos((this.f_107224_ + this.f_107214_ * 3.0D) * 0.27D) * 0.0015D;

        // Both values are derived from t on each update. At t = 0.5 the size is baseSize × 1.325
        // and f_107230_ is 0.41; at t = 1 the size is 1.8 × baseSize and f_107230_ is 0. Math.max
        // stops f_107230_ from going negative.
        float t = (float) this.f_107224_ / (float) this.f_107225_;
        this.f_107663_ = this.baseSize * (0.85F + t * 0.95F);
        this.f_107230_ = Math.max(0.0F, 0.82F * (1.0F - t));
        this.m_108339_(this.sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xd, double yd, double zd) {
            return new CarrionMiasmaParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
