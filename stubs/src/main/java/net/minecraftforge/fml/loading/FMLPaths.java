// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLPaths (plain, for running the mod outside the game).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** The game folder and the folders under it; set by the loader before any mod is built. */
public enum FMLPaths
{
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;
    private Path path;

    FMLPaths(String relative)
    {
        this.relative = relative;
    }

    /** Points every entry at its place under the game folder. */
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
