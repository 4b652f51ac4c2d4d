// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.AlertScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class AlertScreen extends Screen
{
    private final Runnable callback;
    private final Component message;

    public AlertScreen(Runnable callback, Component title, Component message)
    {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void m_7856_()
    {
        m_142416_(Button.m_253074_(Component.m_237115_("gui.back"), button -> callback.run())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 6 + 168, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 70, 0xFFFFFFFF);
        int y = 90;
        for (FormattedCharSequence line : f_96547_.m_92923_(message, f_96543_ - 50))
        {
            graphics.m_280364_(f_96547_, line, f_96543_ / 2, y, 0xFFFFFFFF);
            y += f_96547_.f_92712_;
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_6913_()
    {
        // Escape never closes this stub, while Minecraft's screen built with this three-argument
        // constructor does close on Escape.
        return false;
    }
}
