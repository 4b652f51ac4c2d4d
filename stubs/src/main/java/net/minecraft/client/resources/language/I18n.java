// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.language.I18n.
package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public final class I18n
{
    /** get */
    public static String m_118938_(String key, Object... args)
    {
        String pattern = Language.m_128107_().m_6834_(key);
        try
        {
            return String.format(pattern, args);
        }
        catch (IllegalFormatException e)
        {
            return "Format error: " + pattern;
        }
    }
}
