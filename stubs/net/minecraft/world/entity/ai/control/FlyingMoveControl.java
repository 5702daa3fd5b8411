// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.FlyingMoveControl (the real one is not served here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// flies straight toward the wanted position, climbing or sinking to its height
public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() { // tick
        double dx = this.wantedX - this.mob.m_20185_(), dy = this.wantedY - this.mob.m_20186_(), dz = this.wantedZ - this.mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (!this.hasWanted || horizontal * horizontal + dy * dy < 2.5E-7) {
            if (!this.hasWanted && !this.hoversInPlace) this.mob.m_20242_(false);
            this.mob.f_20901_ = 0.0F;
            this.mob.f_20902_ = 0.0F;
            this.hasWanted = false;
            return;
        }
        this.hasWanted = false;
        this.mob.m_20242_(true);
        double speedAttribute = this.mob.m_21133_(this.mob.m_20096_() ? Attributes.f_22279_ : Attributes.f_22280_);
        float speed = (float) (this.speedModifier * speedAttribute);
        float pitch = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
        this.mob.m_146926_(rotateToward(this.mob.m_146909_(), pitch, this.maxTurn));
        if (horizontal > 1.0E-5) this.turnToward(dx, dz);
        this.drive(speed);
        if (horizontal <= 1.0E-5) this.mob.f_20902_ = 0.0F;
        // Vertical input is clamped to the height gap here, while the game sets it to the full
        // speed, positive or negative by the sign of dy.
        this.mob.f_20901_ = (float) Math.max(-speed, Math.min(speed, dy)); // up or down, easing in at the wanted height
    }
}
