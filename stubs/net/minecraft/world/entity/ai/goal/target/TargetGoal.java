// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.TargetGoal (the real one is not served here).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

// sets the mob's target on start and keeps it while it stays attackable within follow range
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && this.canAttack(target);
    }

    @Override
    public void m_8056_() {
        this.mob.m_6710_(this.targetMob);
    }

    @Override
    public void m_8041_() {
        this.mob.m_6710_(null);
        this.targetMob = null;
    }

    // alive, not a creative or spectating player, within follow range
    protected boolean canAttack(LivingEntity target) {
        double range = this.mob.m_21133_(Attributes.f_22277_);
        return target != this.mob && target.m_6084_() && !(target instanceof Player p && (p.m_7500_() || p.m_5833_()))
                && this.mob.m_20280_(target) <= range * range;
    }
}
