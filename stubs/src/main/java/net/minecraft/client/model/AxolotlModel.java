// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.AxolotlModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** Not drawn; for AgeableModelRootMixin. */
public class AxolotlModel<T extends Entity> extends AgeableListModel<T>
{
    public AxolotlModel(ModelPart root)
    {
    }
}
