// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ElytraItem.
package net.minecraft.world.item;

public class ElytraItem extends Item
{
}
