// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity (the real one is not served here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private BlockState state;
    private boolean changed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    public void m_142466_(CompoundTag tag) { // load
    }

    protected void m_183515_(CompoundTag tag) { // saveAdditional
    }

    public void m_6596_() { // setChanged
        // Only a flag is set; Minecraft also marks the chunk for saving and updates nearby
        // comparators.
        this.changed = true;
    }

    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        this.m_142466_(tag);
    }

    public boolean isChanged() {
        return this.changed;
    }

    public BlockEntityType<?> getType() {
        return this.type;
    }

    public BlockPos getBlockPos() {
        return this.pos;
    }

    public BlockState getBlockState() {
        return this.state;
    }

    public void setBlockState(BlockState state) {
        this.state = state;
    }
}
