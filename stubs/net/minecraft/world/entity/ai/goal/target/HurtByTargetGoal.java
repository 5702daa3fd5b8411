// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal (the real one is not served here).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

// targets whoever last hurt the mob
public class HurtByTargetGoal extends TargetGoal {
    private int timestamp = -1; // tick of the hurt last acted on

    public HurtByTargetGoal(PathfinderMob mob) {
        super(mob);
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.mob.m_21188_();
        if (this.mob.m_21213_() == this.timestamp || attacker == null || !this.canAttack(attacker)) return false;
        this.targetMob = attacker;
        return true;
    }

    @Override
    public void m_8056_() {
        this.timestamp = this.mob.m_21213_();
        super.m_8056_();
    }
}
