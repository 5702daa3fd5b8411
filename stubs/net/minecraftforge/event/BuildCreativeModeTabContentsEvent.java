// Stand-in for Forge 47's net.minecraftforge.event.BuildCreativeModeTabContentsEvent (the real one is not served here).
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceLocation tab;
    private final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceLocation tab) {
        this.tab = tab;
    }

    public ResourceLocation getTabKey() {
        return this.tab;
    }

    public void m_246326_(Item item) { // accept
        this.entries.add(item);
    }

    // host: what was put into the tab, in order
    public List<Item> getEntries() {
        return this.entries;
    }
}
