// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ArmedModel (plain, for running the mod outside the game).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

/** A model with hands that hold items. */
public interface ArmedModel
{
    /** translateToHand: moves the stack into the arm's frame. */
    void m_6002_(HumanoidArm arm, PoseStack poseStack);
}
