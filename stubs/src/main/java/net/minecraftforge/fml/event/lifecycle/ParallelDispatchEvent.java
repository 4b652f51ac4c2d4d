// Stand-in for Forge 47's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (plain, for running the mod outside the game).
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

/** A setup event; work that must run on the game thread goes through enqueueWork. */
public class ParallelDispatchEvent extends Event
{
    /** The loader fires setup events on the game thread, so the work runs at once. */
    public CompletableFuture<Void> enqueueWork(Runnable work)
    {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
