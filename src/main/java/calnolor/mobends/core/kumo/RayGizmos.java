package calnolor.mobends.core.kumo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The debug rays drivers cast this frame, for {@link calnolor.mobends.core.client.event.RayGizmoRenderer}.
 * Each ray is a kind and nine doubles: start, end and the struck face's normal.
 */
public final class RayGizmos
{
    /** What became of a ray; it picks the colour. */
    public enum Kind
    {
        KEPT,
        HIT,
        WRONG_SURFACE,
        MISS
    }

    private static final int SLOTS = 9;

    private static final List<Kind> KINDS = new ArrayList<>();
    private static double[] values = new double[SLOTS * 64];

    private RayGizmos()
    {
    }

    /** Drops the rays of the last frame. */
    public static void beginFrame()
    {
        KINDS.clear();
    }

    /** Records one ray of this frame. */
    public static void add(Kind kind, double fromX, double fromY, double fromZ, double toX, double toY, double toZ,
                           double normalX, double normalY, double normalZ)
    {
        int base = KINDS.size() * SLOTS;
        if (base + SLOTS > values.length)
        {
            values = Arrays.copyOf(values, values.length * 2);
        }
        double[] ray = { fromX, fromY, fromZ, toX, toY, toZ, normalX, normalY, normalZ };
        System.arraycopy(ray, 0, values, base, SLOTS);
        KINDS.add(kind);
    }

    public static int count()
    {
        return KINDS.size();
    }

    public static Kind kind(int i)
    {
        return KINDS.get(i);
    }

    /** Slot 0-2 is the start, 3-5 the end, 6-8 the normal. */
    public static double get(int i, int slot)
    {
        return values[i * SLOTS + slot];
    }
}
