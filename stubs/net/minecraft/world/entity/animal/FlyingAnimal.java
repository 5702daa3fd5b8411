// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.FlyingAnimal (the real one is not served here).
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
    boolean m_29443_(); // isFlying
}
