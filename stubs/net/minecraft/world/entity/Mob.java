// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Mob (the real one is not served here).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    protected final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected MoveControl f_21342_; // moveControl
    protected LookControl lookControl;
    protected PathNavigation navigation;
    protected Sensing sensing;
    protected int f_21364_; // xpReward
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);
    @Nullable
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.lookControl = new LookControl(this);
        this.navigation = this.m_6037_(level);
        this.sensing = new Sensing(this);
        this.m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    // a natural spawn needs a valid spawn block (a solid one) below
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) { // checkMobSpawnRules
        BlockPos below = pos.m_7495_();
        return level.m_8055_(below).m_60643_(level, below, type);
    }

    protected void m_8099_() { // registerGoals
    }

    protected PathNavigation m_6037_(Level level) { // createNavigation
        return new PathNavigation(this, level);
    }

    public PathNavigation m_21573_() { // getNavigation
        return this.navigation;
    }

    public LookControl m_21563_() { // getLookControl
        return this.lookControl;
    }

    public MoveControl m_21566_() { // getMoveControl
        return this.f_21342_;
    }

    public Sensing m_21574_() { // getSensing
        return this.sensing;
    }

    @Override
    protected void serverAiStep() {
        this.sensing.tick();
        this.f_21346_.tick();
        this.f_21345_.tick();
        this.navigation.m_7638_();
        this.f_21342_.m_8126_();
        this.lookControl.m_8128_();
        // A flat 1-in-120 chance each server tick here, whereas the game counts an ambient-sound
        // timer up and resets it by getAmbientSoundInterval.
        if (this.f_19796_.m_188503_(120) == 0) {
            this.m_5496_(this.m_7515_(), 1.0F, 1.0F);
        }
    }

    @Nullable
    protected SoundEvent m_7515_() { // getAmbientSound: none by default
        return null;
    }

    public void m_21441_(BlockPathTypes type, float malus) { // setPathfindingMalus
        this.pathfindingMalus.put(type, malus);
    }

    public float m_21439_(BlockPathTypes type) { // getPathfindingMalus (0 when unset)
        return this.pathfindingMalus.getOrDefault(type, 0.0F);
    }

    @Nullable
    public LivingEntity m_5448_() { // getTarget
        return this.target;
    }

    public void m_6710_(@Nullable LivingEntity target) { // setTarget
        this.target = target;
    }

    public boolean m_7327_(Entity target) { // doHurtTarget: hurt by the attack damage attribute
        // Deals only the raw attack damage attribute, while the game adds enchantment damage,
        // knockback and fire aspect.
        return target.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
    }

    public void m_21391_(Entity entity, float maxYaw, float maxPitch) { // lookAt: turn toward the entity by at most the given steps
        double dx = entity.m_20185_() - this.m_20185_(), dz = entity.m_20189_() - this.m_20189_();
        double dy = entity.m_20188_() - this.m_20188_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        this.m_146922_(turn(this.m_146908_(), yaw, maxYaw));
        this.m_146926_(turn(this.m_146909_(), pitch, maxPitch));
    }

    private static float turn(float from, float to, float max) {
        float diff = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, diff));
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) { // mobInteract
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Goes straight to mobInteract here, while the game first handles leads and name tags.
        return this.m_6071_(player, hand);
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) { // finalizeSpawn
        // Returns the data unchanged here, while the game also adds a random follow-range bonus
        // and may make the mob left-handed.
        return spawnData;
    }

    public int getExperienceReward() { // host: xp dropped on death (no xp orbs here)
        return this.f_21364_;
    }

    public void m_21530_() { // setPersistenceRequired
        this.persistenceRequired = true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", this.persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
