// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ItemLike (plain, for running the mod outside the game).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Something that stands for an item. */
public interface ItemLike
{
    /** asItem */
    Item m_5456_();
}
