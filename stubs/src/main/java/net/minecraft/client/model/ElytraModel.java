// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ElytraModel.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class ElytraModel<T extends LivingEntity> extends AgeableListModel<T>
{
    private final ModelPart leftWing, rightWing;

    public ElytraModel(ModelPart root)
    {
        leftWing = root.m_171324_("left_wing");
        rightWing = root.m_171324_("right_wing");
    }

    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("left_wing", ModelPart.of(5, 0, 0, new ModelPart.Cube(22, 0, -10, 0, 0, 10, 20, 2, 1)))
                .with("right_wing", ModelPart.of(-5, 0, 0, new ModelPart.Cube(22, 0, 0, 0, 0, 10, 20, 2, 1)));
    }

    @Override
    protected Iterable<ModelPart> m_5608_()
    {
        return List.of(leftWing, rightWing);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        // Sets only the standing and crouching poses, with no wing yaw when crouching; Minecraft
        // also spreads the wings while gliding and eases a player's wings between poses.
        boolean crouching = entity.m_6047_();
        leftWing.f_104203_ = crouching ? 0.6981317F : 0.2617994F;
        leftWing.f_104205_ = crouching ? -(float) Math.PI / 4 : -0.2617994F;
        leftWing.f_104201_ = crouching ? 3.0F : 0.0F;
        leftWing.f_104204_ = 0.0F;
        rightWing.f_104203_ = leftWing.f_104203_;
        rightWing.f_104205_ = -leftWing.f_104205_;
        rightWing.f_104201_ = leftWing.f_104201_;
        rightWing.f_104204_ = 0.0F;
    }
}
