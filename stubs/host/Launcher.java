// Stand-in host: the game start - loads the mod as a client, spawns each creature from its egg in a small world, renders it.
package host;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Launcher {
    public static void main(String[] args) {
        ModLoader loader = ModLoader.load(true);
        String ns = loader.modId + ":";
        System.out.println("Loaded mod " + loader.modId);
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
            List<String> ids = registry.getKeys().stream().map(Object::toString).filter(id -> id.startsWith(ns)).toList();
            System.out.println("  " + registry + " (" + ids.size() + "): " + ids);
        }
        loader.creativeTabs.forEach((tab, items) -> System.out.println("  tab " + tab + ": "
                + items.stream().map(item -> String.valueOf(ForgeRegistries.ITEMS.getKey(item))).toList()));
        System.out.println("  renderers " + loader.renderers.size() + ", layer definitions " + loader.layerDefinitions.size()
                + ", particle providers " + loader.particleProviders.size());

        ServerLevel level = new ServerLevel(20L);
        BlockState sand = Blocks.f_49992_.m_49966_();
        for (int x = 0; x < 32; x++) {
            for (int z = 0; z < 32; z++) level.m_7731_(new BlockPos(x, 0, z), sand, 3);
        }
        Player player = new Player(level);
        player.m_6034_(16.5, 1.0, 1.5); // setPos
        level.m_7967_(player);

        int eggs = 0;
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (!(item instanceof ForgeSpawnEggItem) || !ForgeRegistries.ITEMS.getKey(item).toString().startsWith(ns)) continue;
            ItemStack stack = new ItemStack(item);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            BlockPos pos = new BlockPos(4 + 8 * (eggs % 4), 0, 10 + 12 * (eggs / 4));
            eggs++;
            System.out.println("Use " + ForgeRegistries.ITEMS.getKey(item) + " on " + pos + ": "
                    + item.m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, pos)));
        }
        for (int tick = 0; tick < 100; tick++) level.tick();

        EntityRenderDispatcher dispatcher = new EntityRenderDispatcher(loader);
        for (Entity entity : List.copyOf(level.getAllEntities())) {
            if (entity == player) continue;
            String health = entity instanceof LivingEntity living ? living.m_21223_() + "/" + living.m_21233_() : "-";
            RecordingBufferSource buffers = new RecordingBufferSource();
            dispatcher.render(entity, 1.0F, new PoseStack(), buffers);
            System.out.printf("%s at %.2f %.2f %.2f health %s drew %s%n", ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), health, buffers.used());
        }
    }
}
