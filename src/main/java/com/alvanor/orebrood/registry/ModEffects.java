/*
 * Declares a deferred register of mob effects under the orebrood namespace, holding one entry,
 * gilded_infestation.
 */
package com.alvanor.orebrood.registry;

import com.alvanor.orebrood.effect.GildedInfestationEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    /**
     * Entries are only created once EFFECTS is registered on the mod event bus; until then
     * GILDED_INFESTATION has no value to return.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "orebrood");

    public static final RegistryObject<MobEffect> GILDED_INFESTATION =
            EFFECTS.register("gilded_infestation", GildedInfestationEffect::new);

    private ModEffects() {
    }
}
