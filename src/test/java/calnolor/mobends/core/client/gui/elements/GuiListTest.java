/*
 * Tests GuiList through Rows, a small subclass whose Row elements record the position, order,
 * mouse y and clicks the list passes to them. The list lays rows out inside its paddings and moves
 * mouse coordinates into content coordinates shifted by its scroll. It keeps the scroll within the
 * content height and keeps a lane on its right edge for the scroll bar.
 */
package calnolor.mobends.core.client.gui.elements;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GuiListTest
{
    /** A row that takes clicks on its own height and remembers what reached it. */
    static final class Row implements IGuiListElement
    {
        final int height;
        /**
         * x, y and order are set by the list; mouseY is the last y given to update, and clicks
         * counts only the hits.
         */
        int x, y, order, mouseY, clicks;

        Row(int height)
        {
            this.height = height;
        }

        public void initGui(int x, int y) { this.x = x; this.y = y; }
        public boolean handleMouseClicked(int originX, int originY, double mouseX, double mouseY, int button)
        {
            // The hit is tested against the origin the list passes in, so the scroll offset
            // reaches the row only through originY.
            boolean hit = mouseY >= originY + y && mouseY < originY + y + height;
            clicks += hit ? 1 : 0;
            return hit;
        }
        public void update(int mouseX, int mouseY) { this.mouseY = mouseY; }
        public void draw(GuiGraphics graphics, int originX, int originY, int mouseX, int mouseY, float partialTicks) {}
        public int getX() { return x; }
        public int getY() { return y; }
        public int getHeight() { return height; }
        public int getOrder() { return order; }
        public void setOrder(int order) { this.order = order; }
    }

    /** 100x50, paddings top 5, left 3, right 3, bottom 15. */
    static final class Rows extends GuiList<Row>
    {
        final LinkedList<Row> rows = new LinkedList<>();

        Rows() { super(0, 0, 100, 50, 5, 3, 3, 15); }
        protected void drawBackground(GuiGraphics graphics, float partialTicks) {}
        public List<Row> getListElements() { return rows; }
    }

    @Test
    void laysOutRowsAddedBeforeAndAfterInit()
    {
        Rows list = new Rows();
        Row a = new Row(20);
        list.addElement(a);
        list.initGui(10, 100);
        Row b = new Row(30);
        list.addElement(b);

        // a sits at the left padding 3 and top padding 5 with order 0; b, added after initGui,
        // still goes below it at 5 + 20 = 25 with order 1, so addElement lays out by itself.
        assertEquals(List.of(3, 5, 0), List.of(a.x, a.y, a.order));
        assertEquals(List.of(3, 25, 1), List.of(b.x, b.y, b.order));
    }

    @Test
    void scrollsWithinItsContentAndRoutesClicksThroughTheScrolledOrigin()
    {
        Rows list = new Rows();
        Row a = new Row(20), b = new Row(20), c = new Row(20);
        list.addElement(a);
        list.addElement(b);
        list.addElement(c);
        list.initGui(10, 100);

        list.update(20, 110);
        // With the list at 10,100, mouse y 110 reaches the rows as 10, measured from the list's
        // top.
        assertEquals(10, a.mouseY);
        assertFalse(list.handleMouseScrolled(20, 160, -1), "outside the list");
        assertTrue(list.handleMouseScrolled(20, 110, -1));
        list.update(20, 110);
        // One notch down adds 16 to the content y: 10 + 16 = 26.
        assertEquals(26, a.mouseY, "one notch scrolls 16 px");

        // 5 + 3 * 20 + 15 = 80 px of content in a 50 px list scroll at most 30 px.
        list.handleMouseScrolled(20, 110, -10);
        // With the scroll held at 30, y 110 becomes 10 + 30 = 40, inside b's span 25..45, so only
        // b counts a click.
        assertTrue(list.handleMouseClicked(20, 110, 0));
        assertEquals(List.of(0, 1, 0), List.of(a.clicks, b.clicks, c.clicks), "y 110 is 40 px into the content");
        // y 151 lies past the list's bottom at 100 + 50 = 150.
        assertFalse(list.handleMouseClicked(20, 151, 0), "below the list");

        // The lane at x 97..106 grabs the scroll bar, and the release lets go of it.
        assertTrue(list.handleMouseClicked(100, 110, 0));
        // A click in the bar's lane is not passed to the rows, so b's count stays at 1.
        assertEquals(1, b.clicks);
        assertTrue(list.handleMouseReleased(100, 110, 0));
        // The second release returns false because the bar is no longer held.
        assertFalse(list.handleMouseReleased(100, 110, 0));

        list.clearElements();
        assertFalse(list.handleMouseScrolled(20, 110, -1), "nothing to scroll");
    }
}
