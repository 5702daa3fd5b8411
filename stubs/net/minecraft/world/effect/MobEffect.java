// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffect (the real one is not served here).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /**
     * Category and colour are dropped here; Minecraft keeps both for its getters.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) { // addAttributeModifier
        this.modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), amount, operation));
        return this;
    }

    public boolean m_6584_(int duration, int amplifier) { // isDurationEffectTick
        return false;
    }

    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
    }

    // on add: each modifier with amount x (amplifier + 1)
    public void addAttributeModifiers(LivingEntity entity, AttributeMap map, int amplifier) {
        this.modifiers.forEach((attribute, m) -> {
            AttributeInstance instance = map.getInstance(attribute);
            // Minecraft first removes any modifier with this id; this stub adds without removing.
            if (instance != null) instance.addModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation()));
        });
    }

    public void removeAttributeModifiers(LivingEntity entity, AttributeMap map, int amplifier) {
        this.modifiers.forEach((attribute, m) -> {
            AttributeInstance instance = map.getInstance(attribute);
            if (instance != null) instance.removeModifier(m.id());
        });
    }
}
