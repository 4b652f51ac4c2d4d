// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HumanoidModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> implements ArmedModel, HeadedModel
{
    protected static final float PI = (float) Math.PI;

    /** head, hat, body, rightArm, leftArm, rightLeg, leftLeg */
    public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_;
    /** rightArmPose, leftArmPose */
    public ArmPose f_102815_ = ArmPose.EMPTY, f_102816_ = ArmPose.EMPTY;
    /** crouching */
    public boolean f_102817_;

    public HumanoidModel(ModelPart root)
    {
        super(true, 16.0F, 0.0F, 2.0F, 2.0F, 24.0F);
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    public static ModelPart createHumanoid(float inflate)
    {
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 0, 0, new ModelPart.Cube(0, 0, -4, -8, -4, 8, 8, 8, inflate)))
                .with("hat", ModelPart.of(0, 0, 0, new ModelPart.Cube(32, 0, -4, -8, -4, 8, 8, 8, inflate + 0.5F)))
                .with("body", ModelPart.of(0, 0, 0, new ModelPart.Cube(16, 16, -4, 0, -2, 8, 12, 4, inflate)))
                .with("right_arm", ModelPart.of(-5, 2, 0, new ModelPart.Cube(40, 16, -3, -2, -2, 4, 12, 4, inflate)))
                .with("left_arm", ModelPart.of(5, 2, 0, new ModelPart.Cube(40, 16, -1, -2, -2, 4, 12, 4, inflate)))
                .with("right_leg", ModelPart.of(-1.9F, 12, 0, new ModelPart.Cube(0, 16, -2, 0, -2, 4, 12, 4, inflate)))
                .with("left_leg", ModelPart.of(1.9F, 12, 0, new ModelPart.Cube(0, 16, -2, 0, -2, 4, 12, 4, inflate)));
    }

    @Override
    protected Iterable<ModelPart> m_5607_()
    {
        return List.of(f_102808_);
    }

    @Override
    protected Iterable<ModelPart> m_5608_()
    {
        return List.of(f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        // No attack swing, swimming, gliding head tilt or idle arm sway is applied; Minecraft's
        // humanoid animation adds all of these.
        look(f_102808_, netHeadYaw, headPitch);
        f_102810_.f_104204_ = 0.0F;
        float swing = limbSwing * 0.6662F;
        f_102811_.f_104203_ = Mth.m_14089_(swing + PI) * limbSwingAmount;
        f_102812_.f_104203_ = Mth.m_14089_(swing) * limbSwingAmount;
        f_102811_.f_104204_ = f_102812_.f_104204_ = f_102811_.f_104205_ = f_102812_.f_104205_ = 0.0F;
        f_102813_.f_104203_ = Mth.m_14089_(swing) * 1.4F * limbSwingAmount;
        f_102814_.f_104203_ = Mth.m_14089_(swing + PI) * 1.4F * limbSwingAmount;
        f_102813_.f_104204_ = f_102814_.f_104204_ = f_102813_.f_104205_ = f_102814_.f_104205_ = 0.0F;
        if (f_102609_)
        {
            f_102811_.f_104203_ -= PI / 5.0F;
            f_102812_.f_104203_ -= PI / 5.0F;
            f_102813_.f_104203_ = f_102814_.f_104203_ = -1.4137167F;
            f_102813_.f_104204_ = PI / 10.0F;
            f_102814_.f_104204_ = -PI / 10.0F;
            f_102813_.f_104205_ = 0.07853982F;
            f_102814_.f_104205_ = -0.07853982F;
        }
        poseArm(f_102811_, f_102815_, 1.0F);
        poseArm(f_102812_, f_102816_, -1.0F);
        boolean crouching = f_102817_;
        f_102810_.f_104203_ = crouching ? 0.5F : 0.0F;
        f_102811_.f_104203_ += crouching ? 0.4F : 0.0F;
        f_102812_.f_104203_ += crouching ? 0.4F : 0.0F;
        f_102813_.f_104202_ = f_102814_.f_104202_ = crouching ? 4.0F : 0.1F;
        f_102813_.f_104201_ = f_102814_.f_104201_ = crouching ? 12.2F : 12.0F;
        f_102808_.f_104201_ = crouching ? 4.2F : 0.0F;
        f_102810_.f_104201_ = crouching ? 3.2F : 0.0F;
        f_102811_.f_104201_ = f_102812_.f_104201_ = crouching ? 5.2F : 2.0F;
        f_102809_.m_104315_(f_102808_);
    }

    private static void poseArm(ModelPart arm, ArmPose pose, float side)
    {
        if (pose == ArmPose.ITEM)
        {
            arm.f_104203_ = arm.f_104203_ * 0.5F - PI / 10.0F;
        }
        else if (pose == ArmPose.BLOCK)
        {
            arm.f_104203_ = arm.f_104203_ * 0.5F - 0.9424779F;
            arm.f_104204_ = -side * PI / 6.0F;
        }
        else if (pose == ArmPose.BOW_AND_ARROW)
        {
            // Sets only this arm's pitch; in Minecraft a bow in either hand raises both arms and
            // turns them with the head's yaw and pitch.
            arm.f_104203_ = -PI / 2.0F;
        }
    }

    /** copyPropertiesTo */
    public void m_102872_(HumanoidModel<T> other)
    {
        super.m_102624_(other);
        other.f_102815_ = f_102815_;
        other.f_102816_ = f_102816_;
        other.f_102817_ = f_102817_;
        other.f_102808_.m_104315_(f_102808_);
        other.f_102809_.m_104315_(f_102809_);
        other.f_102810_.m_104315_(f_102810_);
        other.f_102811_.m_104315_(f_102811_);
        other.f_102812_.m_104315_(f_102812_);
        other.f_102813_.m_104315_(f_102813_);
        other.f_102814_.m_104315_(f_102814_);
    }

    /** setAllVisible */
    public void m_8009_(boolean visible)
    {
        f_102808_.f_104207_ = f_102809_.f_104207_ = f_102810_.f_104207_ = visible;
        f_102811_.f_104207_ = f_102812_.f_104207_ = f_102813_.f_104207_ = f_102814_.f_104207_ = visible;
    }

    protected ModelPart getArm(HumanoidArm arm)
    {
        return arm == HumanoidArm.LEFT ? f_102812_ : f_102811_;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack)
    {
        getArm(arm).m_104299_(poseStack);
    }

    @Override
    public ModelPart m_5585_()
    {
        return f_102808_;
    }

    public enum ArmPose
    {
        /**
         * Only four of Minecraft's arm poses; the spear, crossbow, spyglass, horn and brush poses
         * do not exist here.
         */
        EMPTY, ITEM, BLOCK, BOW_AND_ARROW
    }
}
