package calnolor.mobends.core.client.gui;

import net.minecraft.Util;

/**
 * The mod's web pages, opened in the system browser. Their base address is the system property
 * {@code mobends.web}.
 */
public enum WebLink
{
    ACCOUNT("/account"),
    EDITOR("/editor"),
    SUPPORT("/support");

    /** Used when {@code mobends.web} is not set. */
    private static final String DEFAULT_BASE = "http://127.0.0.1:8080";

    private final String path;

    WebLink(String path)
    {
        this.path = path;
    }

    /** Opens the page the way the game opens links. */
    public void open()
    {
        Util.m_137581_().m_137646_(System.getProperty("mobends.web", DEFAULT_BASE) + this.path);
    }
}
