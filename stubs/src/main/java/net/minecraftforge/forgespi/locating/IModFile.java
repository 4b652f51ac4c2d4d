// Stand-in for Forge 47's net.minecraftforge.forgespi.locating.IModFile (plain, for running the mod outside the game).
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

/** A mod folder or jar. */
public interface IModFile
{
    Path getFilePath();
}
