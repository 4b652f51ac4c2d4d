package calnolor.mobends.core.vanilla;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;

/**
 * A ModelPart's place in its tree (given by ModelPartMixin). Cubes and children are the part's own, not copies.
 */
public interface ModelPartTree
{
    List<ModelPart.Cube> mobends$cubes();

    Map<String, ModelPart> mobends$children();

    /** The part this one was last taken from by name (as models take their parts when built), or null. */
    @Nullable
    ModelPart mobends$parent();

    /** x, y, z, xRot, yRot and zRot as when the part was first taken from its parent, or as they are now if never. */
    float[] mobends$restPose();
}
