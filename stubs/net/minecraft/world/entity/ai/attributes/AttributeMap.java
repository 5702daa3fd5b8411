// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeMap (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.baseValues().forEach((attribute, value) -> this.instances.put(attribute, new AttributeInstance(attribute, value)));
    }

    // null when the entity's supplier lacks the attribute
    public AttributeInstance getInstance(Attribute attribute) {
        return this.instances.get(attribute);
    }
}
