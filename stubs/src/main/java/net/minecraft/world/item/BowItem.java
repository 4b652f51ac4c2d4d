// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.BowItem (plain, for running the mod outside the game).
package net.minecraft.world.item;

/** A bow, drawn while used. */
public class BowItem extends Item
{
    public BowItem()
    {
        super(UseAnim.BOW);
    }
}
