package calnolor.mobends.core.definition;

import java.util.List;

import javax.annotation.Nullable;

/**
 * One bone of a model definition: a name the animation and the layers use, and the model part it
 * controls.
 */
public class BoneDefinition
{
    /** The bone's name, which is also the name of its part in the bent model. */
    public String name;
    /** The model part the bone controls; bones without one are left out of the vanilla mapping. */
    @Nullable
    public VanillaPart vanilla;
    /** The pieces the part is cut into past its own, in order along {@link #splitAxis}; none leaves it whole. */
    public List<Segment> segments = List.of();
    /** The axis the part is cut along: "x", "y" or "z". */
    public String splitAxis = "y";

    /**
     * A model part named by slash path below the model root, or by field name (a legacy vanilla name
     * when the definition names a vanilla model, otherwise a field of the model class).
     */
    public static class VanillaPart
    {
        @Nullable
        public String part;
        @Nullable
        public String field;
        /** The index into an array field, or negative when the field isn't an array. */
        public int element = -1;
    }

    /** A piece of a split part, from its origin on, turned by the slot of its name. */
    public static class Segment
    {
        public String name;
        /** Where the piece starts and turns, in pixels in the part's own frame (that of its cubes). */
        public float[] origin = new float[3];
    }
}
