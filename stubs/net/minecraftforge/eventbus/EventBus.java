// Stand-in for Forge's EventBus: calls the @SubscribeEvent methods of registered objects (or classes).
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        listeners.add(target);
    }

    public void post(Event event) {
        for (Object target : listeners) {
            // Calls static and instance listeners alike, where Forge takes instance methods of
            // objects, static ones of classes.
            for (Method method : (target instanceof Class<?> type ? type : target.getClass()).getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(target, event);
                    } catch (ReflectiveOperationException exception) {
                        throw new IllegalStateException(exception);
                    }
                }
            }
        }
    }
}
