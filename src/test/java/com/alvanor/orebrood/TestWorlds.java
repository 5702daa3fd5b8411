package com.alvanor.orebrood;

import host.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

// Shared set-up for the tests: the mod loaded as the client loads it, a sand floor, entities put into the level.
public final class TestWorlds {
    /**
     * Static helpers only; no instances.
     */
    private TestWorlds() {
    }

    // A server level whose floor is sand at y = 0 from -radius to radius; entities stand at y = 1.
    public static ServerLevel sandFloor(int radius) {
        return sandFloor(new ServerLevel(42L), radius);
    }

    // The same floor laid in a given level (a ClientLevel, say).
    public static <L extends Level> L sandFloor(L level, int radius) {
        // Every caller gets the mod's content loaded before any block is laid.
        ModLoader.load(true);
        // A square of (2 * radius + 1)^2 blocks: radius 8 gives 17 x 17 = 289.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.m_7731_(new BlockPos(x, 0, z), Blocks.f_49992_.m_49966_(), 3);
            }
        }
        return level;
    }

    // Creates an entity of the given type ("orebrood:packrat", "minecraft:pig", ...) and adds it at x, y, z.
    @SuppressWarnings("unchecked")
    public static <T extends Entity> T add(Level level, String typeId, double x, double y, double z) {
        // A type id without a namespace falls back to the minecraft namespace, so mod types need
        // "orebrood:".
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(typeId));
        Entity entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        // Unchecked: the caller's T must match the type id, or the caller's assignment throws
        // ClassCastException.
        return (T) entity;
    }

    /**
     * Zero or negative ticks do nothing.
     */
    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
