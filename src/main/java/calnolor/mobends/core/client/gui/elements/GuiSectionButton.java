package calnolor.mobends.core.client.gui.elements;

import calnolor.mobends.core.client.gui.GuiBendsMenu;
import calnolor.mobends.core.util.Draw;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * A menu section panel: a dark bar with a strip of its colour at the left (all of it while hovered), an icon and
 * the label.
 */
public class GuiSectionButton
{
    private static final int HEIGHT = 24;
    private static final int STRIP_WIDTH = 3;
    /** The width the icon is centred in. */
    private static final int ICON_SLOT = 24;

    private final Component label;
    private final int colour;
    private int iconU;
    private int iconV;
    private int iconWidth;
    private int iconHeight;
    private int x;
    private int y;
    private int width;

    public GuiSectionButton(Component label, int argbColour)
    {
        this.label = label;
        this.colour = argbColour;
    }

    /** Sets the icon's region of the icons texture. */
    public GuiSectionButton setIcon(int u, int v, int width, int height)
    {
        this.iconU = u;
        this.iconV = v;
        this.iconWidth = width;
        this.iconHeight = height;
        return this;
    }

    /** Places the panel. */
    public void initGui(int x, int y, int width)
    {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    /** Whether a left click hits the panel; a hit plays the button click. */
    public boolean mouseClicked(double mouseX, double mouseY, int button)
    {
        if (button != 0 || !this.isOver(mouseX, mouseY))
        {
            return false;
        }
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        return true;
    }

    private boolean isOver(double mouseX, double mouseY)
    {
        return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + HEIGHT;
    }

    /** Draws the panel. */
    public void display(GuiGraphics graphics, int mouseX, int mouseY)
    {
        Draw.rectangle(graphics, this.x, this.y, this.width, HEIGHT, 0xC0101010);
        Draw.rectangle(graphics, this.x, this.y, this.isOver(mouseX, mouseY) ? this.width : STRIP_WIDTH, HEIGHT, this.colour);
        Draw.texturedModalRect(graphics, GuiBendsMenu.ICONS_TEXTURE,
                this.x + STRIP_WIDTH + (ICON_SLOT - this.iconWidth) / 2, this.y + (HEIGHT - this.iconHeight) / 2,
                this.iconU, this.iconV, this.iconWidth, this.iconHeight);
        graphics.m_280430_(Minecraft.m_91087_().f_91062_, this.label, this.x + STRIP_WIDTH + ICON_SLOT, this.y + 8, 0xFFFFFFFF);
    }
}
