// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTabs (the real one is not served here).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceLocation f_256797_ = new ResourceLocation("minecraft", "combat"); // COMBAT
    public static final ResourceLocation f_256968_ = new ResourceLocation("minecraft", "ingredients"); // INGREDIENTS
    public static final ResourceLocation f_256731_ = new ResourceLocation("minecraft", "spawn_eggs"); // SPAWN_EGGS
}
