// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.BowItem.
package net.minecraft.world.item;

public class BowItem extends Item
{
    public BowItem()
    {
        super(UseAnim.BOW);
    }
}
