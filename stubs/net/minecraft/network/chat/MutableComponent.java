// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent (the real one is not served here).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

/**
 * Keeps formats as a list; Minecraft merges them into one Style.
 */
public class MutableComponent implements Component {
    private final String key;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String key) {
        this.key = key;
    }

    public MutableComponent m_130940_(ChatFormatting format) { // withStyle
        this.style.add(format);
        return this;
    }

    public String getKey() {
        return this.key;
    }

    public List<ChatFormatting> getStyle() {
        return this.style;
    }

    @Override
    public String getString() {
        return this.key;
    }
}
