/*
 * Holds a chrysalis's tamed flag and owner UUID so TallowChrysalisBlock can pass them to the
 * Blubberfly that hatches. The values are set through setTameData and saved and loaded under the
 * Tamed and Owner keys.
 */
package com.alvanor.orebrood.block;

import com.alvanor.orebrood.registry.TallowgrubRegistration;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class TallowChrysalisBlockEntity extends BlockEntity {

    private boolean tamed;
    private UUID owner;

    public TallowChrysalisBlockEntity(BlockPos pos, BlockState state) {
        super(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(TallowgrubRegistration.CHRYSALIS_BE_ID), pos, state);
    }

    public void setTameData(boolean tamed, UUID owner) {
        this.tamed = tamed;
        this.owner = owner;
        m_6596_();
    }

    public boolean isTamed() {
        return tamed;
    }

    public UUID getOwnerUUID() {
        return owner;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        tamed = tag.m_128471_("Tamed");
        // A missing Owner key reads back as null. This matches the save side, which writes Owner
        // only when it is non-null, so an ownerless chrysalis round-trips unchanged.
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Tamed", tamed);
        if (owner != null) tag.m_128362_("Owner", owner);
    }
}
