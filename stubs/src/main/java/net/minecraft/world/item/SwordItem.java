// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SwordItem.
package net.minecraft.world.item;

public class SwordItem extends Item
{
}
