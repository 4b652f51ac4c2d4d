// Stand-in for Forge 47's net.minecraftforge.fml.loading.moddiscovery.ModFileInfo.
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.forgespi.locating.IModFile;

public class ModFileInfo implements IModFileInfo
{
    private final Path path;
    private final List<IModInfo> mods;

    public ModFileInfo(Path path, List<IModInfo> mods)
    {
        this.path = path;
        this.mods = mods;
    }

    @Override
    public IModFile getFile()
    {
        // Makes a new IModFile holding only the path on each call; Forge returns the one ModFile
        // it holds.
        return () -> path;
    }

    @Override
    public List<IModInfo> getMods()
    {
        return mods;
    }
}
