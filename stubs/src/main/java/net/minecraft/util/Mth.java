// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth (plain, for running the mod outside the game).
package net.minecraft.util;

/** Math helpers. */
public final class Mth
{
    private Mth()
    {
    }

    /** sin */
    public static float m_14031_(float radians)
    {
        return (float) Math.sin(radians);
    }

    /** cos */
    public static float m_14089_(float radians)
    {
        return (float) Math.cos(radians);
    }

    /** clamp */
    public static float m_14036_(float value, float min, float max)
    {
        return value < min ? min : Math.min(value, max);
    }

    /** lerp (double) */
    public static double m_14139_(double delta, double start, double end)
    {
        return start + delta * (end - start);
    }

    /** lerp (float) */
    public static float m_14179_(float delta, float start, float end)
    {
        return start + delta * (end - start);
    }

    /** wrapDegrees: the same angle in [-180, 180). */
    public static float m_14177_(float degrees)
    {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F)
        {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F)
        {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    /** rotLerp: interpolates angles in degrees the short way round. */
    public static float m_14189_(float delta, float start, float end)
    {
        return start + delta * m_14177_(end - start);
    }
}
