/*
 * Throwable egg whose entity type and item are looked up by registry id. On impact on the server
 * side, it has a 40% chance to spawn a hatchling at its position, with the thrower set as tamed
 * owner when that thrower is a Player. The projectile is then removed.
 */
package com.alvanor.orebrood.entity;

import com.alvanor.orebrood.registry.TallowgrubRegistration;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.ForgeRegistries;

public class TallowEggProjectile extends ThrowableItemProjectile {
    public TallowEggProjectile(EntityType<TallowEggProjectile> type, Level level) {
        super(type, level);
    }

    @SuppressWarnings("unchecked")
    public TallowEggProjectile(Level level, LivingEntity owner) {
        super((EntityType<? extends TallowEggProjectile>) ForgeRegistries.ENTITY_TYPES.getValue(TallowgrubRegistration.EGG_PROJECTILE_ID),
                owner, level);
    }

    @Override
    protected Item m_7881_() {
        return ForgeRegistries.ITEMS.getValue(TallowgrubRegistration.TALLOW_EGG_ID);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_ && m_9236_() instanceof ServerLevel level) {
            // The value m_188501_ lies in [0, 1), so values below 0.40 give a 40% hatch chance.
            if (level.f_46441_.m_188501_() < 0.40F) {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(TallowgrubRegistration.ENTITY_ID);
                // A missing type or a created entity that is not a TallowgrubEntity spawns
                // nothing.
                if (type != null && type.m_20615_(level) instanceof TallowgrubEntity hatchling) {
                    hatchling.m_6034_(m_20185_(), m_20186_(), m_20189_());
                    if (m_19749_() instanceof Player player) {
                        hatchling.setTamedOwner(player);
                    }
                    level.m_7967_(hatchling);
                }
            }
            // Removal happens whether or not a hatchling was spawned.
            m_146870_();
        }
    }
}
