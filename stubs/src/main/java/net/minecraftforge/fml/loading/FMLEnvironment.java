// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLEnvironment (plain, for running the mod outside the game).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment
{
    /** The stand-in loader only launches the client. */
    public static final Dist dist = Dist.CLIENT;
}
