package calnolor.mobends.core.addon;

/**
 * An addon of another mod, found through {@link MoBendsAddon} and built with its no-argument
 * constructor. Each callback does nothing unless the addon overrides it.
 */
public interface IAddon
{
    /**
     * Runs each client tick while a player exists and the game isn't paused.
     */
    default void onClientTick()
    {
    }

    /**
     * Runs once per rendered frame while in a world and not paused.
     */
    default void onRenderTick(float partialTicks)
    {
    }
}
