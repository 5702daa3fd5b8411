// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component (the real one is not served here).
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237115_(String key) { // translatable
        return new MutableComponent(key);
    }

    // the text; with no language loaded, a translatable shows its key
    String getString();
}
