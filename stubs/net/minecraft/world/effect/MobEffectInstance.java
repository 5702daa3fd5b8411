// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffectInstance (the real one is not served here).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() { // getEffect
        return this.effect;
    }

    public int m_19557_() { // getDuration
        return this.duration;
    }

    public int m_19564_() { // getAmplifier
        return this.amplifier;
    }

    // one tick: applies the effect on its ticks, counts down; false once expired
    public boolean tick(LivingEntity entity) {
        if (this.duration > 0) {
            if (this.effect.m_6584_(this.duration, this.amplifier)) this.effect.m_6742_(entity, this.amplifier);
            this.duration--;
        }
        return this.duration > 0;
    }
}
