// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeSupplier (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
    }

    public Map<Attribute, Double> baseValues() {
        return this.baseValues;
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) { // add
            this.baseValues.put(attribute, value);
            return this;
        }

        /**
         * Copies the map; Minecraft instead freezes the builder so later adds throw.
         */
        public AttributeSupplier m_22265_() { // build
            return new AttributeSupplier(this.baseValues);
        }
    }
}
