// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemDisplayContext (plain, for running the mod outside the game).
package net.minecraft.world.item;

/** Where an item is drawn: in a hand, on the head, or nowhere in particular. */
public enum ItemDisplayContext
{
    NONE,
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    HEAD
}
