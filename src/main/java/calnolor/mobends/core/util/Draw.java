package calnolor.mobends.core.util;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.resources.ResourceLocation;

/**
 * GUI drawing helpers over {@link GuiGraphics}, taking widths and heights rather than corner pairs.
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
     * Draws a box of any size from a square source of a 256x256 texture, keeping its border: the source at (u, v)
     * is {@code 2 * border + 2} pixels wide and high, its corners are drawn as they are and the edges and middle
     * are stretched.
     */
    public static void borderBox(GuiGraphics graphics, ResourceLocation texture, int x, int y, int w, int h,
            int border, int u, int v)
    {
        final int middle = 2;
        final int innerW = w - 2 * border;
        final int innerH = h - 2 * border;
        final int right = x + w - border;
        final int bottom = y + h - border;
        final int sourceRight = u + border + middle;
        final int sourceBottom = v + border + middle;

        // Corners.
        graphics.m_280218_(texture, x, y, u, v, border, border);
        graphics.m_280218_(texture, right, y, sourceRight, v, border, border);
        graphics.m_280218_(texture, x, bottom, u, sourceBottom, border, border);
        graphics.m_280218_(texture, right, bottom, sourceRight, sourceBottom, border, border);
        // Edges, then the middle.
        blit(graphics, texture, x + border, y, innerW, border, u + border, v, middle, border, 256, 256);
        blit(graphics, texture, x + border, bottom, innerW, border, u + border, sourceBottom, middle, border, 256, 256);
        blit(graphics, texture, x, y + border, border, innerH, u, v + border, border, middle, 256, 256);
        blit(graphics, texture, right, y + border, border, innerH, sourceRight, v + border, border, middle, 256, 256);
        blit(graphics, texture, x + border, y + border, innerW, innerH, u + border, v + border, middle, middle, 256, 256);
    }

    /** Fills a rectangle with one ARGB colour. */
    public static void rectangle(GuiGraphics graphics, int x, int y, int w, int h, int argb)
    {
        graphics.m_280509_(x, y, x + w, y + h, argb);
    }

    /** Fills a rectangle with a gradient from the top colour to the bottom one. */
    public static void rectangleVerticalGradient(GuiGraphics graphics, int x, int y, int w, int h, int topArgb, int bottomArgb)
    {
        graphics.m_280024_(x, y, x + w, y + h, topArgb, bottomArgb);
    }

    /** Draws the (u, v, w, h) region of a 256x256 texture unscaled. */
    public static void texturedModalRect(GuiGraphics graphics, ResourceLocation texture, int x, int y, int u, int v, int w, int h)
    {
        graphics.m_280218_(texture, x, y, u, v, w, h);
    }

    /**
     * Marks that something clickable is under the mouse. Minecraft 1.20.1 has no way to change the cursor, so
     * this draws nothing.
     */
    public static void pointer(GuiGraphics graphics)
    {
    }

    /** Draws a widget that is not registered with the screen. */
    public static void widget(GuiGraphics graphics, AbstractWidget widget, int mouseX, int mouseY, float partialTicks)
    {
        widget.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    /** Saves the current transform, for {@link #popPose}. */
    public static void pushPose(GuiGraphics graphics)
    {
        graphics.m_280168_().m_85836_();
    }

    /** Restores the transform saved by the matching {@link #pushPose}. */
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
