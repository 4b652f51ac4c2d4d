// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Keeps no narration, unlike Minecraft's Tooltip.
 */
public record Tooltip(Component message)
{
    /** create */
    public static Tooltip m_257550_(Component message)
    {
        return new Tooltip(message);
    }
}
