// Stand-in for Forge 47's net.minecraftforge.api.distmarker.Dist (plain, for running the mod outside the game).
package net.minecraftforge.api.distmarker;

/** Which distribution runs: the game client or a dedicated server. */
public enum Dist
{
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient()
    {
        return this == CLIENT;
    }
}
