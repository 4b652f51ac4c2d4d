package calnolor.mobends.core.vanilla;

import net.minecraft.client.model.geom.ModelPart;

/**
 * How an AgeableListModel lays out a baby, offsets in pixels (given by AgeableListModelMixin).
 */
public interface AgeableModelLayout
{
    /** Whether a baby's head is scaled too. */
    boolean mobends$scalesHead();

    float mobends$babyYHeadOffset();

    float mobends$babyZHeadOffset();

    float mobends$babyHeadScale();

    float mobends$babyBodyScale();

    float mobends$bodyYOffset();

    /** The parts drawn with the head layout. */
    Iterable<ModelPart> mobends$headParts();
}
