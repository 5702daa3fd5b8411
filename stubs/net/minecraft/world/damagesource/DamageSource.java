// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource (the real one is not served here).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity causing;

    public DamageSource(String msgId, @Nullable Entity causing) {
        this.msgId = msgId;
        this.causing = causing;
    }

    public String getMsgId() { // host: the kind of damage
        return this.msgId;
    }

    @Nullable
    public Entity m_7639_() { // getEntity
        return this.causing;
    }
}
