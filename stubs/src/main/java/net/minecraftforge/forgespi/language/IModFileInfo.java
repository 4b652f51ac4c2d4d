// Stand-in for Forge 47's net.minecraftforge.forgespi.language.IModFileInfo.
package net.minecraftforge.forgespi.language;

import java.util.List;

import net.minecraftforge.forgespi.locating.IModFile;

/**
 * Forge's interface declares more, such as showAsResourcePack.
 */
public interface IModFileInfo
{
    IModFile getFile();

    List<IModInfo> getMods();
}
