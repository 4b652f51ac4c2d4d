// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Pose (plain, for running the mod outside the game).
package net.minecraft.world.entity;

/** The body pose of an entity, which sets its size and eye height. */
public enum Pose
{
    STANDING,
    SWIMMING,
    CROUCHING
}
