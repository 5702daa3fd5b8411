// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries (the real one is not served here).
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("block");
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item");
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>("block_entity_type");
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_type");
    public static final ForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>("mob_effect");
    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>("particle_type");
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>("sound_event");
    // host: the order in which the loader posts RegisterEvent (blocks before items and block entity types)
    public static final List<ForgeRegistry<?>> ALL = List.of(BLOCKS, ITEMS, BLOCK_ENTITY_TYPES, ENTITY_TYPES,
            MOB_EFFECTS, PARTICLE_TYPES, SOUND_EVENTS);

    // the registry keys the mod hands to RegisterEvent.register: here the registries themselves
    public static final class Keys {
        public static final ForgeRegistry<Block> BLOCKS = ForgeRegistries.BLOCKS;
        public static final ForgeRegistry<Item> ITEMS = ForgeRegistries.ITEMS;
        public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistries.BLOCK_ENTITY_TYPES;
        public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistries.ENTITY_TYPES;
        public static final ForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistries.MOB_EFFECTS;
    }
}
