// Stand-in for Forge 47's net.minecraftforge.eventbus.EventBus.
package net.minecraftforge.eventbus;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Plain Java can't read a lambda's event type, so a ClassCastException thrown by the listener's own bridge cast means
 * "not my type" (remembered per event class); one from inside the listener's body is rethrown.
 */
public class EventBus implements IEventBus
{
    private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();
    private final Map<Consumer<Event>, Set<Class<?>>> refused = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener)
    {
        listeners.add((Consumer<Event>) listener);
    }

    @Override
    public void post(Event event)
    {
        for (Consumer<Event> listener : listeners)
        {
            Set<Class<?>> skip = refused.computeIfAbsent(listener, l -> ConcurrentHashMap.newKeySet());
            if (skip.contains(event.getClass()))
            {
                continue;
            }
            try
            {
                listener.accept(event);
            }
            catch (ClassCastException e)
            {
                if (!refusedByCast(e, listener))
                {
                    throw e;
                }
                skip.add(event.getClass());
            }
        }
    }

    // A lambda's bridge is hidden (so post is on top of the trace); a class's is its bridge accept.
    private static boolean refusedByCast(ClassCastException e, Consumer<Event> listener)
    {
        if (e.getStackTrace().length == 0)
        {
            return false;
        }
        StackTraceElement top = e.getStackTrace()[0];
        try
        {
            return top.getClassName().equals(EventBus.class.getName()) && top.getMethodName().equals("post")
                    || top.getClassName().equals(listener.getClass().getName()) && top.getMethodName().equals("accept")
                    && listener.getClass().getMethod("accept", Object.class).isBridge();
        }
        catch (NoSuchMethodException impossible)
        {
            return false;
        }
    }
}
