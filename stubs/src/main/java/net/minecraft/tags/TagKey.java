// Stand-in for Minecraft 1.20.1's net.minecraft.tags.TagKey (plain, for running the mod outside the game).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/** The name of a tag of registry entries. */
public record TagKey<T>(ResourceLocation location)
{
}
