// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level (the real one is not served here).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

// blocks (air where none is stored), block entities and entities; sounds, particles, explosions and entity events are recorded
public abstract class Level implements LevelAccessor {
    private static final int MIN_Y = -64;
    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_; // random
    public final List<SoundRecord> sounds = new ArrayList<>();
    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<ExplosionRecord> explosions = new ArrayList<>();
    public final List<EntityEventRecord> entityEvents = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private long dayTime;
    private Difficulty difficulty = Difficulty.NORMAL;

    protected Level(boolean clientSide, long seed) {
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    public void tick() {
        this.gameTime++;
        this.dayTime++;
        for (Entity entity : new ArrayList<>(this.entities)) {
            if (entity.m_213877_() || entity.m_20159_()) continue;
            entity.m_8119_();
            for (Entity passenger : new ArrayList<>(entity.m_20197_())) passenger.rideTick();
        }
        this.entities.removeIf(Entity::m_213877_);
        if (this instanceof ServerLevel server) {
            // each block that ticks randomly gets about 3 random ticks per 4096 block positions per tick
            for (BlockPos pos : new ArrayList<>(this.blocks.keySet())) {
                BlockState state = this.m_8055_(pos);
                if (state.getBlock().isRandomlyTicking(state) && this.f_46441_.m_188503_(4096) < 3) {
                    state.getBlock().m_213898_(state, server, pos, this.f_46441_);
                }
            }
        }
    }

    public long getGameTime() {
        return this.gameTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean m_46461_() { // isDay
        // Day is read from the clock here, as ticks 0 to 12999 of each 24000, while Minecraft
        // judges it by how dark the sky is.
        return this.dayTime % 24000 < 13000;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public Difficulty m_46791_() { // getDifficulty
        return this.difficulty;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Only the level's difficulty counts here; Minecraft also weighs game time, the chunk's
        // inhabited time and the moon phase.
        return new DifficultyInstance(this.difficulty);
    }

    // blocks

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        return this.blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    // places the state; a block entity goes with an EntityBlock and leaves when the block changes
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        // The flags are ignored: no neighbour updates, shape updates or client notices follow, as
        // they do in Minecraft.
        BlockState old = this.m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) this.blocks.remove(pos);
        else this.blocks.put(pos, state);
        BlockEntity blockEntity = this.blockEntities.get(pos);
        if (blockEntity != null && old.getBlock() != state.getBlock()) {
            this.blockEntities.remove(pos);
            blockEntity = null;
        }
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) this.blockEntities.put(pos, created);
        }
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) { // removeBlock
        // Always leaves air and ignores isMoving; Minecraft puts the fluid's block back, so a
        // waterlogged block leaves water.
        return this.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    public boolean m_46859_(BlockPos pos) { // isEmptyBlock
        return this.m_8055_(pos).m_60795_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity
        return this.blockEntities.get(pos);
    }

    // one above the top solid block of the column, or the world bottom
    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) { // getHeight
        int height = MIN_Y;
        for (Map.Entry<BlockPos, BlockState> e : this.blocks.entrySet()) {
            BlockPos pos = e.getKey();
            if (pos.m_123341_() == x && pos.m_123343_() == z && e.getValue().isSolid()) {
                height = Math.max(height, pos.m_123342_() + 1);
            }
        }
        return height;
    }

    @Override
    public boolean m_45527_(BlockPos pos) { // canSeeSky
        return pos.m_123342_() >= this.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_());
    }

    // sky light 15 under open sky, else 0; no block light
    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) { // getBrightness
        return layer == LightLayer.SKY && this.m_45527_(pos) ? 15 : 0;
    }

    // entities

    public boolean m_7967_(Entity entity) { // addFreshEntity
        if (this.entities.contains(entity)) return false;
        this.entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return Collections.unmodifiableList(this.entities);
    }

    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (entity instanceof Player player && !player.m_213877_()) players.add(player);
        }
        return players;
    }

    @Nullable
    public Entity m_6815_(int id) { // getEntity
        for (Entity entity : this.entities) {
            if (entity.m_19879_() == id && !entity.m_213877_()) return entity;
        }
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { // getEntities
        return this.m_6443_(Entity.class, box, entity -> entity != except && filter.test(entity));
    }

    // the nearest player that is not a spectator, within distance (any distance when negative)
    @Nullable
    public Player m_45930_(Entity entity, double distance) { // getNearestPlayer
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player player : this.players()) {
            double d = entity.m_20280_(player);
            if (!player.m_5833_() && d <= best) {
                nearest = player;
                best = d;
            }
        }
        return nearest;
    }

    public void m_7605_(Entity entity, byte event) { // broadcastEntityEvent
        this.entityEvents.add(new EntityEventRecord(entity, event));
    }

    // sounds and explosions

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The excepted player and the sound source are dropped, and each sound is only recorded,
        // never sent to players.
        this.sounds.add(new SoundRecord(sound, x, y, z, volume, pitch));
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        this.playSound(except, x, y, z, sound, source, volume, pitch);
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        this.playSound(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    // hurts the living entities within 2 * power, less with distance; blocks are left as they are
    public void m_255278_(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                          double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction, boolean particles) { // explode
        // Fire, the calculator and the particle flag are ignored, and damage falls linearly with
        // distance and ignores block cover, where Minecraft's falls off quadratically and is
        // scaled by exposure.
        double radius = power * 2.0;
        AABB box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        for (Entity entity : this.m_6249_(source, box, e -> e instanceof LivingEntity)) {
            double dx = entity.m_20185_() - x;
            double dy = entity.m_20186_() - y;
            double dz = entity.m_20189_() - z;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance > radius) continue;
            float amount = (float) ((1.0 - distance / radius) * 7.0 * power + 1.0);
            entity.m_6469_(damageSource != null ? damageSource : entity.m_269291_().explosion(source), amount);
        }
        this.explosions.add(new ExplosionRecord(source, x, y, z, power, interaction));
    }

    public enum ExplosionInteraction {
        NONE
    }

    public record SoundRecord(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
    }

    public record ParticleRecord(ParticleOptions options, double x, double y, double z, int count) {
    }

    public record ExplosionRecord(@Nullable Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
    }

    public record EntityEventRecord(Entity entity, byte event) {
    }
}
