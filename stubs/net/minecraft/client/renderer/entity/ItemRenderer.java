// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.ItemRenderer (the real one is not served here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    private static final ModelPart.Cube FLAT_ITEM = ModelPart.Cube.of(-8.0F, -8.0F, -0.5F, 16.0F, 16.0F, 1.0F, 0.0F);

    // renderStatic: one flat box for the item, into the item's render type
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffers, @Nullable Level level, int seed) {
        if (stack.m_41619_()) return;
        buffers.m_6299_(RenderType.item(ForgeRegistries.ITEMS.getKey(stack.m_41720_())))
                .addCube(poseStack.last(), FLAT_ITEM, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
