package calnolor.mobends.core.client.gui.elements;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A row of a {@link GuiList}. Its position is relative to the list's origin, which moves as the list scrolls.
 */
public interface IGuiListElement
{
    /** Places the row at (x, y) relative to the list's origin. */
    void initGui(int x, int y);

    /**
     * Handles a click at the absolute mouse position; the row adds the origin to its own position.
     *
     * @return whether the row took the click
     */
    boolean handleMouseClicked(int originX, int originY, double mouseX, double mouseY, int button);

    /** Called each tick with the mouse position relative to the list's origin. */
    void update(int mouseX, int mouseY);

    /** Draws the row with the list's origin at (originX, originY); the mouse position is absolute. */
    void draw(GuiGraphics graphics, int originX, int originY, int mouseX, int mouseY, float partialTicks);

    int getX();

    int getY();

    int getHeight();

    /** The row's index in the list. */
    int getOrder();

    void setOrder(int order);
}
