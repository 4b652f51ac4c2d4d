package calnolor.mobends.core.kumo.pose;

import calnolor.mobends.core.math.Quaternion;
import calnolor.mobends.core.math.vector.Vec3f;

/**
 * The transforms animator items write for one frame, one slot per name of a {@link Skeleton}.
 */
public final class Pose
{
    /** Whether a written rotation replaces the slot's or multiplies onto it, in its own frame. */
    public enum Space
    {
        OVERRIDE,
        LOCAL
    }

    /** One slot's transform for this frame. */
    public static final class Slot
    {
        public final Quaternion rotation = new Quaternion();

        /** An offset from the rest position, in model units. */
        public final Vec3f position = new Vec3f();

        /** Ticks the shown transform takes to follow this one. */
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

    /** Writes a rotation to the slot as space says. */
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
