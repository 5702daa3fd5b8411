/*
 * Defines a neutral mob effect with colour 0xD6A52A that passes four attribute fields, each with a
 * fixed UUID string, amount and operation, to m_19472_. Its duration test passes more often as the
 * amplifier rises, and on a ServerLevel it emits gold dust scaled by a clamped amplifier stage.
 */
package com.alvanor.orebrood.effect;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.joml.Vector3f;

public final class GildedInfestationEffect extends MobEffect {
    public GildedInfestationEffect() {
        super(MobEffectCategory.NEUTRAL, 0xD6A52A);
        m_19472_(Attributes.f_22279_, "b2c33a0f-c780-42d3-a0b3-688e709082ca", 0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22281_, "f5af1405-df26-42a1-af43-5a7a24bb1d12", 0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22276_, "9a215e17-2a80-4ec1-843b-c6f02af5ef25", 0.5D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22278_, "15e62d0a-ce17-4af9-96ae-e5199a183841", 0.25D, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Amplifier 2 or more gives interval 2, amplifier 1 gives 3, and anything lower, negatives
        // included, gives 4; with amplifier 1 the test passes at durations 9, 6, 3 and 0.
        int interval = amplifier >= 2 ? 2 : amplifier == 1 ? 3 : 4;
        return duration % interval == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Clamping to 0..2 means amplifier 5 acts as stage 2, giving 6 particles of size 0.95,
        // while stage 0 gives 2 particles of size 0.75.
        int stage = Math.max(0, Math.min(2, amplifier));
        int count = 2 + stage * 2;
        float size = 0.75F + stage * 0.10F;
        DustParticleOptions goldDust = new DustParticleOptions(new Vector3f(1.0F, 0.72F, 0.12F), size);

        // The floors of 0.2 and 0.3 keep the spread from shrinking toward zero when m_20205_ or
        // m_20206_ is small.
        double spreadXZ = Math.max(0.2D, entity.m_20205_() * 0.55D);
        double spreadY = Math.max(0.3D, entity.m_20206_() * 0.45D);
        level.m_8767_(
            goldDust,
            entity.m_20185_(),
            entity.m_20186_() + entity.m_20206_() * 0.55D,
            entity.m_20189_(),
            count,
            spreadXZ,
            spreadY,
            spreadXZ,
            0.015D
        );
    }
}
