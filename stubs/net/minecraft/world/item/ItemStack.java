// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack (the real one is not served here).
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0); // EMPTY
    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { // getItem (null when empty)
        // An empty stack gives null here, unlike Minecraft, which gives the air item.
        return this.m_41619_() ? null : this.item;
    }

    public int m_41613_() { // getCount
        return this.m_41619_() ? 0 : this.count;
    }

    public void m_41764_(int count) { // setCount
        this.count = count;
    }

    public void m_41774_(int amount) { // shrink
        this.count -= amount;
    }

    public boolean m_41619_() { // isEmpty
        return this.item == null || this.count <= 0;
    }

    public ItemStack m_41777_() { // copy
        return this.m_41619_() ? f_41583_ : new ItemStack(this.item, this.count);
    }

    public boolean m_150930_(Item item) { // is
        return this.m_41720_() == item;
    }

    public CompoundTag m_41739_(CompoundTag tag) { // save
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this.item);
        tag.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        tag.m_128344_("Count", (byte) this.m_41613_());
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) { // of
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        return item == null ? f_41583_ : new ItemStack(item, tag.m_128445_("Count"));
    }
}
