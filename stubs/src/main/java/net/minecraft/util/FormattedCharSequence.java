// Stand-in for Minecraft 1.20.1's net.minecraft.util.FormattedCharSequence (plain, for running the mod outside the game).
package net.minecraft.util;

/** One laid-out line of text. */
@FunctionalInterface
public interface FormattedCharSequence
{
    /** The line's plain text. */
    String text();
}
