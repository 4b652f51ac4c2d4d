/*
 * A 30-by-14 on/off switch that keeps its label in step with its state and turns green while on.
 * Its owner places it with initGui and passes clicks to mousePressed, which flips it only on a
 * left click that hits it.
 */
package calnolor.mobends.core.client.gui.elements;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A small on/off switch labelled with its state; a press flips it.
 */
public class GuiSmallToggleButton extends GuiCustomButton
{
    private boolean toggleState;

    public GuiSmallToggleButton()
    {
        // Starts labelled off, matching the default false of toggleState.
        super(30, 14, Component.m_237115_("mobends.gui.options.off"));
    }

    /** Places the switch. */
    public void initGui(int x, int y)
    {
        this.m_264152_(x, y);
    }

    /** Flips the switch when the click hits it. */
    @Override
    public boolean mousePressed(double mouseX, double mouseY, int button)
    {
        if (!super.mousePressed(mouseX, mouseY, button))
        {
            return false;
        }
        // Going through setToggleState keeps the label in step with the new state.
        this.setToggleState(!this.toggleState);
        return true;
    }

    public boolean getToggleState()
    {
        return this.toggleState;
    }

    public void setToggleState(boolean on)
    {
        this.toggleState = on;
        this.m_93666_(Component.m_237115_(on ? "mobends.gui.options.on" : "mobends.gui.options.off"));
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // Green while on and the plain grey while off, so the base button's hover and inactive
        // shades are not used.
        this.drawLabelled(graphics, this.toggleState ? 0xFF2E7D32 : 0xFF4A4A4A);
    }
}
