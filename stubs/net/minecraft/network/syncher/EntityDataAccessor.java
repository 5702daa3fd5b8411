// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataAccessor (the real one is not served here).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
