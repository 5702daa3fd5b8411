/*
 * Mod entry point: the constructor takes the mod event bus, registers the entity, effect, item and
 * particle registers on it, then passes the same bus to ModEntities.registerEvents. MODID is also
 * the namespace for the client resource paths.
 */
package com.alvanor.orebrood;

import com.alvanor.orebrood.registry.ModEffects;
import com.alvanor.orebrood.registry.ModEntities;
import com.alvanor.orebrood.registry.ModItems;
import com.alvanor.orebrood.registry.ModParticles;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Orebrood.MODID)
public final class Orebrood {
    public static final String MODID = "orebrood";

    public Orebrood() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITIES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        ModEntities.registerEvents(modBus);
    }
}
