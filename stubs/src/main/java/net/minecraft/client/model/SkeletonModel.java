// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.SkeletonModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Has no setupAnim override here, whereas Minecraft's skeleton model adds bow-aiming and attack
 * arm poses.
 */
public class SkeletonModel<T extends LivingEntity> extends HumanoidModel<T>
{
    public SkeletonModel(ModelPart root)
    {
        super(root);
    }

    public static ModelPart createBody()
    {
        return createHumanoid(0.0F)
                .with("right_arm", ModelPart.of(-5, 2, 0, new ModelPart.Cube(40, 16, -1, -2, -1, 2, 12, 2, 0)))
                .with("left_arm", ModelPart.of(5, 2, 0, new ModelPart.Cube(40, 16, -1, -2, -1, 2, 12, 2, 0)))
                .with("right_leg", ModelPart.of(-2, 12, 0, new ModelPart.Cube(0, 16, -1, 0, -1, 2, 12, 2, 0)))
                .with("left_leg", ModelPart.of(2, 12, 0, new ModelPart.Cube(0, 16, -1, 0, -1, 2, 12, 2, 0)));
    }
}
