// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.IronGolemModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemModel<T extends IronGolem> extends HierarchicalModel<T>
{
    private final ModelPart root, head, rightArm, leftArm, rightLeg, leftLeg;

    public IronGolemModel(ModelPart root)
    {
        this.root = root;
        head = root.m_171324_("head");
        rightArm = root.m_171324_("right_arm");
        leftArm = root.m_171324_("left_arm");
        rightLeg = root.m_171324_("right_leg");
        leftLeg = root.m_171324_("left_leg");
    }

    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, -7, -2, new ModelPart.Cube(0, 0, -4, -12, -5.5F, 8, 10, 8, 0),
                        new ModelPart.Cube(24, 0, -1, -5, -7.5F, 2, 4, 2, 0)))
                .with("body", ModelPart.of(0, -7, 0, new ModelPart.Cube(0, 40, -9, -2, -6, 18, 12, 11, 0),
                        new ModelPart.Cube(0, 70, -4.5F, 10, -3, 9, 5, 6, 0.5F)))
                .with("right_arm", ModelPart.of(0, -7, 0, new ModelPart.Cube(60, 21, -13, -2.5F, -3, 4, 30, 6, 0)))
                .with("left_arm", ModelPart.of(0, -7, 0, new ModelPart.Cube(60, 58, 9, -2.5F, -3, 4, 30, 6, 0)))
                .with("right_leg", ModelPart.of(-4, 11, 0, new ModelPart.Cube(37, 0, -3.5F, -3, -3, 6, 16, 5, 0)))
                .with("left_leg", ModelPart.of(5, 11, 0, new ModelPart.Cube(60, 0, -3.5F, -3, -3, 6, 16, 5, 0)));
    }

    @Override
    public ModelPart m_142109_()
    {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        look(head, netHeadYaw, headPitch);
        float t = (Math.abs(limbSwing % 13.0F - 6.5F) - 3.25F) / 3.25F, wave = t * limbSwingAmount;
        rightLeg.f_104203_ = -1.5F * wave;
        leftLeg.f_104203_ = 1.5F * wave;
        // Arms only swing with walking; Minecraft's golem also raises them while attacking and
        // holds one out while offering a flower.
        rightArm.f_104203_ = (-0.2F + 1.5F * t) * limbSwingAmount;
        leftArm.f_104203_ = (-0.2F - 1.5F * t) * limbSwingAmount;
    }
}
