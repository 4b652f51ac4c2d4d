// Stand-in for Forge 47's net.minecraftforge.client.gui.ModListScreen (plain, for running the mod outside the game).
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The mod list: here only the screen a mod's config screen is opened from and returns to. */
public class ModListScreen extends Screen
{
    public ModListScreen()
    {
        super(Component.m_237113_("Mods"));
    }
}
