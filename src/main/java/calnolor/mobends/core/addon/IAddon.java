package calnolor.mobends.core.addon;

/**
 * An addon of another mod, found through {@link MoBendsAddon} and built with its no-argument constructor.
 */
public interface IAddon
{
    /** Runs each client tick while a player exists and the game isn't paused. */
    default void onClientTick()
    {
    }

    /** Runs each rendered frame while in a world and not paused. */
    default void onRenderTick(float partialTicks)
    {
    }
}
