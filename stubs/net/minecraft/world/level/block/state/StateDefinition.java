// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateDefinition (the real one is not served here).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

// the properties a block's states have; the states themselves are built by Block
public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        private final List<IntegerProperty> properties = new ArrayList<>();

        public Builder<O, S> m_61104_(IntegerProperty... properties) { // add
            for (IntegerProperty property : properties) {
                // Vanilla rejects a repeated name; this rejects only a repeated object.
                if (this.properties.contains(property)) throw new IllegalArgumentException("duplicate property " + property);
                this.properties.add(property);
            }
            return this;
        }

        public List<IntegerProperty> getProperties() {
            return this.properties;
        }
    }
}
