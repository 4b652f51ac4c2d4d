/*
 * Draws GuiBenderSettings rows on a bordered box cut from the settings window texture. The rows
 * live in this class's own LinkedList, which getListElements hands out as the live instance.
 */
package calnolor.mobends.core.client.gui.settingswindow;

import calnolor.mobends.core.client.gui.elements.GuiList;
import calnolor.mobends.core.util.Draw;

import java.util.LinkedList;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class GuiBenderList extends GuiList<GuiBenderSettings>
{

    /**
     * Shared with GuiEntryList, so both lists draw from the same texture as the settings window.
     */
    public static final ResourceLocation LIST_TEXTURE = GuiSettingsWindow.BACKGROUND_TEXTURE;

    private final LinkedList<GuiBenderSettings> elements = new LinkedList<>();

    public GuiBenderList(int x, int y, int width, int height)
    {
        super(x, y, width, height, 3, 3, 3, 3);
    }

    public int getRowWidth()
    {
        // paddingLeft counts twice to cover both sides; e.g. width 200, scrollBarWidth 6 and
        // paddingLeft 3 give 200 - 6 - 6 = 188.
        return this.width - this.scrollBarWidth - this.paddingLeft * 2;
    }

    @Override
    protected void drawBackground(GuiGraphics graphics, float partialTicks)
    {
        Draw.borderBox(graphics, LIST_TEXTURE, this.x, this.y, this.width, this.height, 4, 36, 117);
    }

    @Override
    public LinkedList<GuiBenderSettings> getListElements() {
        return elements;
    }
}
