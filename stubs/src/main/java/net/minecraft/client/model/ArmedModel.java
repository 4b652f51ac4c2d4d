// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ArmedModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel
{
    /** translateToHand */
    void m_6002_(HumanoidArm arm, PoseStack poseStack);
}
