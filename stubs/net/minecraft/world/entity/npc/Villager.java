// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.Villager (the real one is not served here).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Vanilla puts AbstractVillager between this and AgeableMob.
 */
public class Villager extends AgeableMob {
    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }
}
