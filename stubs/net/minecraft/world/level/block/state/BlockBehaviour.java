// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockBehaviour (the real one is not served here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    private static final VoxelShape FULL_BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { // getShape
        return FULL_BLOCK;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { // randomTick
    }

    public boolean isRandomlyTicking(BlockState state) {
        return this.properties.randomTicks;
    }

    public static class Properties {
        private float destroyTime;
        private float explosionResistance;
        private boolean canOcclude = true;
        private boolean randomTicks;
        private PushReaction pushReaction = PushReaction.NORMAL;

        public static Properties m_284310_() { // of
            return new Properties();
        }

        public Properties m_60955_() { // noOcclusion
            this.canOcclude = false;
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) { // strength
            this.destroyTime = destroyTime;
            // Stored as given, while Minecraft clamps a negative explosion resistance to zero.
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60977_() { // randomTicks
            this.randomTicks = true;
            return this;
        }

        public Properties m_278166_(PushReaction reaction) { // pushReaction
            this.pushReaction = reaction;
            return this;
        }
    }
}
