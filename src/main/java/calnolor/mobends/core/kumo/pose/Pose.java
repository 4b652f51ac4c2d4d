package calnolor.mobends.core.kumo.pose;

import calnolor.mobends.core.math.Quaternion;
import calnolor.mobends.core.math.vector.Vec3f;

/**
 * The transforms animator items write for one frame, one slot per name of a {@link Skeleton}.
 */
public final class Pose
{
    /** How a written rotation combines with what the slot already has. */
    public enum Space
    {
        /** Replaces the slot's rotation. */
        OVERRIDE,

        /** Multiplies onto the slot's rotation, in the slot's own frame. */
        LOCAL
    }

    /** One slot's transform for this frame. */
    public static final class Slot
    {
        public final Quaternion rotation = new Quaternion();

        /** In model units, as an offset from the rest position. */
        public final Vec3f position = new Vec3f();

        /** How many ticks the shown transform takes to follow this one; 0 follows at once. */
        public float smoothing;
    }

    private final Slot[] slots;

    public Pose(Skeleton skeleton)
    {
        this.slots = new Slot[skeleton.size()];
        for (int i = 0; i < this.slots.length; i++)
        {
            this.slots[i] = new Slot();
        }
    }

    /** The slot at that index of the skeleton. */
    public Slot get(int slot)
    {
        return this.slots[slot];
    }

    /** Every slot back to identity rotation, zero offset and no smoothing. */
    public void reset()
    {
        for (Slot slot : this.slots)
        {
            slot.rotation.setIdentity();
            slot.position.set(0.0F, 0.0F, 0.0F);
            slot.smoothing = 0.0F;
        }
    }

    /** Writes a rotation to the slot, replacing or multiplying onto its rotation as space says. */
    public void composeRotation(int slot, Quaternion rotation, Space space)
    {
        Quaternion target = this.slots[slot].rotation;
        if (space == Space.OVERRIDE)
        {
            target.set(rotation);
        }
        else
        {
            Quaternion.mul(target, rotation, target);
        }
    }
}
