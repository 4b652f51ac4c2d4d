package calnolor.mobends.core.kumo.pose;

import calnolor.mobends.core.math.Quaternion;

/**
 * Rotation helpers for pose items.
 */
public final class PoseMath
{
    private PoseMath()
    {
    }

    /** Writes the rotation of degrees about the axis (normalised here) to out. */
    public static void axisAngleDegrees(float ax, float ay, float az, float degrees, Quaternion out)
    {
        float length = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        if (length == 0.0F)
        {
            out.setIdentity();
            return;
        }
        double half = Math.toRadians(degrees) / 2.0;
        float s = (float) Math.sin(half) / length;
        out.set(ax * s, ay * s, az * s, (float) Math.cos(half));
    }
}
