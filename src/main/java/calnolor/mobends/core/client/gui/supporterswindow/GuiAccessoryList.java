/*
 * Holds the accessory rows of the supporters catalogue. It gives each row its width and reports
 * whether the cursor rests on a locked row's lock icon. Rows call getRowWidth from their initGui,
 * so the row width follows this list's width, scroll bar and padding.
 */
package calnolor.mobends.core.client.gui.supporterswindow;

import calnolor.mobends.core.client.gui.elements.GuiList;
import calnolor.mobends.core.client.gui.settingswindow.GuiBenderList;
import calnolor.mobends.core.util.Draw;

import java.util.LinkedList;

import net.minecraft.client.gui.GuiGraphics;

public class GuiAccessoryList extends GuiList<GuiAccessoryRow>
{
    private final LinkedList<GuiAccessoryRow> elements = new LinkedList<>();

    public GuiAccessoryList(int x, int y, int width, int height)
    {
        super(x, y, width, height, 3, 3, 3, 3);
    }

    public int getRowWidth()
    {
        // Subtracts the scroll bar and counts the left padding twice, so rows end the same
        // distance from the scroll bar as they start from the left edge.
        return this.width - scrollBarWidth - 2 * this.paddingLeft;
    }

    public boolean isLockHovered()
    {
        // Needs both this list's hover flag and a row's flag. Each row sets its flag in update.
        return this.hovered && elements.stream().anyMatch(GuiAccessoryRow::isLockHovered);
    }

    @Override
    protected void drawBackground(GuiGraphics graphics, float partialTicks)
    {
        Draw.borderBox(graphics, GuiBenderList.LIST_TEXTURE,
                this.x, this.y, this.width, this.height, 4, 36, 117);
    }

    @Override
    public LinkedList<GuiAccessoryRow> getListElements()
    {
        return this.elements;
    }
}
