// Stand-in for Forge's event bus implementation (not the real class): keeps listeners in order and dispatches posted events to them.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners sit in one list and are called in registration order, with no priorities, unlike
 * Forge's bus, which orders them by EventPriority; post copies the list first, so a listener added
 * during dispatch misses the current event.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Type genericType, Consumer<Event> call) {
        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            if (!(genericType instanceof Class<?>)) return true;
            Type eventGeneric = genericTypeOf(event);
            return eventGeneric == null || eventGeneric == genericType;
        }
    }

    /** The type a generic event names: GenericEvent's, or any event's public getGenericType(). */
    private static Type genericTypeOf(Event event) {
        if (event instanceof GenericEvent<?> generic) return generic.getGenericType();
        try {
            Method getter = event.getClass().getMethod("getGenericType");
            Object type = getter.invoke(event);
            return type instanceof Type t ? t : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> start = isClass ? (Class<?>) target : target.getClass();
        for (Class<?> c = start; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
                if (Modifier.isStatic(method.getModifiers()) != isClass) continue;
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take exactly one Event argument");
                }
                method.setAccessible(true);
                Object receiver = isClass ? null : target;
                Type param = method.getGenericParameterTypes()[0];
                Type generic = param instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
                listeners.add(new Listener(params[0], generic, event -> invoke(method, receiver, event)));
            }
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalStateException("Cannot find the event type of listener " + consumer);
        }
        listeners.add(new Listener(type, null, event -> ((Consumer<Event>) (Consumer<?>) consumer).accept(event)));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener listener : snapshot) {
            // Here a canceled event stops every later listener, whereas Forge still calls
            // listeners marked receiveCanceled.
            if (event.isCanceled()) break;
            if (listener.accepts(event)) listener.call().accept(event);
        }
        return event.isCanceled();
    }
}
