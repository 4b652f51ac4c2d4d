package calnolor.mobends.core.supporters;

import javax.annotation.Nullable;

/**
 * One drawn piece of an accessory: a model and its textures, attached to a bone. Paths are asset
 * paths on the API (see {@link calnolor.mobends.core.asset.AssetModels}); any field may be missing.
 *
 * @param inkedTexturePath drawn over the diffuse texture, tinted with the accessory's colour.
 */
public record AccessoryPart(@Nullable BindPoint bindPoint, @Nullable String modelPath,
        @Nullable String diffuseTexturePath, @Nullable String inkedTexturePath)
{
    /**
     * Where the part is attached, e.g. {@code {"bone": "body"}}.
     */
    public record BindPoint(String bone)
    {
    }
}
