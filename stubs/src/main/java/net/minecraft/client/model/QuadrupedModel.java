// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.QuadrupedModel.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class QuadrupedModel<T extends Entity> extends AgeableListModel<T>
{
    protected final ModelPart head, body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;

    public QuadrupedModel(ModelPart root, boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset,
                          float babyHeadScale, float babyBodyScale, int legSize)
    {
        // The last argument is ignored and 24 is always passed here, whereas Minecraft passes its
        // last constructor argument on as the body Y offset.
        super(scaleHead, babyYHeadOffset, babyZHeadOffset, babyHeadScale, babyBodyScale, 24.0F);
        head = root.m_171324_("head");
        body = root.m_171324_("body");
        rightHindLeg = root.m_171324_("right_hind_leg");
        leftHindLeg = root.m_171324_("left_hind_leg");
        rightFrontLeg = root.m_171324_("right_front_leg");
        leftFrontLeg = root.m_171324_("left_front_leg");
    }

    public static ModelPart createBody(int legSize)
    {
        int top = 24 - legSize;
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 18 - legSize, -6, new ModelPart.Cube(0, 0, -4, -4, -8, 8, 8, 8, 0)))
                .with("body", ModelPart.of(0, 17 - legSize, 2, new ModelPart.Cube(28, 8, -5, -10, -7, 10, 16, 8, 0))
                        .rotated((float) Math.PI / 2, 0, 0))
                .with("right_hind_leg", ModelPart.of(-3, top, 7, new ModelPart.Cube(0, 16, -2, 0, -2, 4, legSize, 4, 0)))
                .with("left_hind_leg", ModelPart.of(3, top, 7, new ModelPart.Cube(0, 16, -2, 0, -2, 4, legSize, 4, 0)))
                .with("right_front_leg", ModelPart.of(-3, top, -5, new ModelPart.Cube(0, 16, -2, 0, -2, 4, legSize, 4, 0)))
                .with("left_front_leg", ModelPart.of(3, top, -5, new ModelPart.Cube(0, 16, -2, 0, -2, 4, legSize, 4, 0)));
    }

    @Override
    protected Iterable<ModelPart> m_5607_()
    {
        return List.of(head);
    }

    @Override
    protected Iterable<ModelPart> m_5608_()
    {
        return List.of(body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg);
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
