// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HoglinModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** Not drawn; for AgeableModelRootMixin. */
public class HoglinModel<T extends Entity> extends AgeableListModel<T>
{
    public HoglinModel(ModelPart root)
    {
    }
}
