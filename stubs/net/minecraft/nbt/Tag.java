// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag (the real one is not served here).
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    // the NBT type id
    byte getId();
}
