// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Monster (the real one is not served here).
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;

public class Monster extends PathfinderMob {
    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_33035_() { // createMonsterAttributes
        return Mob.m_21552_().m_22268_(Attributes.f_22281_, 2.0);
    }

    // isDarkEnoughToSpawn: sky light at most a random 0..31, and no daylight on pos (the plain light model has no block light)
    public static boolean m_219009_(ServerLevelAccessor level, BlockPos pos, RandomSource random) {
        int sky = level.m_45517_(LightLayer.SKY, pos);
        return sky <= random.m_188503_(32) && (sky == 0 || !level.m_6018_().m_46461_());
    }

    @Override
    protected SoundSource getSoundSource() {
        return SoundSource.HOSTILE;
    }
}
