// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.WitchModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Adds nothing to the villager model here, whereas Minecraft's witch adds a nose mole and animates
 * the nose.
 */
public class WitchModel<T extends Entity> extends VillagerModel<T>
{
    public WitchModel(ModelPart root)
    {
        super(root);
    }
}
