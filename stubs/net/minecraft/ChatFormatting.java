// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting (the real one is not served here).
package net.minecraft;

public enum ChatFormatting {
    GOLD
}
