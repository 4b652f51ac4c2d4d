// Stand-in for Minecraft 1.20.1's net.minecraft.Util (plain, for running the mod outside the game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Only the link opening: no browser is started; links are printed and kept. */
public final class Util
{
    /** Every link opened so far, oldest first. */
    public static final List<String> OPENED_LINKS = new ArrayList<>();

    private Util()
    {
    }

    /** getPlatform */
    public static OS m_137581_()
    {
        return OS.UNKNOWN;
    }

    /** The operating system, which would open links in its browser. */
    public enum OS
    {
        UNKNOWN;

        /** openUri */
        public void m_137646_(String uri)
        {
            OPENED_LINKS.add(uri);
            System.out.println("[link] " + uri);
        }
    }
}
