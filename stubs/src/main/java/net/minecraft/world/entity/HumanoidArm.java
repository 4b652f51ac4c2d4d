// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.HumanoidArm (plain, for running the mod outside the game).
package net.minecraft.world.entity;

/** A humanoid's left or right arm. */
public enum HumanoidArm
{
    LEFT,
    RIGHT
}
