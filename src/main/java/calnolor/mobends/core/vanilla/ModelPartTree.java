package calnolor.mobends.core.vanilla;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;

/**
 * A ModelPart's place in its tree (given by ModelPartMixin); cubes and children are the live ones.
 */
public interface ModelPartTree
{
    List<ModelPart.Cube> mobends$cubes();

    Map<String, ModelPart> mobends$children();

    /** The part this one was last taken from by name, or null. */
    @Nullable
    ModelPart mobends$parent();

    /** x, y, z, xRot, yRot, zRot when first taken from its parent, else now. */
    float[] mobends$restPose();
}
