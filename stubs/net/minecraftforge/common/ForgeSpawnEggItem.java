// Stand-in for Forge 47's net.minecraftforge.common.ForgeSpawnEggItem (the real one is not served here).
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<? extends Mob> getType() {
        return this.type.get();
    }

    // spawns the type on top of the clicked block; the stack shrinks unless the player is creative
    @Override
    public InteractionResult m_6225_(UseOnContext context) { // useOn
        if (!(context.level() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        if (this.getType().spawn(level, context.clickedPos().m_7494_(), MobSpawnType.SPAWN_EGG) != null
                && (context.player() == null || !context.player().m_7500_())) {
            context.itemInHand().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
