package calnolor.mobends.core.math;

import calnolor.mobends.core.kumo.pose.PoseMath;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class QuaternionTest
{
    private static void assertSame(Quaternionf expected, Quaternion actual)
    {
        assertEquals(expected.x, actual.x, 1e-6F);
        assertEquals(expected.y, actual.y, 1e-6F);
        assertEquals(expected.z, actual.z, 1e-6F);
        assertEquals(expected.w, actual.w, 1e-6F);
    }

    @Test
    void axisAngleMatchesJoml()
    {
        Quaternion q = new Quaternion();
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
        Quaternionf expected = new Quaternionf(a.x, a.y, a.z, a.w).mul(new Quaternionf(b.x, b.y, b.z, b.w));
        Quaternion.mul(a, b, b);
        assertSame(expected, b);
    }
}
