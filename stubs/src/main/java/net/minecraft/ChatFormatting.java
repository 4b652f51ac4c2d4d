// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting (plain, for running the mod outside the game).
package net.minecraft;

/** Text colours and styles. The stand-in draws no colours, so these only name the style. */
public enum ChatFormatting
{
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET
}
