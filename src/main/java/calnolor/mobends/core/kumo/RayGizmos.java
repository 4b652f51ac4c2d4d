package calnolor.mobends.core.kumo;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug rays drivers cast this frame: a kind and nine doubles each (start, end, struck face's normal).
 */
public final class RayGizmos
{
    /** What became of a ray. */
    public enum Kind
    {
        KEPT,
        HIT,
        WRONG_SURFACE,
        MISS
    }

    private static final List<Kind> KINDS = new ArrayList<>();
    private static final List<double[]> RAYS = new ArrayList<>();

    private RayGizmos()
    {
    }

    /** Drops the rays of the last frame. */
    public static void beginFrame()
    {
        KINDS.clear();
        RAYS.clear();
    }

    /** Records one ray of this frame. */
    public static void add(Kind kind, double fromX, double fromY, double fromZ, double toX, double toY, double toZ,
                           double normalX, double normalY, double normalZ)
    {
        KINDS.add(kind);
        RAYS.add(new double[] { fromX, fromY, fromZ, toX, toY, toZ, normalX, normalY, normalZ });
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
        return RAYS.get(i)[slot];
    }
}
