// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.UseAnim (plain, for running the mod outside the game).
package net.minecraft.world.item;

/** How an entity holds an item while using it. */
public enum UseAnim
{
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW
}
