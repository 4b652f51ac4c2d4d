package calnolor.mobends.core.client.gui.elements;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A row of a {@link GuiList}, placed relative to the list's scrolled origin.
 */
public interface IGuiListElement
{
    /** Places the row relative to the list's origin. */
    void initGui(int x, int y);

    /** Handles a click at the absolute mouse position; true if the row took it. */
    boolean handleMouseClicked(int originX, int originY, double mouseX, double mouseY, int button);

    /** Runs each tick with the mouse relative to the list's origin. */
    void update(int mouseX, int mouseY);

    /** Draws the row; the mouse position is absolute. */
    void draw(GuiGraphics graphics, int originX, int originY, int mouseX, int mouseY, float partialTicks);

    int getX();

    int getY();

    int getHeight();

    /** The row's index in the list. */
    int getOrder();

    void setOrder(int order);
}
