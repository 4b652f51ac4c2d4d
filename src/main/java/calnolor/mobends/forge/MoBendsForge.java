/*
 * Forge entry point whose constructor runs common initialisation and then, only on the client
 * distribution, registers the config screen with the loading context.
 */
package calnolor.mobends.forge;

import calnolor.mobends.MoBends;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("mobends")
public class MoBendsForge
{
    public MoBendsForge(FMLJavaModLoadingContext context)
    {
        MoBends.init();

        if (FMLEnvironment.dist.isClient())
        {
            ForgeClient.registerConfigScreen(context);
        }
    }
}
