package calnolor.mobends.core.client.gui.elements;

import calnolor.mobends.core.util.Draw;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A scrollable column of rows in a box, stacked from the top padding down, with a scroll bar left of the right padding
 * when they overflow. Subclasses supply the rows and the background.
 */
public abstract class GuiList<T extends IGuiListElement>
{
    /** Pixels per wheel notch. */
    private static final int SCROLL_STEP = 16;

    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected final int paddingTop;
    protected final int paddingLeft;
    protected final int paddingRight;
    protected final int paddingBottom;
    protected final int scrollBarWidth = 10;
    /** Whether the mouse was over the list at the last draw or update. */
    protected boolean hovered;

    private int scroll;
    /** While the bar is held; draw follows the mouse, as no drag events reach the list. */
    private boolean dragging;

    protected GuiList(int x, int y, int width, int height, int paddingTop, int paddingLeft, int paddingRight, int paddingBottom)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.paddingTop = paddingTop;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /** Draws the box behind the rows. */
    protected abstract void drawBackground(GuiGraphics graphics, float partialTicks);

    /** The rows, in order; the live list. */
    public abstract List<T> getListElements();

    /** Places the list and lays out its rows. */
    public void initGui(int x, int y)
    {
        this.x = x;
        this.y = y;
        this.layOut();
    }

    public void setHeight(int height)
    {
        this.height = height;
        this.scrollTo(this.scroll);
    }

    public int getWidth()
    {
        return this.width;
    }

    /** Adds a row below the others. */
    public void addElement(T element)
    {
        this.getListElements().add(element);
        this.layOut();
    }

    /** Removes every row and scrolls back to the top. */
    public void clearElements()
    {
        this.getListElements().clear();
        this.scroll = 0;
        this.dragging = false;
    }

    private void layOut()
    {
        int top = this.paddingTop;
        int order = 0;
        for (T element : this.getListElements())
        {
            element.initGui(this.paddingLeft, top);
            element.setOrder(order++);
            top += element.getHeight();
        }
        this.scrollTo(this.scroll);
    }

    /** Draws the box, the visible rows clipped to it, and the scroll bar. */
    public void draw(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        if (this.dragging)
        {
            this.scrollTo(this.scrollForHandleAt(mouseY));
        }
        this.hovered = this.isOver(mouseX, mouseY);

        this.drawBackground(graphics, partialTicks);

        final int originY = this.y - this.scroll;
        graphics.m_280588_(this.x, this.y, this.x + this.width, this.y + this.height);
        for (T element : this.getListElements())
        {
            final int top = originY + element.getY();
            if (top < this.y + this.height && top + element.getHeight() > this.y)
            {
                element.draw(graphics, this.x, originY, mouseX, mouseY, partialTicks);
            }
        }
        graphics.m_280618_();

        if (this.maxScroll() > 0)
        {
            final int handleHeight = this.handleHeight();
            final int handleY = this.laneTop() + (this.laneHeight() - handleHeight) * this.scroll / this.maxScroll();
            Draw.rectangle(graphics, this.laneX(), this.laneTop(), this.scrollBarWidth, this.laneHeight(), 0x80000000);
            Draw.rectangle(graphics, this.laneX(), handleY, this.scrollBarWidth, handleHeight, this.dragging ? 0xFFFFFFFF : 0xFFA0A0A0);
        }
    }

    /** Updates the hover state and the rows, with the mouse relative to the list's origin. */
    public void update(int mouseX, int mouseY)
    {
        this.hovered = this.isOver(mouseX, mouseY);
        final int originY = this.y - this.scroll;
        for (T element : this.getListElements())
        {
            element.update(mouseX - this.x, mouseY - originY);
        }
    }

    /** A click on the scroll bar starts a drag; elsewhere in the list it goes to the rows until one takes it. */
    public boolean handleMouseClicked(double mouseX, double mouseY, int button)
    {
        if (!this.isOver(mouseX, mouseY))
        {
            return false;
        }
        if (button == 0 && this.maxScroll() > 0 && mouseX >= this.laneX() && mouseX < this.laneX() + this.scrollBarWidth)
        {
            this.dragging = true;
            this.scrollTo(this.scrollForHandleAt(mouseY));
            return true;
        }
        for (T element : this.getListElements())
        {
            if (element.handleMouseClicked(this.x, this.y - this.scroll, mouseX, mouseY, button))
            {
                return true;
            }
        }
        return false;
    }

    /** Ends a scroll bar drag; true if one was going on. */
    public boolean handleMouseReleased(double mouseX, double mouseY, int button)
    {
        final boolean wasDragging = this.dragging;
        this.dragging = false;
        return wasDragging;
    }

    /** Scrolls a list that overflows when the mouse is over it; true if it did. */
    public boolean handleMouseScrolled(double mouseX, double mouseY, double scrollY)
    {
        if (!this.isOver(mouseX, mouseY) || this.maxScroll() == 0)
        {
            return false;
        }
        this.scrollTo(this.scroll - (int) Math.round(scrollY * SCROLL_STEP));
        return true;
    }

    private boolean isOver(double mouseX, double mouseY)
    {
        return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
    }

    private void scrollTo(int scroll)
    {
        this.scroll = Math.max(0, Math.min(scroll, this.maxScroll()));
    }

    private int maxScroll()
    {
        int contentHeight = this.paddingTop + this.paddingBottom;
        for (T element : this.getListElements())
        {
            contentHeight += element.getHeight();
        }
        return Math.max(0, contentHeight - this.height);
    }

    private int laneX()
    {
        return this.x + this.width - this.paddingRight - this.scrollBarWidth;
    }

    private int laneTop()
    {
        return this.y + this.paddingTop;
    }

    private int laneHeight()
    {
        return this.height - this.paddingTop - this.paddingBottom;
    }

    /** The visible share of the lane, at least 8. */
    private int handleHeight()
    {
        final int lane = this.laneHeight();
        return Math.min(lane, Math.max(8, lane * this.height / (this.height + this.maxScroll())));
    }

    /** The scroll that centres the handle on the mouse. */
    private int scrollForHandleAt(double mouseY)
    {
        final int travel = this.laneHeight() - this.handleHeight();
        if (travel <= 0)
        {
            return this.scroll;
        }
        return (int) Math.round((mouseY - this.laneTop() - this.handleHeight() / 2.0) * this.maxScroll() / travel);
    }
}
