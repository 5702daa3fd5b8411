// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataSerializers (the real one is not served here).
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {}; // INT
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {}; // FLOAT
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {}; // BOOLEAN
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() {}; // ITEM_STACK
}
