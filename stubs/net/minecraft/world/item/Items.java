// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items (the real one is not served here).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42416_ = register("iron_ingot");
    public static final Item f_42417_ = register("gold_ingot");
    /**
     * Plain properties here, while in Minecraft netherite ingots and scrap are fire resistant.
     */
    public static final Item f_42418_ = register("netherite_ingot");
    public static final Item f_42419_ = register("netherite_scrap");
    public static final Item f_42587_ = register("gold_nugget");
    public static final Item f_42616_ = register("emerald");
    public static final Item f_151050_ = register("raw_iron");
    public static final Item f_151053_ = register("raw_gold");

    static {
        // looked up by id only
        for (String id : new String[] {"raw_copper", "coal", "lapis_lazuli", "redstone"}) register(id);
    }

    private static Item register(String id) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
