package calnolor.mobends.core.vanilla;

import net.minecraft.client.model.geom.ModelPart;

/**
 * How an AgeableListModel lays out a baby: its head and body scales and offsets, and its head parts
 * (given by AgeableListModelMixin). Offsets are in model pixels.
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
