package calnolor.mobends.standard.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.BendsLayers;
import calnolor.mobends.core.client.VanillaDraw;
import calnolor.mobends.core.client.definition.DefinedModel;
import calnolor.mobends.core.configuration.ClientConfig;
import calnolor.mobends.core.data.EntityComponent;
import calnolor.mobends.core.definition.DefinedEntityData;
import calnolor.mobends.core.supporters.SupporterContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;

/**
 * The fading trail left behind a swinging sword: a strip of quads between
 * snapshots of the hand, which drift with the hand's velocity and fade out.
 */
public class SwordTrail implements EntityComponent
{
    private static final float FADE_TICKS = 5f;
    private static final float LIFE_TICKS = 20f;

    private final List<TrailPart> parts = new ArrayList<>();
    private Vector3f pending;

    public void reset()
    {
        parts.clear();
        pending = null;
    }

    /**
     * Requests a trail snapshot with this hand velocity; it is taken on the next capture.
     */
    public void add(float velocityX, float velocityY, float velocityZ)
    {
        // Only one request is held; a second call before the next capture replaces the first.
        this.pending = new Vector3f(velocityX, velocityY, velocityZ);
    }

    /**
     * The entity frame turned back by the body yaw.
     */
    private static Matrix4f entityFrame(Matrix4fc entityFrame, float bodyYaw)
    {
        return new Matrix4f(entityFrame).rotateY((float) Math.toRadians(-bodyYaw));
    }

    /**
     * Snapshots the hand transform, relative to the entity frame, for a pending trail
     * request. Baby models get their layout applied first.
     */
    public static void capture(DefinedEntityData<?> data, EntityModel<?> model, DefinedModel parts, Matrix4fc entityFrame, float bodyYaw, PoseStack poseStack)
    {
        SwordTrail trail = data.getComponent("swordTrail", SwordTrail.class);
        if (trail == null || trail.pending == null)
        {
            return;
        }

        Vector3f velocity = trail.pending;
        // The request is consumed before the bone check, so a missing bone drops it rather than
        // retrying on a later capture.
        trail.pending = null;

        HumanoidArm arm = data.getEntity().m_5737_();
        String bone = BendsLayers.armBone(data.getDefinition(), arm);

        if (!parts.hasPart(bone))
        {
            return;
        }
        poseStack.m_85836_();

        // Apply the baby layout, then move to the hand.
        DefinedModel.BabyLayout baby = data.getEntity().m_6162_() ? parts.babyLayout() : null;

        if (baby != null)
        {
            baby.apply(parts.rootPartOf(bone), poseStack);
        }
        BendsLayers.toHand(data, model, parts, arm, bone, poseStack);

        // Stores the hand relative to the yaw-free entity frame; drawing multiplies by the current
        // frame again, so old snapshots follow the entity's later movement and turning.
        Matrix4f hand = entityFrame(entityFrame, bodyYaw).invertAffine().mul(poseStack.m_85850_().m_252922_());
        poseStack.m_85849_();

        // The side puts the trail 1/16 to the right of the right hand and to the left of the left
        // hand.
        trail.parts.add(new TrailPart(hand, arm == HumanoidArm.RIGHT ? -1f : 1f, velocity));
    }

    /**
     * Draws the trail, if there is one, in the entity frame.
     */
    public static void draw(DefinedEntityData<?> data, Matrix4fc entityFrame, float bodyYaw, MultiBufferSource buffers)
    {
        float[] vertices = vertices(data);

        if (vertices == null)
        {
            return;
        }

        // The colour only sets RGB; the alpha comes from each vertex.
        int color = SupporterContent.getTrailColorFor(data.getEntity());

        emit(buffers.m_6299_(RenderType.m_269166_()), entityFrame(entityFrame, bodyYaw), vertices, color);
    }

