/*
 * Declares a neutral mob effect with colour 0x8F7A55 and no behaviour beyond what MobEffect
 * supplies.
 */
package com.alvanor.orebrood.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class GoadedEffect extends MobEffect {
    public GoadedEffect() {
        super(MobEffectCategory.NEUTRAL, 0x8F7A55);
    }
}
