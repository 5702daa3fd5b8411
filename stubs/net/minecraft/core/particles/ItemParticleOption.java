// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ItemParticleOption (the real one is not served here).
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack stack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
        this.type = type;
        this.stack = stack;
    }

    @Override
    public ParticleType<ItemParticleOption> m_6012_() { // getType
        return this.type;
    }

    public ItemStack getItem() {
        return this.stack;
    }
}
