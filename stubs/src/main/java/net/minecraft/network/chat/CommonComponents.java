// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.CommonComponents (plain, for running the mod outside the game).
package net.minecraft.network.chat;

/** Components the game's screens share. */
public final class CommonComponents
{
    /** GUI_DONE */
    public static final Component f_130655_ = Component.m_237115_("gui.done");
    /** GUI_CANCEL */
    public static final Component f_130656_ = Component.m_237115_("gui.cancel");
    /** EMPTY */
    public static final Component f_237098_ = Component.m_237113_("");

    private CommonComponents()
    {
    }
}
