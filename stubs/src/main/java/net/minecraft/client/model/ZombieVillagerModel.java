// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ZombieVillagerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Unlike the game's, does not implement VillagerHeadModel, so it has no hat to hide.
 */
public class ZombieVillagerModel<T extends Zombie> extends HumanoidModel<T>
{
    public ZombieVillagerModel(ModelPart root)
    {
        super(root);
    }

    public static ModelPart createBody()
    {
        return createHumanoid(0.0F).with("head", ModelPart.of(0, 0, 0, new ModelPart.Cube(0, 0, -4, -10, -4, 8, 10, 8, 0))
                .with("nose", ModelPart.of(0, -2, 0, new ModelPart.Cube(24, 0, -1, -1, -6, 2, 4, 2, 0))));
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        ZombieModel.holdArmsOut(this, ageInTicks);
    }
}
