// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.sensing.Sensing (the real one is not served here).
package net.minecraft.world.entity.ai.sensing;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

// line of sight, remembered for the rest of the tick
public class Sensing {
    private final Mob mob;
    private final Map<Entity, Boolean> seen = new HashMap<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void tick() {
        this.seen.clear();
    }

    public boolean m_148306_(Entity target) { // hasLineOfSight
        return this.seen.computeIfAbsent(target, this::clearLine);
    }

    // true unless a solid block lies on the straight line between the eyes
    private boolean clearLine(Entity target) {
        double x0 = this.mob.m_20185_(), y0 = this.mob.m_20186_() + this.mob.m_20206_() * 0.85, z0 = this.mob.m_20189_();
        double dx = target.m_20185_() - x0, dy = target.m_20186_() + target.m_20206_() * 0.85 - y0, dz = target.m_20189_() - z0;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = BlockPos.m_274561_(x0 + dx * t, y0 + dy * t, z0 + dz * t);
            if (this.mob.m_9236_().m_8055_(pos).isSolid()) return false;
        }
        return true;
    }
}
