// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState (the real one is not served here).
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

// a block with a value for each of its properties; equal when block and values are
public class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return this.block;
    }

    public Integer m_61143_(IntegerProperty property) { // getValue
        Integer value = this.values.get(property);
        if (value == null) throw new IllegalArgumentException("no property " + property + " on " + this);
        return value;
    }

    public BlockState m_61124_(IntegerProperty property, Integer value) { // setValue
        if (!this.values.containsKey(property)) throw new IllegalArgumentException("no property " + property + " on " + this);
        if (!property.isValid(value)) throw new IllegalArgumentException("value " + value + " out of range for " + property);
        Map<IntegerProperty, Integer> copy = new LinkedHashMap<>(this.values);
        copy.put(property, value);
        return new BlockState(this.block, copy);
    }

    public boolean m_60713_(Block block) { // is
        return this.block == block;
    }

    public boolean m_60795_() { // isAir
        return this.block == Blocks.AIR;
    }

    public boolean isSolid() {
        // Every block but air counts as solid here, while in Minecraft plants, fluids and other
        // non-solid blocks do not.
        return !this.m_60795_();
    }

    public boolean m_60643_(BlockGetter level, BlockPos pos, EntityType<?> type) { // isValidSpawn
        // Any non-air block allows spawning here, whatever the type; Minecraft checks the top face
        // and the block's own rules.
        return this.isSolid();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == this.block && s.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.block.hashCode() * 31 + this.values.hashCode();
    }

    @Override
    public String toString() {
        return "BlockState{" + this.block + this.values + "}";
    }
}
