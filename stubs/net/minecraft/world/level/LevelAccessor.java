// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelAccessor (the real one is not served here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelAccessor extends BlockGetter {
    Difficulty m_46791_(); // getDifficulty

    int m_6924_(Heightmap.Types type, int x, int z); // getHeight

    boolean m_45527_(BlockPos pos); // canSeeSky

    int m_45517_(LightLayer layer, BlockPos pos); // getBrightness
}
