// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLPaths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths
{
    /**
     * Only the config directory exists here; Forge's enum has more entries, such as the game and
     * mods directories.
     */
    CONFIGDIR("config");

    private final String relative;
    private Path path;

    FMLPaths(String relative)
    {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path gameDir)
    {
        for (FMLPaths entry : values())
        {
            entry.path = gameDir.resolve(entry.relative).toAbsolutePath().normalize();
        }
    }

    public Path get()
    {
        return path;
    }
}
