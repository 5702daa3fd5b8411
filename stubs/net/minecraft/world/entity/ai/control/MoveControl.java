// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.MoveControl (the real one is not served here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// walks straight toward the wanted position; the wish lasts one tick
public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) { // setWantedPosition
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.hasWanted = true;
    }

    public void m_8126_() { // tick
        double dx = this.wantedX - this.mob.m_20185_(), dz = this.wantedZ - this.mob.m_20189_();
        if (!this.hasWanted || dx * dx + dz * dz < 2.5E-7) {
            this.mob.f_20902_ = 0.0F;
            this.hasWanted = false;
            return;
        }
        this.hasWanted = false;
        this.turnToward(dx, dz);
        this.drive((float) (this.speedModifier * this.mob.m_21133_(Attributes.f_22279_)));
    }

    protected void turnToward(double dx, double dz) {
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        this.mob.m_146922_(rotateToward(this.mob.m_146908_(), yaw, 90.0F));
    }

    protected void drive(float speed) {
        this.mob.setSpeed(speed);
        this.mob.f_20902_ = speed;
    }

    // from 'from' toward 'to' by at most maxTurn degrees
    protected static float rotateToward(float from, float to, float maxTurn) {
        float diff = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxTurn, Math.min(maxTurn, diff));
    }
}
