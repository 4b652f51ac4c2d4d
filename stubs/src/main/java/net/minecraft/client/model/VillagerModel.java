// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.VillagerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends HierarchicalModel<T> implements HeadedModel
{
    private final ModelPart root, head, rightLeg, leftLeg;

    public VillagerModel(ModelPart root)
    {
        this.root = root;
        head = root.m_171324_("head");
        rightLeg = root.m_171324_("right_leg");
        leftLeg = root.m_171324_("left_leg");
    }

    public static ModelPart createBody()
    {
        // The arms part gets two cubes here, whereas Minecraft's has three: an arm box on each
        // side plus the middle bar.
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 0, 0, new ModelPart.Cube(0, 0, -4, -10, -4, 8, 10, 8, 0))
                        .with("nose", ModelPart.of(0, -2, 0, new ModelPart.Cube(24, 0, -1, -1, -6, 2, 4, 2, 0))))
                .with("body", ModelPart.of(0, 0, 0, new ModelPart.Cube(16, 20, -4, 0, -3, 8, 12, 6, 0)))
                .with("arms", ModelPart.of(0, 3, -1, new ModelPart.Cube(44, 22, -8, -2, -2, 4, 8, 4, 0),
                        new ModelPart.Cube(40, 38, -4, 2, -2, 8, 4, 4, 0)).rotated(-0.75F, 0, 0))
                .with("right_leg", ModelPart.of(-2, 12, 0, new ModelPart.Cube(0, 22, -2, 0, -2, 4, 12, 4, 0)))
                .with("left_leg", ModelPart.of(2, 12, 0, new ModelPart.Cube(0, 22, -2, 0, -2, 4, 12, 4, 0)));
    }

    @Override
    public ModelPart m_142109_()
    {
        return root;
    }

    @Override
    public ModelPart m_5585_()
    {
        return head;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        look(head, netHeadYaw, headPitch);
        rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
        leftLeg.f_104203_ = -rightLeg.f_104203_;
    }
}
