package calnolor.mobends.core.client.gui;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Helpers for opening a screen and reading the one currently open.
 */
public final class Screens
{
    private Screens()
    {
        ;
    }

    /**
     * null is handed straight to m_91152_.
     */
    public static void open(@Nullable Screen screen)
    {
        Minecraft.m_91087_().m_91152_(screen);
    }

    @Nullable
    public static Screen current()
    {
        // The linking screen and the menu compare against this by identity to tell whether they
        // are still shown.
        return Minecraft.m_91087_().f_91080_;
    }
}
