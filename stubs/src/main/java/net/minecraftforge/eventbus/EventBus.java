// Stand-in for Forge 47's net.minecraftforge.eventbus.EventBus (plain, for running the mod outside the game).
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
 * Forge reads a listener's event type from the lambda's generic signature; plain Java can't, so the type is learnt at
 * dispatch: a listener's bridge method casts its argument to the parameter type, and a ClassCastException thrown by
 * that cast means "not my type" (remembered per event class). One from inside the listener's body is rethrown.
 */
public class EventBus implements IEventBus
{
    private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();
    /** Per listener, the event classes it turned out not to take. */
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

    /** Whether the cast failed in the listener's bridge: a lambda's is hidden (so post is on top), a class's is accept. */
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
