// Stand-in for Forge 47's net.minecraftforge.client.ConfigScreenHandler.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler
{
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction)
    {
    }
}
