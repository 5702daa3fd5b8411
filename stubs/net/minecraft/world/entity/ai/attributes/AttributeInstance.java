// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeInstance (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void m_22100_(double value) { // setBaseValue
        this.baseValue = value;
    }

    public double m_22135_() { // getValue
        double value = this.baseValue;
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADDITION) value += m.amount();
        }
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.amount();
        }
        return this.attribute.sanitize(value);
    }

    // a modifier with the same id replaces the old one
    public void addModifier(AttributeModifier modifier) {
        // The game throws IllegalArgumentException instead when a modifier with this id is already
        // applied.
        this.modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(UUID id) {
        this.modifiers.remove(id);
    }
}
