package calnolor.mobends.core.vanilla;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;

/**
 * A model that keeps the root part it was built from (given by AgeableModelRootMixin).
 */
public interface ModelRootHolder
{
    /** The root part, or null until a constructor has finished. */
    @Nullable
    ModelPart mobends$getRoot();
}
