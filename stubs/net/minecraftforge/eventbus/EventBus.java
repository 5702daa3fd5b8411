// Stand-in host: the event bus behind Forge 47's IEventBus (the real one is not served here).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // type is null for addListener lambdas, whose parameter type reflection cannot see
    private record Listener(Class<?> type, Consumer<Event> consumer) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            this.listeners.add(new Listener(m.getParameterTypes()[0], event -> invoke(m, receiver, event)));
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // The event type is not resolved here, so the lambda gets every event and a failed cast
        // skips it, where Forge works out the type up front.
        this.listeners.add(new Listener(null, (Consumer<Event>) listener));
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in the order they were added and still run after a cancel; Forge orders
        // them by priority and by default skips cancelled events.
        for (Listener l : List.copyOf(this.listeners)) {
            if (l.type() != null && !l.type().isInstance(event)) continue;
            try {
                dispatch(l.consumer(), event);
            } catch (ClassCastException e) {
                // the lambda's own cast of the event failed (its hidden frame is omitted, so ours is on top): not its type
                StackTraceElement top = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
                if (l.type() != null || top == null || !top.getClassName().equals(EventBus.class.getName())
                        || !top.getMethodName().equals("dispatch")) throw e;
            }
        }
        return event.isCanceled();
    }

    private static void dispatch(Consumer<Event> consumer, Event event) {
        consumer.accept(event);
    }
}
