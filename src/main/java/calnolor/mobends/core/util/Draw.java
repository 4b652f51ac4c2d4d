package calnolor.mobends.core.util;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.resources.ResourceLocation;

/**
 * GUI drawing helpers over {@link GuiGraphics}, taking widths and heights.
 */
public final class Draw
{
    private Draw()
    {
    }

    /** Draws the (u, v, uWidth, vHeight) region of a texW by texH texture, stretched to w by h. */
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, int w, int h,
            int u, int v, int uWidth, int vHeight, int texW, int texH)
    {
        graphics.m_280411_(texture, x, y, w, h, u, v, uWidth, vHeight, texW, texH);
    }

    /**
     * Draws a box of any size from a {@code 2 * border + 2} square at (u, v) of a 256x256 texture: its corners as
     * they are, its edges and middle stretched.
     */
    public static void borderBox(GuiGraphics graphics, ResourceLocation texture, int x, int y, int w, int h,
            int border, int u, int v)
    {
        // Per axis: where each third starts, the middle third's length, where each third starts in the source.
        int[] xs = {x, x + border, x + w - border, w - 2 * border, u, u + border, u + border + 2};
        int[] ys = {y, y + border, y + h - border, h - 2 * border, v, v + border, v + border + 2};
        for (int i = 0; i < 9; i++)
        {
            int c = i % 3;
            int r = i / 3;
            blit(graphics, texture, xs[c], ys[r], c == 1 ? xs[3] : border, r == 1 ? ys[3] : border, xs[4 + c], ys[4 + r],
                    c == 1 ? 2 : border, r == 1 ? 2 : border, 256, 256);
        }
    }

    /** Fills a rectangle with one ARGB colour. */
    public static void rectangle(GuiGraphics graphics, int x, int y, int w, int h, int argb)
    {
        graphics.m_280509_(x, y, x + w, y + h, argb);
    }

    /** Fills a rectangle with a gradient from top to bottom. */
    public static void rectangleVerticalGradient(GuiGraphics graphics, int x, int y, int w, int h, int topArgb, int bottomArgb)
    {
        graphics.m_280024_(x, y, x + w, y + h, topArgb, bottomArgb);
    }

    /** Draws the (u, v, w, h) region of a 256x256 texture unscaled. */
    public static void texturedModalRect(GuiGraphics graphics, ResourceLocation texture, int x, int y, int u, int v, int w, int h)
    {
        graphics.m_280218_(texture, x, y, u, v, w, h);
    }

    /** Marks that something clickable is under the mouse; 1.20.1 can't change the cursor, so it does nothing. */
    public static void pointer(GuiGraphics graphics)
    {
    }

    /** Draws a widget that is not registered with the screen. */
    public static void widget(GuiGraphics graphics, AbstractWidget widget, int mouseX, int mouseY, float partialTicks)
    {
        widget.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    /** Saves the transform. */
    public static void pushPose(GuiGraphics graphics)
    {
        graphics.m_280168_().m_85836_();
    }

    /** Restores the transform the matching pushPose saved. */
    public static void popPose(GuiGraphics graphics)
    {
        graphics.m_280168_().m_85849_();
    }

    /** Moves what is drawn next by (x, y). */
    public static void translate(GuiGraphics graphics, float x, float y)
    {
        graphics.m_280168_().m_252880_(x, y, 0F);
    }

    /** Scales both axes by the same factor. */
    public static void scale(GuiGraphics graphics, float factor)
    {
        graphics.m_280168_().m_85841_(factor, factor, 1F);
    }
}
