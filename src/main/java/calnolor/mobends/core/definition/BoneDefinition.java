package calnolor.mobends.core.definition;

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
}
