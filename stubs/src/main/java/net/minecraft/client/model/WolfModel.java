// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.WolfModel.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Wolf;

public class WolfModel<T extends Wolf> extends AgeableListModel<T>
{
    private final ModelPart head, body, upperBody, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg, tail;

    public WolfModel(ModelPart root)
    {
        head = root.m_171324_("head");
        body = root.m_171324_("body");
        upperBody = root.m_171324_("upper_body");
        rightHindLeg = root.m_171324_("right_hind_leg");
        leftHindLeg = root.m_171324_("left_hind_leg");
        rightFrontLeg = root.m_171324_("right_front_leg");
        leftFrontLeg = root.m_171324_("left_front_leg");
        tail = root.m_171324_("tail");
    }

    public static ModelPart createBody()
    {
        float halfPi = (float) Math.PI / 2;
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(-1, 13.5F, -7, new ModelPart.Cube(0, 0, -2, -3, -2, 6, 6, 4, 0)))
                .with("body", ModelPart.of(0, 14, 2, new ModelPart.Cube(18, 14, -3, -2, -3, 6, 9, 6, 0)).rotated(halfPi, 0, 0))
                .with("upper_body", ModelPart.of(-1, 14, -3, new ModelPart.Cube(21, 0, -3, -3, -3, 8, 6, 7, 0)).rotated(halfPi, 0, 0))
                .with("right_hind_leg", ModelPart.of(-2.5F, 16, 7, new ModelPart.Cube(0, 18, 0, 0, -1, 2, 8, 2, 0)))
                .with("left_hind_leg", ModelPart.of(0.5F, 16, 7, new ModelPart.Cube(0, 18, 0, 0, -1, 2, 8, 2, 0)))
                .with("right_front_leg", ModelPart.of(-2.5F, 16, -4, new ModelPart.Cube(0, 18, 0, 0, -1, 2, 8, 2, 0)))
                .with("left_front_leg", ModelPart.of(0.5F, 16, -4, new ModelPart.Cube(0, 18, 0, 0, -1, 2, 8, 2, 0)))
                .with("tail", ModelPart.of(-1, 12, 8, new ModelPart.Cube(9, 18, 0, 0, -1, 2, 8, 2, 0)));
    }

    @Override
    protected Iterable<ModelPart> m_5607_()
    {
        return List.of(head);
    }

    @Override
    protected Iterable<ModelPart> m_5608_()
    {
        return List.of(body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg, tail, upperBody);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        look(head, netHeadYaw, headPitch);
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        rightHindLeg.f_104203_ = leftFrontLeg.f_104203_ = swing;
        leftHindLeg.f_104203_ = rightFrontLeg.f_104203_ = -swing;
        // ageInTicks goes unused here, whereas Minecraft's wolf model sets the tail xRot from it
        // because the wolf renderer passes the tail angle in that slot; Minecraft also keeps the
        // tail yRot at zero for an angry wolf.
        tail.f_104204_ = swing;
    }
}
