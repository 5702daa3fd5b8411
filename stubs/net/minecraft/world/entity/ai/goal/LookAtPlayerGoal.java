// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (the real one is not served here).
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

// now and then looks at the nearest entity of the class in range for 2-4 seconds
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The level's random is rolled and the mob's own target is never preferred, unlike
        // Minecraft, which rolls the mob's random and looks at the mob's target whenever it has
        // one.
        if (this.mob.m_9236_().f_46441_.m_188501_() >= 0.02F) return false;
        double d = this.lookDistance;
        this.lookAt = this.mob.m_9236_().m_6443_(this.lookAtType, this.mob.m_20191_().m_82377_(d, 3.0, d),
                e -> e != this.mob && e.m_6084_() && this.mob.m_20280_(e) <= d * d)
                .stream().min(Comparator.comparingDouble(this.mob::m_20280_)).orElse(null);
        return this.lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return this.lookAt.m_6084_() && this.mob.m_20280_(this.lookAt) <= this.lookDistance * this.lookDistance && this.lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = 40 + this.mob.m_9236_().f_46441_.m_188503_(40);
    }

    @Override
    public void m_8041_() {
        this.lookAt = null;
    }

    @Override
    public void m_8037_() {
        this.mob.m_21563_().m_24960_(this.lookAt, 10.0F, 40.0F);
        this.lookTime--;
    }
}
