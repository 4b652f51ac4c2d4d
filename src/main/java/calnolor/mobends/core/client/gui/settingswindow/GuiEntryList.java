/*
 * The generic counterpart of GuiBenderList for any IGuiListElement, drawing the same bordered box.
 * It is built at 0, 0 and positioned later, as GuiEntryWindow does through initGui.
 */
package calnolor.mobends.core.client.gui.settingswindow;

import calnolor.mobends.core.client.gui.elements.GuiList;
import calnolor.mobends.core.client.gui.elements.IGuiListElement;
import calnolor.mobends.core.util.Draw;

import java.util.LinkedList;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A scrollable, bordered list of rows, used by the settings screens of this
 * mod.
 */
class GuiEntryList<T extends IGuiListElement> extends GuiList<T>
{
    /**
     * Filled by the owning window; getListElements returns this live instance, not a copy.
     */
    private final LinkedList<T> elements = new LinkedList<>();

    GuiEntryList(int width, int height)
    {
        super(0, 0, width, height, 5, 3, 3, 15);
    }

    @Override
    protected void drawBackground(GuiGraphics graphics, float partialTicks)
    {
        Draw.borderBox(graphics, GuiBenderList.LIST_TEXTURE, this.x, this.y, this.width, this.height, 4, 36, 117);
    }

    @Override
    public LinkedList<T> getListElements()
    {
        return elements;
    }
}
