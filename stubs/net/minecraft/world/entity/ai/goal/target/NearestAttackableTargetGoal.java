// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal (the real one is not served here).
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// about once per randomInterval ticks targets the nearest matching entity of the class in follow range
// (mustReach is not checked: there is no path-finding)
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    @Nullable
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            @Nullable Predicate<LivingEntity> selector) {
        super(mob);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.selector = selector;
    }

    @Override
    public boolean m_8036_() {
        // The level's random is rolled against the full interval, unlike Minecraft, which rolls
        // the mob's random against about half of it, since goals there are started only every
        // other tick.
        if (this.randomInterval > 0 && this.mob.m_9236_().f_46441_.m_188503_(this.randomInterval) != 0) return false;
        double range = this.mob.m_21133_(Attributes.f_22277_);
        this.targetMob = this.mob.m_9236_().m_6443_(this.targetType, this.mob.m_20191_().m_82377_(range, 4.0, range),
                e -> this.canAttack(e) && (this.selector == null || this.selector.test(e))
                        && (!this.mustSee || this.mob.m_21574_().m_148306_(e)))
                .stream().min(Comparator.comparingDouble(this.mob::m_20280_)).orElse(null);
        return this.targetMob != null;
    }
}
