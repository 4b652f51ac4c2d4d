// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractWidget.
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry
{
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    protected int width, height;
    private boolean isHovered;
    private int x, y;
    private Component message;
    @Nullable
    private Tooltip tooltip;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** getX */
    public int m_252754_()
    {
        return x;
    }

    /** getY */
    public int m_252907_()
    {
        return y;
    }

    /** getWidth */
    public int m_5711_()
    {
        return width;
    }

    /** getHeight */
    public int m_93694_()
    {
        return height;
    }

    /** setPosition */
    public void m_264152_(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /** setMessage */
    public void m_93666_(Component message)
    {
        this.message = message;
    }

    /** getMessage */
    public Component m_6035_()
    {
        return message;
    }

    /** setTooltip */
    public void m_257544_(@Nullable Tooltip tooltip)
    {
        this.tooltip = tooltip;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        if (!f_93624_)
        {
            return;
        }
        isHovered = inside(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTicks);
        Screen screen = Minecraft.m_91087_().f_91080_;
        // Shows the tooltip as soon as the widget is hovered; Minecraft also shows it for keyboard
        // focus and can wait a set delay first.
        if (isHovered && tooltip != null && screen != null)
        {
            screen.m_257404_(tooltip.message());
        }
    }

    /** renderWidget */
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // A plain filled box and centred label stand in for Minecraft's textured widget drawing.
        graphics.m_280509_(x, y, x + width, y + height, !f_93623_ ? 0xFF404040 : isHovered || focused ? 0xFF7080A0 : 0xFF606060);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, message, x + width / 2, y + (height - 8) / 2,
                f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /** onClick */
    public void m_5716_(double mouseX, double mouseY)
    {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        if (!f_93623_ || !f_93624_ || button != 0 || !inside(mouseX, mouseY))
        {
            return false;
        }
        if (!(this instanceof EditBox))
        {
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        }
        m_5716_(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button)
    {
        return button == 0;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY)
    {
        return f_93623_ && f_93624_ && inside(mouseX, mouseY);
    }

    private boolean inside(double mouseX, double mouseY)
    {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void m_93692_(boolean focused)
    {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_()
    {
        return focused;
    }
}
