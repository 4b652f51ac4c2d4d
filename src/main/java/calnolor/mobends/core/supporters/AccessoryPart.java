package calnolor.mobends.core.supporters;

import javax.annotation.Nullable;

/**
 * A drawn piece of an accessory: a model and textures (API asset paths) on a bone; the inked texture is drawn over
 * the diffuse one, tinted. Any field may be missing.
 */
public record AccessoryPart(@Nullable BindPoint bindPoint, @Nullable String modelPath,
        @Nullable String diffuseTexturePath, @Nullable String inkedTexturePath)
{
    /** Where the part is attached, {@code {"bone": "body"}}. */
    public record BindPoint(String bone)
    {
    }
}
