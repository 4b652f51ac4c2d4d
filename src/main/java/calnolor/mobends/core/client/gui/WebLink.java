package calnolor.mobends.core.client.gui;

import net.minecraft.Util;

/**
 * The mod's web pages, under the system property {@code mobends.web}.
 */
public enum WebLink
{
    ACCOUNT("/account"),
    EDITOR("/editor"),
    SUPPORT("/support");

    private final String path;

    WebLink(String path)
    {
        this.path = path;
    }

    /** Opens the page the way the game opens links. */
    public void open()
    {
        Util.m_137581_().m_137646_(System.getProperty("mobends.web", "http://127.0.0.1:8080") + this.path);
    }
}
