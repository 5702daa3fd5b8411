// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.util.DefaultRandomPos (the real one is not served here).
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// a random open position near the mob with ground below it; null when ten tries find none
public class DefaultRandomPos {
    @Nullable
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) { // getPos (standing on the ground)
        return pick(mob, horizontal, vertical, null, false);
    }

    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) { // getPosAway (on the far side from avoid)
        return pick(mob, horizontal, vertical, avoid, false);
    }

    // for flyers: an open spot in the air above some ground
    @Nullable
    public static Vec3 getHoverPos(PathfinderMob mob, int horizontal, int vertical) {
        return pick(mob, horizontal, vertical, null, true);
    }

    @Nullable
    private static Vec3 pick(PathfinderMob mob, int horizontal, int vertical, @Nullable Vec3 avoid, boolean hover) {
        Level level = mob.m_9236_();
        RandomSource random = level.f_46441_;
        BlockPos origin = mob.m_20183_();
        for (int i = 0; i < 10; i++) {
            int dx = random.m_188503_(2 * horizontal + 1) - horizontal;
            int dz = random.m_188503_(2 * horizontal + 1) - horizontal;
            if (avoid != null && dx * (mob.m_20185_() - avoid.f_82479_) + dz * (mob.m_20189_() - avoid.f_82481_) <= 0) continue;
            int x = origin.m_123341_() + dx, y = origin.m_123342_() + random.m_188503_(2 * vertical + 1) - vertical, z = origin.m_123343_() + dz;
            if (solid(level, x, y, z)) continue;
            int ground = y - 1;
            while (ground >= y - 2 * vertical && !solid(level, x, ground, z)) ground--;
            if (ground >= y - 2 * vertical) return new Vec3(x + 0.5, hover ? y : ground + 1, z + 0.5);
        }
        return null;
    }

    private static boolean solid(Level level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).isSolid();
    }
}
