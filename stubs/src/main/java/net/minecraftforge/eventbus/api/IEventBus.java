// Stand-in for Forge 47's net.minecraftforge.eventbus.api.IEventBus (plain, for running the mod outside the game).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Delivers posted events to the listeners whose parameter type the event is an instance of. */
public interface IEventBus
{
    /** Adds a listener; the event type is the lambda's or method reference's parameter type. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls the matching listeners in registration order, on the calling thread. */
    void post(Event event);
}