    /**
     * The strip as consecutive quad corners (position + alpha), one quad between each
     * pair of consecutive snapshots; null when there is nothing to draw.
     */
    @Nullable
    private static float[] vertices(DefinedEntityData<?> data)
    {
        SwordTrail trail = data.getComponent("swordTrail", SwordTrail.class);

        // A single snapshot gives no quad, so at least two are needed.
        if (trail == null || trail.parts.size() < 2 || !ClientConfig.INSTANCE.showSwordTrail())
        {
            return null;
        }

        // Each quad joins two consecutive snapshots and has 4 corners of 4 floats, so 3 snapshots
        // give 2 quads and 32 floats.
        float[] vertices = new float[(trail.parts.size() - 1) * 16];
        int at = 0;
        Vector3f near = new Vector3f();
        Vector3f far = new Vector3f();
        Vector3f lastNear = new Vector3f();
        Vector3f lastFar = new Vector3f();
        float lastAlpha = 0f;

        for (int i = 0; i < trail.parts.size(); i++)
        {
            TrailPart part = trail.parts.get(i);
            part.ends(near, far);
            float alpha = part.alpha();

            // A quad between this snapshot and the previous one.
            if (i > 0)
            {
                // The corners run around the quad's edge, previous near to far and then current
                // far to near, so the quad does not cross itself.
                at = corner(vertices, at, lastNear, lastAlpha);
                at = corner(vertices, at, lastFar, lastAlpha);
                at = corner(vertices, at, far, alpha);
                at = corner(vertices, at, near, alpha);
            }

            lastNear.set(near);
            lastFar.set(far);
            lastAlpha = alpha;
        }

        return vertices;
    }

    private static int corner(float[] vertices, int at, Vector3f position, float alpha)
    {
        vertices[at] = position.x;
        vertices[at + 1] = position.y;
        vertices[at + 2] = position.z;
        vertices[at + 3] = alpha;

        return at + 4;
    }

    private static void emit(VertexConsumer consumer, Matrix4f frame, float[] vertices, int color)
    {
        // Only the low 24 bits, as 0xRRGGBB, are read.
        float red = ((color >> 16) & 0xFF) / 255f;
        float green = ((color >> 8) & 0xFF) / 255f;
        float blue = (color & 0xFF) / 255f;

        for (int at = 0; at < vertices.length; at += 4)
        {
            VanillaDraw.vertex(consumer, frame, vertices[at], vertices[at + 1], vertices[at + 2],
                    red, green, blue, vertices[at + 3]);
        }
    }

    @Override
    public void update(float ticksPerFrame)
    {
        Iterator<TrailPart> it = parts.iterator();

        while (it.hasNext())
        {
            TrailPart part = it.next();
            part.update(ticksPerFrame);

            // Snapshots are invisible after FADE_TICKS but stay until LIFE_TICKS, drawn as
            // zero-alpha, zero-width edges.
            if (part.ticksExisted > LIFE_TICKS)
            {
                it.remove();
            }
        }
    }

    /**
     * One snapshot of the blade: the hand transform at capture time and the hand
     * velocity, which moves the snapshot along as it ages.
     */
    private static final class TrailPart
    {
        final Matrix4f hand;
        final float side;
        final Vector3f velocity;
        final Vector3f offset = new Vector3f();

        float ticksExisted;

        TrailPart(Matrix4f hand, float side, Vector3f velocity)
        {
            this.hand = hand;
            this.side = side;
            this.velocity = velocity;
        }

        void update(float ticksPerFrame)
        {
            ticksExisted += ticksPerFrame;
            offset.add(velocity.x * ticksPerFrame, velocity.y * ticksPerFrame, velocity.z * ticksPerFrame);
        }

        float alpha()
        {
            // Alpha falls linearly from 1 at capture to 0 at FADE_TICKS; at 2.5 ticks it is 0.5.
            return 1 - Math.min(ticksExisted / FADE_TICKS, 1);
        }

        /**
         * The two trail ends of this snapshot along the blade; they draw together
         * as the snapshot fades.
         */
        void ends(Vector3f near, Vector3f far)
        {
            float alpha = alpha();
            // At alpha 1 the ends sit at z 0 and -1; at 0.5 at -0.25 and -0.75; at 0 both meet at
            // -0.5.
            near.set(side / 16f, 0.625f, -(8f - 8f * alpha) / 16f);
            far.set(side / 16f, 0.625f, -(8f + 8f * alpha) / 16f);
            hand.transformPosition(near);
            hand.transformPosition(far);
            // Drift by the accumulated velocity offset.
            near.add(offset.x / 16f, offset.y / 16f, offset.z / 16f);
            far.add(offset.x / 16f, offset.y / 16f, offset.z / 16f);
        }
    }
}
