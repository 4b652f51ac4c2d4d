// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font
{
    /**
     * Every character counts as 6 pixels wide; Minecraft's font measures each glyph, so widths
     * differ.
     */
    private static final int CHAR_WIDTH = 6;

    /** lineHeight */
    public final int f_92712_ = 9;

    /** width */
    public int m_92895_(String text)
    {
        return text.length() * CHAR_WIDTH;
    }

    /** width */
    public int m_92852_(FormattedText text)
    {
        return m_92895_(text.getString());
    }

    /** plainSubstrByWidth */
    public String m_92834_(String text, int maxWidth)
    {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / CHAR_WIDTH));
    }

    /** split */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth)
    {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String rest : text.getString().split("\n", -1))
        {
            while (rest.length() > perLine)
            {
                int space = rest.lastIndexOf(' ', perLine);
                String line = rest.substring(0, space > 0 ? space : perLine);
                lines.add(() -> line);
                rest = rest.substring(space > 0 ? space + 1 : perLine);
            }
            String last = rest;
            lines.add(() -> last);
        }
        return lines;
    }
}
