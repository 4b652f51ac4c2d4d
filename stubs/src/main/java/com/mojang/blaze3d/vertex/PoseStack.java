// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Minecraft's PoseStack also has clear and setIdentity, which this stub lacks.
 */
public class PoseStack
{
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack()
    {
        poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** translate */
    public void m_252880_(float x, float y, float z)
    {
        poses.getLast().pose.translate(x, y, z);
    }

    /** scale */
    public void m_85841_(float x, float y, float z)
    {
        Pose pose = poses.getLast();
        pose.pose.scale(x, y, z);
        if (x == y && y == z)
        {
            if (x < 0.0F)
            {
                pose.normal.scale(-1.0F);
            }
            return;
        }
        float ix = 1.0F / x, iy = 1.0F / y, iz = 1.0F / z;
        float root = (float) Math.cbrt(ix * iy * iz);
        pose.normal.scale(root * ix, root * iy, root * iz);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation)
    {
        Pose pose = poses.getLast();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    /** mulPoseMatrix */
    public void m_252931_(Matrix4f matrix)
    {
        poses.getLast().pose.mul(matrix);
    }

    /** pushPose */
    public void m_85836_()
    {
        Pose last = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    /** popPose */
    public void m_85849_()
    {
        poses.removeLast();
    }

    /** last */
    public Pose m_85850_()
    {
        return poses.getLast();
    }

    public static final class Pose
    {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal)
        {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose */
        public Matrix4f m_252922_()
        {
            return pose;
        }

        /** normal */
        public Matrix3f m_252943_()
        {
            return normal;
        }
    }
}
