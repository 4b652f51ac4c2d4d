package calnolor.mobends.core.client.event;

import calnolor.mobends.core.addon.Addons;
import calnolor.mobends.core.data.EntityDatabase;
import calnolor.mobends.core.kumo.RayGizmos;
import calnolor.mobends.core.util.ErrorReporter;
import calnolor.mobends.standard.client.renderer.entity.ArrowTrail;

import net.minecraft.client.Minecraft;

public final class DataUpdateHandler
{
    /** The ticks elapsed since the last frame rendered (partialTicks) */
    public static float partialTicks = 0;
    private static float ticks = 0;
    /** The amount of ticks that pass per frame (partialTicks) */
    public static float ticksPerFrame = 0;
    /** The amount of frames rendered (does not stop when paused) */
    public static int frame = 0;

    private DataUpdateHandler()
    {
        ;
    }

    public static float getTicks()
    {
        return ticks;
    }

    public static void onRenderFrame(float renderPartialTicks)
    {
        // Counted before either early return, so frames keep counting with no world, no player, or
        // while m_91104_ holds.
        frame++;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null)
        {
            return;
        }

        if (mc.m_91104_())
        {
            // ticks is left untouched here, so the first frame after resuming sees one large
            // delta, which the clamp below caps at 1.
            ticksPerFrame = 0;
            return;
        }

        partialTicks = renderPartialTicks;
        final float newTicks = mc.f_91074_.f_19797_ + renderPartialTicks; // Smooth elapsed-tick clock for this frame.

        final float MIN_TICK_DELTA = 0.0f;
        final float MAX_TICK_DELTA = 1.0f;
        // Clamp so the amount of ticks passed per frame stays sane even when the tick clock jumps.
        ticksPerFrame = Math.min(Math.max(MIN_TICK_DELTA, newTicks - ticks), MAX_TICK_DELTA);
        // Stored unclamped, so the next delta is measured from the real clock, not from the
        // clamped value.
        ticks = newTicks;

        RayGizmos.beginFrame(); // Start a fresh gizmo frame.
        EntityDatabase.instance.updateRender(renderPartialTicks);
        ArrowTrail.onRenderFrame();
        Addons.onRenderTick(renderPartialTicks);
    }

    public static void onClientTick()
    {
        Minecraft mc = Minecraft.m_91087_();
        // Skips only when a player exists and m_91104_ holds. Without a player, the database still
        // updates every tick.
        if (mc.f_91074_ != null && mc.m_91104_())
        {
            return;
        }

        EntityDatabase.instance.updateClient();
        if (mc.f_91074_ != null)
        {
            Addons.onClientTick();
            ErrorReporter.flush();
        }
    }
}
