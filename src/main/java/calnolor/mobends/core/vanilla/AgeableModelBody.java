package calnolor.mobends.core.vanilla;

import net.minecraft.client.model.geom.ModelPart;

/**
 * The parts an AgeableListModel draws with its body layout (given by AgeableModelBodyMixin).
 */
public interface AgeableModelBody
{
    Iterable<ModelPart> mobends$bodyParts();
}
