// Stand-in for Forge 47's net.minecraftforge.forgespi.language.IModFileInfo (plain, for running the mod outside the game).
package net.minecraftforge.forgespi.language;

import java.util.List;

import net.minecraftforge.forgespi.locating.IModFile;

/** A mod file's mods.toml: the file and the mods it declares. */
public interface IModFileInfo
{
    IModFile getFile();

    List<IModInfo> getMods();
}
