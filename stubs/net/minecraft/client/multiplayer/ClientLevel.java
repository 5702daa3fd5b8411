// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel (the real one is not served here).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(long seed) {
        super(true, seed);
    }
}
