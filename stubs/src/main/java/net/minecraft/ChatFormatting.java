// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting
{
    YELLOW,
    WHITE
}
