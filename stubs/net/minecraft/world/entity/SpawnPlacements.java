// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.SpawnPlacements (the real one is not served here).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
    private static final Map<EntityType<?>, SpawnPredicate<?>> RULES = new HashMap<>();
    private static final Set<EntityType<?>> OVERWORLD_SPAWNS = new HashSet<>();

    public enum Type {
        ON_GROUND
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    public static <T extends Entity> void register(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        RULES.put(type, predicate); // every placement type here is ON_GROUND
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean checkSpawnRules(EntityType<?> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        SpawnPredicate rule = RULES.get(type);
        return rule == null || rule.test(type, level, reason, pos, random);
    }

    // host: a biome modifier adds the type to the overworld's spawns (the one world here is the overworld)
    public static void addSpawn(EntityType<?> type) {
        OVERWORLD_SPAWNS.add(type);
    }

    // host: a natural spawn at pos: a type the overworld's spawns hold, the placement type (ON_GROUND: solid below,
    // free at pos), the rule, then spawn
    @Nullable
    public static <T extends Entity> T spawnNaturally(EntityType<T> type, ServerLevel level, BlockPos pos) {
        boolean placed = OVERWORLD_SPAWNS.contains(type)
                && (!RULES.containsKey(type) || level.m_8055_(pos.m_7495_()).isSolid() && !level.m_8055_(pos).isSolid());
        return placed && checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, level.f_46441_)
                ? type.spawn(level, pos, MobSpawnType.NATURAL) : null;
    }
}
