// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth.
package net.minecraft.util;

public final class Mth
{
    /** sin */
    public static float m_14031_(float radians)
    {
        // Uses exact Math.sin and Math.cos here, while the game's Mth reads a precomputed table,
        // so its values differ slightly.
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

    /** lerp */
    public static double m_14139_(double delta, double start, double end)
    {
        return start + delta * (end - start);
    }

    /** lerp */
    public static float m_14179_(float delta, float start, float end)
    {
        return start + delta * (end - start);
    }

    /** wrapDegrees */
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

    /** rotLerp */
    public static float m_14189_(float delta, float start, float end)
    {
        return start + delta * m_14177_(end - start);
    }
}
