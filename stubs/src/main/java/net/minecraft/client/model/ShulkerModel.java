// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ShulkerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** Not drawn; for AgeableModelRootMixin. */
public class ShulkerModel<T extends Entity> extends ListModel<T>
{
    public ShulkerModel(ModelPart root)
    {
    }
}
