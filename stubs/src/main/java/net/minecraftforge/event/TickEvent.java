// Stand-in for Forge 47's net.minecraftforge.event.TickEvent (plain, for running the mod outside the game).
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the game bus before (START) and after (END) a tick or a frame. */
public abstract class TickEvent extends Event
{
    public final Phase phase;

    protected TickEvent(Phase phase)
    {
        this.phase = phase;
    }

    public enum Phase
    {
        START,
        END
    }

    /** Around every client tick. */
    public static class ClientTickEvent extends TickEvent
    {
        public ClientTickEvent(Phase phase)
        {
            super(phase);
        }
    }

    /** Around every frame. */
    public static class RenderTickEvent extends TickEvent
    {
        /** The frame's partial tick. */
        public final float renderTickTime;

        public RenderTickEvent(Phase phase, float renderTickTime)
        {
            super(phase);
            this.renderTickTime = renderTickTime;
        }
    }
}
