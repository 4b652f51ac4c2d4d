package calnolor.mobends.core.client.gui.elements;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * A labelled button not registered with its screen: its owner places and draws it, and asks mousePressed.
 */
public class GuiCustomButton extends AbstractWidget
{
    public GuiCustomButton(int width, int height, Component label)
    {
        super(0, 0, width, height, label);
    }

    /** Whether a left click hits the button while it is active and shown. */
    public boolean mousePressed(double mouseX, double mouseY, int button)
    {
        return button == 0 && this.m_5953_(mouseX, mouseY);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        this.drawLabelled(graphics, !this.f_93623_ ? 0xFF2A2A2A : this.m_5953_(mouseX, mouseY) ? 0xFF707070 : 0xFF4A4A4A);
    }

    /** Draws a box of the colour with the label centred; grey while inactive. */
    protected void drawLabelled(GuiGraphics graphics, int boxArgb)
    {
        final int x = this.m_252754_();
        final int y = this.m_252907_();
        graphics.m_280509_(x, y, x + this.m_5711_(), y + this.m_93694_(), boxArgb);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), x + this.m_5711_() / 2,
                y + (this.m_93694_() - 8) / 2, this.f_93623_ ? 0xFFFFFFFF : 0xFF808080);
    }
}
