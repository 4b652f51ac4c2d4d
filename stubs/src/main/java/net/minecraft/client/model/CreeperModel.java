// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.CreeperModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class CreeperModel<T extends Entity> extends HierarchicalModel<T>
{
    private final ModelPart root, head, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;

    public CreeperModel(ModelPart root)
    {
        this.root = root;
        head = root.m_171324_("head");
        rightHindLeg = root.m_171324_("right_hind_leg");
        leftHindLeg = root.m_171324_("left_hind_leg");
        rightFrontLeg = root.m_171324_("right_front_leg");
        leftFrontLeg = root.m_171324_("left_front_leg");
    }

    public static ModelPart createBody()
    {
        // Builds the parts without inflation; Minecraft's creeper layer takes a cube inflation,
        // which it uses to build the larger charged overlay.
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 6, 0, new ModelPart.Cube(0, 0, -4, -8, -4, 8, 8, 8, 0)))
                .with("body", ModelPart.of(0, 6, 0, new ModelPart.Cube(16, 16, -4, 0, -2, 8, 12, 4, 0)))
                .with("right_hind_leg", ModelPart.of(-2, 18, 4, new ModelPart.Cube(0, 16, -2, 0, -2, 4, 6, 4, 0)))
                .with("left_hind_leg", ModelPart.of(2, 18, 4, new ModelPart.Cube(0, 16, -2, 0, -2, 4, 6, 4, 0)))
                .with("right_front_leg", ModelPart.of(-2, 18, -4, new ModelPart.Cube(0, 16, -2, 0, -2, 4, 6, 4, 0)))
                .with("left_front_leg", ModelPart.of(2, 18, -4, new ModelPart.Cube(0, 16, -2, 0, -2, 4, 6, 4, 0)));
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
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        rightHindLeg.f_104203_ = leftFrontLeg.f_104203_ = swing;
        leftHindLeg.f_104203_ = rightFrontLeg.f_104203_ = -swing;
    }
}
