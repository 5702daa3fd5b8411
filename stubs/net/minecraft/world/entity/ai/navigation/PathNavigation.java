// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.PathNavigation (the real one is not served here).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

// no path-finding: a straight line toward the target, handed to the move control each tick
public class PathNavigation {
    protected final Mob mob;
    private boolean moving;
    private double x, y, z, speed;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        this.x = x;
        this.y = y;
        this.z = z;
        this.speed = speed;
        this.moving = true;
        return true;
    }

    public boolean m_5624_(Entity target, double speed) { // moveTo (the entity's current position)
        return this.m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
    }

    public void m_26573_() { // stop
        this.moving = false;
    }

    public boolean m_26571_() { // isDone
        return !this.moving;
    }

    public void m_7008_(boolean canFloat) { // setCanFloat: straight-line navigation does not route by water
    }

    public void m_7638_() { // tick
        if (!this.moving) return;
        if (this.reached(this.x - this.mob.m_20185_(), this.y - this.mob.m_20186_(), this.z - this.mob.m_20189_())) {
            this.moving = false;
        } else {
            this.mob.m_21566_().m_6849_(this.x, this.y, this.z, this.speed);
        }
    }

    // within half a block horizontally
    protected boolean reached(double dx, double dy, double dz) {
        return dx * dx + dz * dz < 0.25;
    }
}
