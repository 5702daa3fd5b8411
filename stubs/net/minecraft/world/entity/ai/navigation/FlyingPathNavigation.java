// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.FlyingPathNavigation (the real one is not served here).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /**
     * Vanilla hands this to the node evaluator; ignored here.
     */
    public void m_26440_(boolean canOpenDoors) { // setCanOpenDoors: no doors on a straight line
    }

    public void m_26443_(boolean canPassDoors) { // setCanPassDoors: no doors on a straight line
    }

    // flyers also reach the target height
    @Override
    protected boolean reached(double dx, double dy, double dz) {
        return super.reached(dx, dy, dz) && Math.abs(dy) < 0.5;
    }
}
