// Stand-in for Forge 47's net.minecraftforge.eventbus.api.IEventBus (the real one is not served here).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target); // a Class: its static @SubscribeEvent methods; an object: its instance ones

    <T extends Event> void addListener(Consumer<T> listener);

    boolean post(Event event); // true when the event was canceled
}
