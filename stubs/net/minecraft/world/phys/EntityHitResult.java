// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.EntityHitResult (the real one is not served here).
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity) {
        super(entity.m_20182_());
        this.entity = entity;
    }

    public Entity getEntity() {
        return this.entity;
    }
}
