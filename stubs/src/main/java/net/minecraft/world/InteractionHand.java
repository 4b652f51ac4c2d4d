// Stand-in for Minecraft 1.20.1's net.minecraft.world.InteractionHand (plain, for running the mod outside the game).
package net.minecraft.world;

/** The hands an entity acts with. */
public enum InteractionHand
{
    MAIN_HAND,
    OFF_HAND
}
