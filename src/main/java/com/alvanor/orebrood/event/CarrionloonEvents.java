/*
 * When a non-carrionloon entity dies and its level's f_46443_ is false, this finds the nearby
 * carrionloons that pass m_6084_ and are not feeding, and passes the death position to the one
 * nearest the body through offerCarrion.
 */
package com.alvanor.orebrood.event;

import com.alvanor.orebrood.entity.CarrionloonEntity;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "orebrood", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CarrionloonEvents {
    private CarrionloonEvents() {}

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dying = event.getEntity();
        if (dying.m_9236_().f_46443_ || dying instanceof CarrionloonEntity) {
            return;
        }

        // The search box is the dying entity's bounds grown by 32 on each horizontal axis and 16
        // vertically.
        AABB range = dying.m_20191_().m_82377_(32.0D, 16.0D, 32.0D);
        List<CarrionloonEntity> candidates = dying.m_9236_().m_6443_(
            CarrionloonEntity.class,
            range,
            loon -> loon.m_6084_() && !loon.isFeeding()
        );

        candidates.stream()
            .min(Comparator.comparingDouble(loon -> loon.m_20280_(dying)))
            .ifPresent(loon -> loon.offerCarrion(dying.m_20182_()));
    }
}
