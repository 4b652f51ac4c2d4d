// Stand-in for Forge 47's net.minecraftforge.forgespi.language.IModInfo (plain, for running the mod outside the game).
package net.minecraftforge.forgespi.language;

/** One [[mods]] entry of a mods.toml. */
public interface IModInfo
{
    String getModId();

    String getDisplayName();
}
