// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ListTag (the real one is not served here).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return 9;
    }

    // the type id of the elements, 0 when empty
    public byte getElementType() {
        return this.isEmpty() ? 0 : this.get(0).getId();
    }

    public CompoundTag m_128728_(int index) { // getCompound
        return index >= 0 && index < this.size() && this.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public double m_128772_(int index) { // getDouble
        return index >= 0 && index < this.size() && this.get(index) instanceof DoubleTag d ? d.getAsDouble() : 0;
    }
}
