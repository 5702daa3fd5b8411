/*
 * A chrysalis block that ages through AGE 0 to 3 and may then hatch into a BlubberflyEntity, which
 * gets the tamed flag and owner stored in its TallowChrysalisBlockEntity. m_213898_ calls
 * progressOnce once, or twice when the block below is the registered tallow block. Each call
 * either raises the age by one or, at age 3, makes one hatch attempt that replaces the chrysalis
 * with the spawned Blubberfly.
 */
package com.alvanor.orebrood.block;

import com.alvanor.orebrood.entity.BlubberflyEntity;
import com.alvanor.orebrood.registry.TallowgrubRegistration;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class TallowChrysalisBlock extends Block implements EntityBlock {

    /**
     * Only at the top value, 3, does progressOnce try to hatch.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);
    private static final VoxelShape SHAPE = Block.m_49796_(3, 0, 3, 13, 14.5, 13);

    public TallowChrysalisBlock() {
        super(Properties.m_284310_()
                .m_60955_()
                .m_60913_(0.55f, 0.8f)
                .m_60977_()
                .m_278166_(PushReaction.DESTROY));
        m_49959_(m_49966_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TallowChrysalisBlockEntity(pos, state);
    }

    /**
     * Returns true only when a Blubberfly was spawned and the chrysalis removed. An age step or a
     * failed hatch returns false. For example, at age 2 it writes age 3 and returns false.
     */
    private boolean progressOnce(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);
        if (age < 3) {
            level.m_7731_(pos, state.m_61124_(AGE, age + 1), 3);
            return false;
        }

        // Final stage: roll hatch chance, success chance of 1 in 3 per attempt
        if (random.m_188503_(3) == 0) {
            // Tame data is optional: if no TallowChrysalisBlockEntity is found at pos, the
            // Blubberfly spawns without setTameData being called.
            TallowChrysalisBlockEntity chrysalisBlockEntity = level.m_7702_(pos) instanceof TallowChrysalisBlockEntity be ? be : null;
            // If the registry has no type for BLUBBERFLY_ID, or the created entity is not a
            // BlubberflyEntity, nothing hatches. The chrysalis stays at age 3 and retries on later
            // ticks.
            EntityType<?> btype = ForgeRegistries.ENTITY_TYPES.getValue(TallowgrubRegistration.BLUBBERFLY_ID);
            if (btype != null) {
                Entity entity = btype.m_20615_(level);
                if (entity instanceof BlubberflyEntity blubberflyEntity) {
                    if (chrysalisBlockEntity != null) {
                        blubberflyEntity.setTameData(chrysalisBlockEntity.isTamed(), chrysalisBlockEntity.getOwnerUUID());
                    }
                    // Centres the Blubberfly over the block, 0.55 above its base.
                    blubberflyEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.55, pos.m_123343_() + 0.5);
                    // The block entity's data was already copied at the top of this branch, before
                    // the chrysalis is removed here.
                    level.m_7471_(pos, false);
                    level.m_7967_(blubberflyEntity);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Standing on a tallow block grants a second growth attempt per random tick
        Block tallowBlock = ForgeRegistries.BLOCKS.getValue(TallowgrubRegistration.TALLOW_BLOCK_ID);
        // The block below is checked once, before any growth happens.
        boolean standingOnTallow = tallowBlock != null && level.m_8055_(pos.m_7495_()).m_60713_(tallowBlock);

        // A hatch has already removed the chrysalis, so no second attempt follows.
        if (progressOnce(state, level, pos, random)) return;

        if (standingOnTallow) {
            // The first attempt may have raised the age, which leaves the state passed in stale.
            // The state is read again, and the method stops if it is no longer this block.
            // Example: at age 2 on tallow, the first attempt writes 3 and this second attempt then
            // rolls for a hatch.
            BlockState sameState = level.m_8055_(pos);
            if (!sameState.m_60713_(this)) return;
            progressOnce(sameState, level, pos, random);
        }
    }
}
