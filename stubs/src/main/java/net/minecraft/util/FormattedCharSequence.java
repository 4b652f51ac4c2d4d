// Stand-in for Minecraft 1.20.1's net.minecraft.util.FormattedCharSequence.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence
{
    String text();
}
