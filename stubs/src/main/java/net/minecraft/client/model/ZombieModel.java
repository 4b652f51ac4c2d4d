// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ZombieModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieModel<T extends Zombie> extends HumanoidModel<T>
{
    public ZombieModel(ModelPart root)
    {
        super(root);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        holdArmsOut(this, ageInTicks);
    }

    static void holdArmsOut(HumanoidModel<?> model, float ageInTicks)
    {
        float sway = Mth.m_14089_(ageInTicks * 0.09F) * 0.05F + 0.05F;
        // Fixed at the calm pose here, whereas Minecraft raises the arms to -PI/1.5 when
        // aggressive and adds an attack swing.
        model.f_102811_.f_104203_ = model.f_102812_.f_104203_ = -PI / 2.25F;
        model.f_102811_.f_104205_ = sway;
        model.f_102812_.f_104205_ = -sway;
    }
}
