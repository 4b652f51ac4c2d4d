/*
 * Keeps a short history of world positions for each arrow in flight and draws it as a fading
 * ribbon. onRenderFrame runs once a frame: it ages every recorded point by
 * DataUpdateHandler.ticksPerFrame, drops old ones and appends the current position of each flying
 * arrow. draw, called with the pose stack at the arrow, reads the same static map and joins
 * consecutive points with quads whose alpha falls with age. draw shows nothing until onRenderFrame
 * has recorded two points for that arrow.
 */
package calnolor.mobends.standard.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.VanillaDraw;
import calnolor.mobends.core.client.event.DataUpdateHandler;
import calnolor.mobends.core.configuration.ClientConfig;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.joml.Matrix4f;

/**
 * The fading streak behind each flying arrow: a thin upright ribbon through where it was on recent frames.
 */
public final class ArrowTrail
{
    /**
     * Points older than this are dropped, and alpha is 1 - age / 10, so a point aged 5 ticks draws
     * at alpha 0.5.
     */
    private static final float LIFE_TICKS = 10.0F;
    /**
     * Caps each arrow's history; adding a 65th point removes the oldest.
     */
    private static final int MAX_POINTS = 64;
    /**
     * Corners sit this far above and below each point, so the ribbon is 0.06 blocks tall.
     */
    private static final float HALF_WIDTH = 0.03F;
    /**
     * Weak keys let an arrow that is no longer reachable elsewhere leave the map together with its
     * trail.
     */
    private static final Map<AbstractArrow, Deque<Point>> TRAILS = new WeakHashMap<>();

    private ArrowTrail()
    {
    }

    /** A position in world coordinates, with its age in ticks. */
    private static final class Point
    {
        final double x, y, z;
        float age;

        Point(double x, double y, double z)
        {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /** Ages the points and records where every arrow in flight is this frame; drops all while turned off. */
    public static void onRenderFrame()
    {
        Minecraft mc = Minecraft.m_91087_();
        // Clearing rather than just skipping means trails start empty when they are turned back on
        // or a level appears.
        if (!ClientConfig.INSTANCE.showArrowTrails() || mc.f_91073_ == null)
        {
            TRAILS.clear();
            return;
        }
        for (Deque<Point> points : TRAILS.values())
        {
            // Ageing by the frame's share of a tick makes the fade follow game time rather than
            // frame rate.
            points.forEach(point -> point.age += DataUpdateHandler.ticksPerFrame);
            // Removal follows ageing, so a point past LIFE_TICKS is never drawn with negative
            // alpha.
            points.removeIf(point -> point.age > LIFE_TICKS);
        }
        float partialTicks = DataUpdateHandler.partialTicks;
        for (Entity entity : mc.f_91073_.m_104735_())
        {
            // An arrow stuck in the ground records no more; its trail fades out.
            if (entity instanceof AbstractArrow arrow && !arrow.f_36703_)
            {
                Deque<Point> points = TRAILS.computeIfAbsent(arrow, key -> new ArrayDeque<>());
                // Uses the same position formula as draw, so the newest point lines up with where
                // the arrow is drawn.
                points.addLast(new Point(Mth.m_14139_(partialTicks, arrow.f_19854_, arrow.m_20185_()),
                        Mth.m_14139_(partialTicks, arrow.f_19855_, arrow.m_20186_()),
                        Mth.m_14139_(partialTicks, arrow.f_19856_, arrow.m_20189_())));
                if (points.size() > MAX_POINTS)
                {
                    points.removeFirst();
                }
            }
        }
        // Drops arrows whose points have all aged out, such as arrows stuck in the ground or gone
        // from the level.
        TRAILS.values().removeIf(Deque::isEmpty);
    }

    /** Draws the arrow's trail; the pose stack stands at the arrow. */
    public static void draw(AbstractArrow arrow, float partialTick, PoseStack poseStack, MultiBufferSource buffers)
    {
        Deque<Point> points = TRAILS.get(arrow);
        // At least two points are needed to make one segment.
        if (points == null || points.size() < 2 || !ClientConfig.INSTANCE.showArrowTrails())
        {
            return;
        }
        // The arrow's position is subtracted from every point, because the pose stack already
        // stands at the arrow.
        double x = Mth.m_14139_(partialTick, arrow.f_19854_, arrow.m_20185_());
        double y = Mth.m_14139_(partialTick, arrow.f_19855_, arrow.m_20186_());
        double z = Mth.m_14139_(partialTick, arrow.f_19856_, arrow.m_20189_());
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_269166_());
        Matrix4f frame = poseStack.m_85850_().m_252922_();
        Point last = null;
        // Each pair of neighbouring points gives one quad of four corners, so 3 points give 2
        // quads and 8 vertices.
        for (Point point : points)
        {
            if (last != null)
            {
                // Corners go older bottom, older top, newer top, newer bottom, which walks round
                // the quad's edge.
                corner(consumer, frame, last, x, y, z, -HALF_WIDTH);
                corner(consumer, frame, last, x, y, z, HALF_WIDTH);
                corner(consumer, frame, point, x, y, z, HALF_WIDTH);
                corner(consumer, frame, point, x, y, z, -HALF_WIDTH);
            }
            last = point;
        }
    }

    private static void corner(VertexConsumer consumer, Matrix4f frame, Point point, double x, double y, double z, float up)
    {
        // The vertex is white, with only alpha fading as the point ages.
        VanillaDraw.vertex(consumer, frame, (float) (point.x - x), (float) (point.y - y) + up, (float) (point.z - z),
                1.0F, 1.0F, 1.0F, 1.0F - point.age / LIFE_TICKS);
    }
}
