// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks (the real one is not served here).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

// the vanilla blocks the mod names (and air), registered under their vanilla ids
public class Blocks {
    public static final Block AIR = register("air");
    public static final Block f_49992_ = register("sand"); // SAND
    public static final Block f_49993_ = register("red_sand"); // RED_SAND

    private static Block register(String path) {
        Block block = new Block(BlockBehaviour.Properties.m_284310_());
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", path), block);
        return block;
    }
}
