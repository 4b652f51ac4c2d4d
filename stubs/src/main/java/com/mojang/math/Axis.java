// Stand-in for Minecraft 1.20.1's com.mojang.math.Axis.
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * Only the positive axes are given here, while Minecraft's Axis also has the negative ones (XN,
 * YN, ZN).
 */
public interface Axis
{
    /** XP */
    Axis f_252529_ = a -> new Quaternionf().rotationX(a);
    /** YP */
    Axis f_252436_ = a -> new Quaternionf().rotationY(a);
    /** ZP */
    Axis f_252403_ = a -> new Quaternionf().rotationZ(a);

    /** rotation */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees)
    {
        return m_252961_(degrees * ((float) Math.PI / 180.0F));
    }
}
