package calnolor.mobends.core.addon;

import calnolor.mobends.MoBends;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The addons found at start, called each client tick and frame; one whose callback throws is logged and dropped.
 */
public final class Addons
{
    private record Entry(String modId, IAddon addon) {}

    private static final List<Entry> ADDONS = new ArrayList<>();

    private Addons()
    {
    }

    /** Adds an addon found in the given mod's file. */
    public static void register(String modId, IAddon addon)
    {
        ADDONS.add(new Entry(modId, addon));
        MoBends.LOGGER.info("Loaded the Mo' Bends addon {} of {}", addon.getClass().getName(), modId);
    }

    /** Calls every addon's {@link IAddon#onClientTick}. */
    public static void onClientTick()
    {
        forEach(IAddon::onClientTick);
    }

    /** Calls every addon's {@link IAddon#onRenderTick}. */
    public static void onRenderTick(float partialTicks)
    {
        forEach(addon -> addon.onRenderTick(partialTicks));
    }

    private static void forEach(Consumer<IAddon> callback)
    {
        ADDONS.removeIf(entry ->
        {
            try
            {
                callback.accept(entry.addon());
                return false;
            }
            catch (RuntimeException | LinkageError e)
            {
                MoBends.LOGGER.error("The Mo' Bends addon {} of {} failed and is dropped", entry.addon().getClass().getName(), entry.modId(), e);
                return true;
            }
        });
    }
}
