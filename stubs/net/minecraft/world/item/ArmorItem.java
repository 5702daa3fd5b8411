// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem (the real one is not served here).
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final ArmorItem.Type type;
    private final int defense;

    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties.m_41487_(1));
        this.material = material;
        this.type = type;
        // Only defense is taken from the material, unlike Minecraft, which also reads toughness
        // and knockback resistance.
        this.defense = material.m_7366_(type);
    }

    public ArmorItem.Type m_266204_() { // getType
        return this.type;
    }

    public ArmorMaterial getMaterial() {
        return this.material;
    }

    public int getDefense() {
        return this.defense;
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }
}
