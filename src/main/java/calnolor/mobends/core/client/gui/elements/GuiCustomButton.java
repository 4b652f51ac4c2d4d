package calnolor.mobends.core.client.gui.elements;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * A plain labelled button that is not registered with its screen: its owner places it, draws it through
 * {@link calnolor.mobends.core.util.Draw#widget} and asks {@link #mousePressed} whether a click hit it.
 */
public class GuiCustomButton extends AbstractWidget
{
    public GuiCustomButton(int width, int height, Component label)
    {
        super(0, 0, width, height, label);
    }

    /** Whether a left click at the mouse position hits the button while it is active and shown. */
    public boolean mousePressed(double mouseX, double mouseY, int button)
    {
        return button == 0 && this.f_93623_ && this.f_93624_ && this.isOver(mouseX, mouseY);
    }

    private boolean isOver(double mouseX, double mouseY)
    {
        return mouseX >= this.m_252754_() && mouseX < this.m_252754_() + this.m_5711_()
                && mouseY >= this.m_252907_() && mouseY < this.m_252907_() + this.m_93694_();
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        this.drawLabelled(graphics, !this.f_93623_ ? 0xFF2A2A2A : this.isOver(mouseX, mouseY) ? 0xFF707070 : 0xFF4A4A4A);
    }

    /** Draws the button as a box of the given colour with its label centred on it; greyed out while inactive. */
    protected void drawLabelled(GuiGraphics graphics, int boxArgb)
    {
        final int x = this.m_252754_();
        final int y = this.m_252907_();
        graphics.m_280509_(x, y, x + this.m_5711_(), y + this.m_93694_(), boxArgb);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), x + this.m_5711_() / 2,
                y + (this.m_93694_() - 8) / 2, this.f_93623_ ? 0xFFFFFFFF : 0xFF808080);
    }
}
