// Stand-in for Forge 47's net.minecraftforge.forgespi.locating.IModFile.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile
{
    Path getFilePath();
}
