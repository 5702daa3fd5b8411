// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.MeleeAttackGoal (the real one is not served here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

// chases the target and hits it when in reach, at most every 20 ticks
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPath;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && !(target instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_() && (this.followingTargetEvenIfNotSeen || !this.mob.m_21573_().m_26571_());
    }

    @Override
    public void m_8056_() {
        // Starting neither marks the mob aggressive nor clears the attack cooldown, unlike
        // Minecraft, which does both.
        this.mob.m_21573_().m_5624_(this.mob.m_5448_(), this.speed);
        this.ticksUntilNextPath = 0;
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) return;
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--this.ticksUntilNextPath <= 0 && (this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(target))) {
            // A far target adds no extra delay, unlike Minecraft, which adds 10 ticks beyond 32
            // blocks and 5 beyond 16.
            this.ticksUntilNextPath = 4 + this.mob.m_9236_().f_46441_.m_188503_(7);
            this.mob.m_21573_().m_5624_(target, this.speed);
        }
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        if (this.ticksUntilNextAttack == 0 && this.mob.m_20280_(target) <= this.m_6639_(target)) {
            this.ticksUntilNextAttack = 20;
            // No arm swing, unlike Minecraft, which swings the main hand first.
            this.mob.m_7327_(target);
        }
    }

    protected double m_6639_(LivingEntity target) { // getAttackReachSqr
        double reach = this.mob.m_20205_() * 2.0;
        return reach * reach + target.m_20205_();
    }
}
