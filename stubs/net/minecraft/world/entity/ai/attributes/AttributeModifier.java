// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeModifier (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID id, double amount, Operation operation) {
    public enum Operation {
        ADDITION,      // base + amount
        MULTIPLY_TOTAL // total * (1 + amount)
    }
}
