package calnolor.mobends.core.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;

/**
 * The few vertex and pose-stack calls Bends draws with.
 */
public final class VanillaDraw
{
    private VanillaDraw()
    {
    }

    /** Packs 0..1 colour floats as 0xAARRGGBB, cut to bytes as vertex colours are. */
    public static int argb(float red, float green, float blue, float alpha)
    {
        return ((int) (alpha * 255.0F) & 0xFF) << 24 | ((int) (red * 255.0F) & 0xFF) << 16
                | ((int) (green * 255.0F) & 0xFF) << 8 | (int) (blue * 255.0F) & 0xFF;
    }

    /** Emits one whole vertex. */
    public static void vertex(VertexConsumer consumer, float x, float y, float z, int argb, float u, float v,
                              int packedOverlay, int packedLight, float normalX, float normalY, float normalZ)
    {
        consumer.m_5954_(x, y, z, (argb >> 16 & 0xFF) / 255.0F, (argb >> 8 & 0xFF) / 255.0F, (argb & 0xFF) / 255.0F,
                (argb >>> 24) / 255.0F, u, v, packedOverlay, packedLight, normalX, normalY, normalZ);
    }

    /** Emits a position and colour vertex, the position moved by frame. */
    public static void vertex(VertexConsumer consumer, Matrix4f frame, float x, float y, float z,
                              float red, float green, float blue, float alpha)
    {
        Vector4f at = frame.transform(new Vector4f(x, y, z, 1.0F));
        consumer.m_5483_(at.x, at.y, at.z).m_85950_(red, green, blue, alpha).m_5752_();
    }

    /** Multiplies the last pose by the matrix, and its normals by the matrix's, scaled to keep their lengths. */
    public static void mulPose(PoseStack poseStack, Matrix4f matrix)
    {
        PoseStack.Pose pose = poseStack.m_85850_();
        pose.m_252922_().mul(matrix);
        Matrix3f normal = matrix.normal(new Matrix3f());
        float size = (float) Math.cbrt(Math.abs(normal.determinant()));
        if (size > 0.0F)
        {
            normal.scale(1.0F / size);
        }
        pose.m_252943_().mul(normal);
    }

    /** Rotates the last pose, as PoseStack.mulPose does. */
    public static void rotate(PoseStack poseStack, Quaternionf rotation)
    {
        poseStack.m_252781_(rotation);
    }
}
