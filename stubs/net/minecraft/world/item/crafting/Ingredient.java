// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.Ingredient (the real one is not served here).
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(Item... items) { // of
        return new Ingredient(List.of(items));
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient of no items rejects an empty stack here; Minecraft's accepts it.
        return stack != null && !stack.m_41619_() && this.items.contains(stack.m_41720_());
    }
}
