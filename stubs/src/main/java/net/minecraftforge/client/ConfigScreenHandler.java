// Stand-in for Forge 47's net.minecraftforge.client.ConfigScreenHandler (plain, for running the mod outside the game).
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler
{
    /** The extension point behind a mod's "Config" button in the mod list; the second argument is the mod list. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction)
    {
    }
}
