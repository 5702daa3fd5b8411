/*
 * Defines an armor material whose stats the game reads through the ArmorMaterial getters.
 * Durability is a per-type base multiplied by the constant's multiplier, defense comes from a
 * per-type array, and the other values are fixed in the constant's constructor. The repair
 * ingredient sits behind a supplier, so ModItems.GILDED_CARAPACE is not read when the enum is
 * initialised, only on each m_6230_ call.
 */
package com.alvanor.orebrood.registry;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum ModArmorMaterials implements ArmorMaterial {
    GILDED("orebrood:gilded", 18, new int[]{2, 6, 5, 2}, 20, SoundEvents.f_11676_, 0.5F, 0.0F,
            () -> Ingredient.m_43929_(ModItems.GILDED_CARAPACE.get()));

    // Per armor type, in ArmorItem.Type order: helmet, chestplate, leggings, boots
    private static final int[] BASE_DURABILITY = {11, 16, 15, 13};

    private final String name;
    private final int durabilityMultiplier;
    private final int[] defense;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;
    private final Supplier<Ingredient> repairIngredient;

    ModArmorMaterials(String name, int durabilityMultiplier, int[] defense, int enchantmentValue, SoundEvent equipSound,
            float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Both per-type arrays are indexed by type.ordinal(), so they depend on the enum's
        // declaration order and need exactly four entries. For GILDED, a chestplate (index 1) gets
        // 16 × 18 = 288.
        return BASE_DURABILITY[type.ordinal()] * this.durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // For GILDED this gives helmet 2, chestplate 6, leggings 5 and boots 2.
        return this.defense[type.ordinal()];
    }

    @Override
    public int m_6646_() {
        return this.enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return this.equipSound;
    }

    @Override
    public Ingredient m_6230_() {
        return this.repairIngredient.get();
    }

    @Override
    public String m_6082_() {
        return this.name;
    }

    @Override
    public float m_6651_() {
        return this.toughness;
    }

    @Override
    public float m_6649_() {
        return this.knockbackResistance;
    }
}
