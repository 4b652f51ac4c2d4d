// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.narration.NarratableEntry (plain, for running the mod outside the game).
package net.minecraft.client.gui.narration;

/** Something the narrator could read out; the stand-in has no narrator. */
public interface NarratableEntry
{
}
