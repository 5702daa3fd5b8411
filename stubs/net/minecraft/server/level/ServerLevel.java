// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel (the real one is not served here).
package net.minecraft.server.level;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel(long seed) {
        super(false, seed);
    }

    @Override
    public ServerLevel m_6018_() { // getLevel
        return this;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) { // getEntity
        for (Entity entity : this.getAllEntities()) {
            if (entity.m_20148_().equals(uuid) && !entity.m_213877_()) return entity;
        }
        return null;
    }

    // records the particles sent (count, spread and speed as the host would send them)
    public <T extends ParticleOptions> void m_8767_(T options, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) { // sendParticles
        this.particles.add(new ParticleRecord(options, x, y, z, count));
    }
}
