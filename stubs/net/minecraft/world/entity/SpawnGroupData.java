// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.SpawnGroupData (the real one is not served here).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
