// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.LookControl (the real one is not served here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

// turns the head toward the point asked for this tick
public class LookControl {
    private final Mob mob;
    private double x, y, z;
    private float yMaxRot, xMaxRot;
    private boolean hasWanted;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float yMaxRot, float xMaxRot) { // setLookAt (the entity's eyes)
        this.setLookAt(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.85, entity.m_20189_(), yMaxRot, xMaxRot);
    }

    public void setLookAt(double x, double y, double z, float yMaxRot, float xMaxRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yMaxRot = yMaxRot;
        this.xMaxRot = xMaxRot;
        this.hasWanted = true;
    }

    public void m_8128_() { // tick
        // With no wish this tick the head stays put here, while the game turns it back toward the
        // body yaw by up to 10 degrees.
        if (!this.hasWanted) return;
        this.hasWanted = false;
        double dx = this.x - this.mob.m_20185_(), dy = this.y - (this.mob.m_20186_() + this.mob.m_20206_() * 0.85), dz = this.z - this.mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal < 1.0E-5 && Math.abs(dy) < 1.0E-5) return;
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
        this.mob.f_20885_ = MoveControl.rotateToward(this.mob.f_20885_, yaw, this.yMaxRot);
        this.mob.m_146926_(MoveControl.rotateToward(this.mob.m_146909_(), pitch, this.xMaxRot));
    }
}
