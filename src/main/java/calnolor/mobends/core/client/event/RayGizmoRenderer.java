package calnolor.mobends.core.client.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import calnolor.mobends.core.kumo.RayGizmos;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws the kumo ray gizmos recorded by {@link RayGizmos}. Colour encodes the outcome:
 * green = kept, yellow = hit, red = hit the wrong surface, grey = missed.
 * <p>
 * Positions are made relative to the camera before they are buffered, so the visuals stay
 * stable at large world coordinates.
 * </p>
 */
public final class RayGizmoRenderer
{
    private static final double NORMAL_LENGTH = 0.25D;
    private static final double CROSS_SIZE = 0.05D;

    private RayGizmoRenderer()
    {
        ;
    }

    public static void render(Camera camera, Matrix4f viewMatrix)
    {
        // With nothing recorded, no render state is touched at all.
        int count = RayGizmos.count();
        if (count == 0)
        {
            return;
        }

        Vec3 cam = camera.m_90583_();
        PoseStack mvStack = RenderSystem.getModelViewStack();
        // This push is paired with the pop at the end. Each change is followed by
        // applyModelViewMatrix so the shader uses the current matrix.
        mvStack.m_85836_();
        mvStack.m_252931_(viewMatrix);
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.disableDepthTest(); // See-through overlay.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(2.0F);

        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        // DEBUG_LINES takes vertices in pairs, and every visitor call below appends exactly two.
        builder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        forEachLine(cam.f_82479_, cam.f_82480_, cam.f_82481_, (ox, oy, oz, ax, ay, az, r, g, b, a) ->
        {
            builder.m_5483_(ox, oy, oz).m_85950_(r, g, b, a).m_5752_();
            builder.m_5483_(ax, ay, az).m_85950_(r, g, b, a).m_5752_();
        });
        BufferUploader.m_231202_(builder.m_231175_());

        // Undoes the setup above. Leaving depth testing or the depth mask off would carry over
        // into later rendering.
        RenderSystem.lineWidth(1.0F);
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        mvStack.m_85849_(); // Restore the previous model-view matrix.
        RenderSystem.applyModelViewMatrix();
    }

    /**
     * Emits every line of the frame's gizmos as {@code (ax, ay, az, bx, by, bz, r, g, b, a)}, in
     * camera-relative coordinates.
     */
    private static void forEachLine(double camX, double camY, double camZ, LineVisitor lines)
    {
        int count = RayGizmos.count();
        for (int i = 0; i < count; i++)
        {
            RayGizmos.Kind kind = RayGizmos.kind(i);
            float r;
            float g;
            float b;
            float a;
            switch (kind)
            {
                case KEPT: // Kept - green
                    r = 0.2F;
                    g = 1.0F;
                    b = 0.2F;
                    a = 1.0F;
                    break;
                case HIT: // Hit - yellow
                    r = 1.0F;
                    g = 0.9F;
                    b = 0.1F;
                    a = 0.8F;
                    break;
                case WRONG_SURFACE: // Hit the wrong surface - red
                    r = 1.0F;
                    g = 0.2F;
                    b = 0.2F;
                    a = 0.8F;
                    break;
                // Catches MISS and any other kind. Only MISS skips the cross below, so any other
                // unmatched kind gets grey lines with a cross.
                default: // Missed - grey
                    r = 0.7F;
                    g = 0.7F;
                    b = 0.7F;
                    a = 0.35F;
                    break;
            }

            // Slots 0-2 are the start, 3-5 the end and 6-8 the normal. With x 30000000.5 and the
            // camera at 30000000.0, the vertex is 0.5, which stays precise once buffered.
            double endX = RayGizmos.get(i, 3) - camX;
            double endY = RayGizmos.get(i, 4) - camY;
            double endZ = RayGizmos.get(i, 5) - camZ;
            lines.line(RayGizmos.get(i, 0) - camX, RayGizmos.get(i, 1) - camY, RayGizmos.get(i, 2) - camZ, endX, endY, endZ, r, g, b, a);

            if (kind != RayGizmos.Kind.MISS) // A cross at the hit point, plus the surface normal for kept rays
            {
                // Each arm is centred on the end point and spans 2 * CROSS_SIZE = 0.1 units.
                lines.line(endX - CROSS_SIZE, endY, endZ, endX + CROSS_SIZE, endY, endZ, r, g, b, a);
                lines.line(endX, endY - CROSS_SIZE, endZ, endX, endY + CROSS_SIZE, endZ, r, g, b, a);
                lines.line(endX, endY, endZ - CROSS_SIZE, endX, endY, endZ + CROSS_SIZE, r, g, b, a);
                if (kind == RayGizmos.Kind.KEPT)
                {
                    // Drawn in fixed cyan whatever the kind colour. A unit normal gives a line
                    // NORMAL_LENGTH = 0.25 long.
                    lines.line(endX, endY, endZ, endX + RayGizmos.get(i, 6) * NORMAL_LENGTH, endY + RayGizmos.get(i, 7) * NORMAL_LENGTH, endZ + RayGizmos.get(i, 8) * NORMAL_LENGTH, 0.2F, 0.9F, 1.0F, 1.0F);
                }
            }
        }
    }

    /** A per-line callback over camera-relative coordinates and a flat colour. */
    @FunctionalInterface
    private interface LineVisitor
    {
        void line(double ox, double oy, double oz, double ax, double ay, double az, float r, float g, float b, float a);
    }
}
