// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.FollowOwnerGoal (the real one is not served here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

// an owner farther than startDistance is followed until within stopDistance
public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speed;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;
    private int timeToRecalcPath;

    /**
     * canFly is ignored here; in the game it decides where the pet may teleport.
     */
    public FollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        UUID id = this.tamable.m_21805_();
        if (id == null || !(this.tamable.m_9236_() instanceof ServerLevel level)) return false;
        if (!(level.m_8791_(id) instanceof LivingEntity found) || found.m_5833_()) return false;
        if (this.tamable.m_20280_(found) < this.startDistance * this.startDistance) return false;
        this.owner = found;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !this.tamable.m_21573_().m_26571_() && this.tamable.m_20280_(this.owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void m_8056_() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        this.tamable.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        this.tamable.m_21563_().m_24960_(this.owner, 10.0F, 40.0F);
        // The pet never teleports here, while the game teleports it to an owner 12 or more blocks
        // away.
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = 10;
            this.tamable.m_21573_().m_5624_(this.owner, this.speed);
        }
    }
}
