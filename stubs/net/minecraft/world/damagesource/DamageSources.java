// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSources (the real one is not served here).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Builds sources from a bare id; Minecraft draws each from a registered damage type.
 */
public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { // mobAttack
        return new DamageSource("mob", mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }

    public DamageSource explosion(@Nullable Entity source) {
        return new DamageSource("explosion", source);
    }

    public DamageSource generic() {
        return new DamageSource("generic", null);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null);
    }

    public DamageSource inWall() {
        return new DamageSource("inWall", null);
    }
}
