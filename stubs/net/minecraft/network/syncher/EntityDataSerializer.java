// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataSerializer (the real one is not served here).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
