// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Draws nothing: records each draw as a line like {@code text "Done" 187,200 24x9 #ffffffff}. */
public class GuiGraphics
{
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    private final List<String> drawn = new ArrayList<>();
    @Nullable
    private int[] scissor;

    /** Everything drawn since the last call. */
    public List<String> drawn()
    {
        List<String> copy = List.copyOf(drawn);
        drawn.clear();
        return copy;
    }

    private void record(String what, String detail, float x1, float y1, float x2, float y2)
    {
        Vector3f a = pose.m_85850_().m_252922_().transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = pose.m_85850_().m_252922_().transformPosition(x2, y2, 0, new Vector3f());
        add(what, detail, a.x, a.y, b.x, b.y);
    }

    private void add(String what, String detail, float x1, float y1, float x2, float y2)
    {
        int left = Math.round(Math.min(x1, x2)), top = Math.round(Math.min(y1, y2));
        int right = Math.round(Math.max(x1, x2)), bottom = Math.round(Math.max(y1, y2));
        // Drops a draw only when it lies wholly outside the scissor and keeps overlapping ones at
        // full size; Minecraft clips drawing to the scissor's pixels.
        if (scissor != null && (right <= scissor[0] || left >= scissor[2] || bottom <= scissor[1] || top >= scissor[3]))
        {
            return;
        }
        drawn.add(what + " " + left + "," + top + " " + (right - left) + "x" + (bottom - top) + detail);
    }

    private int text(Font font, String text, int x, int y, int color)
    {
        int width = font.m_92895_(text);
        record("text \"" + text + "\"", String.format(" #%08x", color), x, y, x + width, y + font.f_92712_);
        return x + width;
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow)
    {
        return text(font, text, x, y, color) + (shadow ? 1 : 0);
    }

    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color)
    {
        return m_280056_(font, text, x, y, color, true);
    }

    /** drawString */
    public int m_280430_(Font font, Component text, int x, int y, int color)
    {
        return m_280056_(font, text.getString(), x, y, color, true);
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow)
    {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawString */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow)
    {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    /** drawCenteredString */
    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color)
    {
        text(font, text.text(), x - font.m_92895_(text.text()) / 2, y, color);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color)
    {
        text(font, text.getString(), x - font.m_92852_(text) / 2, y, color);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color)
    {
        record("fill", String.format(" #%08x", color), x1, y1, x2, y2);
    }

    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int topColor, int bottomColor)
    {
        record("gradient", String.format(" #%08x-#%08x", topColor, bottomColor), x1, y1, x2, y2);
    }

    /** blit */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height)
    {
        m_280411_(texture, x, y, width, height, u, v, width, height, 256, 256);
    }

    /** blit */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight)
    {
        record("blit " + texture, " from " + (int) u + "," + (int) v + " " + uWidth + "x" + vHeight, x, y, x + width, y + height);
    }

    /** renderFakeItem */
    public void m_280203_(ItemStack stack, int x, int y)
    {
        if (!stack.m_41619_())
        {
            record("item " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()), "", x, y, x + 16, y + 16);
        }
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2)
    {
        // Replaces any earlier scissor; Minecraft pushes onto a stack, intersecting with the
        // enclosing scissor.
        scissor = new int[] {x1, y1, x2, y2};
    }

    /** disableScissor */
    public void m_280618_()
    {
        // Clears the scissor entirely; Minecraft pops only the innermost one and restores the
        // enclosing one.
        scissor = null;
    }

    /** pose */
    public PoseStack m_280168_()
    {
        return pose;
    }

    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_()
    {
        return bufferSource;
    }

    /** flush: the buffer source's vertices are recorded as meshes */
    public void m_280262_()
    {
        // Records a bounding box per non-empty buffer instead of drawing it.
        bufferSource.drawn().forEach((type, buffer) ->
        {
            float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (BufferBuilder.Vertex vertex : buffer.vertices())
            {
                left = Math.min(left, vertex.x());
                top = Math.min(top, vertex.y());
                right = Math.max(right, vertex.x());
                bottom = Math.max(bottom, vertex.y());
            }
            if (!buffer.vertices().isEmpty())
            {
                add("mesh " + type, " " + buffer.vertices().size() + " vertices", left, top, right, bottom);
            }
        });
        bufferSource.m_109911_();
    }
}
