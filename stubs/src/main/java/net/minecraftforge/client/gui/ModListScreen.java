// Stand-in for Forge 47's net.minecraftforge.client.gui.ModListScreen.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModListScreen extends Screen
{
    /**
     * Forge's takes a parent screen.
     */
    public ModListScreen()
    {
        super(Component.m_237113_("Mods"));
    }
}
