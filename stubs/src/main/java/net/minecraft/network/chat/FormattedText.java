// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.FormattedText (plain, for running the mod outside the game).
package net.minecraft.network.chat;

/** Text that can be measured and split by a Font. */
public interface FormattedText
{
    /** The plain text; not obfuscated in the game either. */
    String getString();
}
