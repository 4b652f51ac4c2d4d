// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ChickenModel.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class ChickenModel<T extends Entity> extends AgeableListModel<T>
{
    private final ModelPart head, beak, redThing, body, rightLeg, leftLeg, rightWing, leftWing;

    public ChickenModel(ModelPart root)
    {
        head = root.m_171324_("head");
        beak = root.m_171324_("beak");
        redThing = root.m_171324_("red_thing");
        body = root.m_171324_("body");
        rightLeg = root.m_171324_("right_leg");
        leftLeg = root.m_171324_("left_leg");
        rightWing = root.m_171324_("right_wing");
        leftWing = root.m_171324_("left_wing");
    }

    /**
     * This stub builds the part tree directly, while Minecraft's createBodyLayer returns a
     * LayerDefinition that also carries the texture size.
     */
    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 15, -4, new ModelPart.Cube(0, 0, -2, -6, -2, 4, 6, 3, 0)))
                .with("beak", ModelPart.of(0, 15, -4, new ModelPart.Cube(14, 0, -2, -4, -4, 4, 2, 2, 0)))
                .with("red_thing", ModelPart.of(0, 15, -4, new ModelPart.Cube(14, 4, -1, -2, -3, 2, 2, 2, 0)))
                .with("body", ModelPart.of(0, 16, 0, new ModelPart.Cube(0, 9, -3, -4, -3, 6, 8, 6, 0))
                        .rotated((float) Math.PI / 2, 0, 0))
                .with("right_leg", ModelPart.of(-2, 19, 1, new ModelPart.Cube(26, 0, -1, 0, -3, 3, 5, 3, 0)))
                .with("left_leg", ModelPart.of(1, 19, 1, new ModelPart.Cube(26, 0, -1, 0, -3, 3, 5, 3, 0)))
                .with("right_wing", ModelPart.of(-4, 13, 0, new ModelPart.Cube(24, 13, 0, 0, -3, 1, 4, 6, 0)))
                .with("left_wing", ModelPart.of(4, 13, 0, new ModelPart.Cube(24, 13, -1, 0, -3, 1, 4, 6, 0)));
    }

    @Override
    protected Iterable<ModelPart> m_5607_()
    {
        return List.of(head, beak, redThing);
    }

    @Override
    protected Iterable<ModelPart> m_5608_()
    {
        return List.of(body, rightLeg, leftLeg, rightWing, leftWing);
    }

    /** The wing flap comes as ageInTicks. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        look(head, netHeadYaw, headPitch);
        look(beak, netHeadYaw, headPitch);
        look(redThing, netHeadYaw, headPitch);
        rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        leftLeg.f_104203_ = -rightLeg.f_104203_;
        rightWing.f_104205_ = ageInTicks;
        leftWing.f_104205_ = -ageInTicks;
    }
}
