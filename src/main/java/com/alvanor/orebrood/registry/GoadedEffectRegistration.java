/*
 * Registers the goaded mob effect under EFFECT_ID through RegisterEvent and offers get() as a
 * registry lookup by the same key for other code.
 */
package com.alvanor.orebrood.registry;

import com.alvanor.orebrood.effect.GoadedEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "orebrood", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GoadedEffectRegistration {
    public static final ResourceLocation EFFECT_ID = new ResourceLocation("orebrood", "goaded");

    private GoadedEffectRegistration() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.MOB_EFFECTS, EFFECT_ID, GoadedEffect::new);
    }

    /**
     * Looks the effect up on every call instead of caching it, so it only finds the effect once
     * the MOB_EFFECTS registration has run.
     */
    public static MobEffect get() {
        return ForgeRegistries.MOB_EFFECTS.getValue(EFFECT_ID);
    }
}
