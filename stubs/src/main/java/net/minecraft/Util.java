// Stand-in for Minecraft 1.20.1's net.minecraft.Util.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class Util
{
    public static final List<String> OPENED_LINKS = new ArrayList<>();

    /** getPlatform */
    public static OS m_137581_()
    {
        return OS.UNKNOWN;
    }

    public enum OS
    {
        UNKNOWN;

        /** openUri */
        public void m_137646_(String uri)
        {
            // Records and prints the URI; Minecraft opens it.
            OPENED_LINKS.add(uri);
            System.out.println("[link] " + uri);
        }
    }
}
