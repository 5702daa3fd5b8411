// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.RandomLookAroundGoal (the real one is not served here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

// now and then looks in a random horizontal direction for 1-2 seconds
public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private double relX, relZ;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Draws from the level's random; Minecraft's goal draws from the mob's own random.
        return this.mob.m_9236_().f_46441_.m_188501_() < 0.02F;
    }

    @Override
    public boolean m_8045_() {
        return this.lookTime >= 0;
    }

    @Override
    public void m_8056_() {
        double angle = Math.PI * 2.0 * this.mob.m_9236_().f_46441_.m_188500_();
        this.relX = Math.cos(angle);
        this.relZ = Math.sin(angle);
        this.lookTime = 20 + this.mob.m_9236_().f_46441_.m_188503_(20);
    }

    @Override
    public void m_8037_() {
        this.lookTime--;
        this.mob.m_21563_().setLookAt(this.mob.m_20185_() + this.relX, this.mob.m_20186_() + this.mob.m_20206_() * 0.85,
                this.mob.m_20189_() + this.relZ, 10.0F, 40.0F);
    }
}
