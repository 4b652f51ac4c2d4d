/*
 * Checks PoseMath.axisAngleDegrees and Quaternion.mul against JOML's Quaternionf to within 1e-6
 * per component, including axes that are not unit length and a multiply whose output is also its
 * second input.
 */
package calnolor.mobends.core.math;

import calnolor.mobends.core.kumo.pose.PoseMath;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

class QuaternionTest
{
    private static void assertSame(Quaternionf expected, Quaternion actual)
    {
        assertArrayEquals(new float[] {expected.x, expected.y, expected.z, expected.w}, new float[] {actual.x, actual.y, actual.z, actual.w}, 1e-6F);
    }

    @Test
    void axisAngleMatchesJoml()
    {
        Quaternion q = new Quaternion();
        // Axis (0, 0, 2) is not unit length, yet the result must equal a 30 degree turn about the
        // unit z axis.
        PoseMath.axisAngleDegrees(0F, 0F, 2F, 30F, q);
        assertSame(new Quaternionf().rotationAxis((float) Math.toRadians(30), 0F, 0F, 1F), q);
    }

    @Test
    void mulIsAThenBLikeJomlEvenWhenOutIsB()
    {
        Quaternion a = new Quaternion();
        Quaternion b = new Quaternion();
        PoseMath.axisAngleDegrees(1F, 0F, 0F, 40F, a);
        PoseMath.axisAngleDegrees(0F, 1F, 1F, -25F, b);
        // Computed before mul overwrites b, from copies of a and b.
        Quaternionf expected = new Quaternionf(a.x, a.y, a.z, a.w).mul(new Quaternionf(b.x, b.y, b.z, b.w));
        // The output is also b, so mul must take every component of b before writing any.
        Quaternion.mul(a, b, b);
        assertSame(expected, b);
    }
}
