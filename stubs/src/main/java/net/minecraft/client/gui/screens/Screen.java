// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Clicks go to the children in order, keys to the focused one; Escape closes, Tab moves the focus. */
public abstract class Screen implements Renderable
{
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    @Nullable
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    @Nullable
    private GuiEventListener focused;
    @Nullable
    private Component tooltip;

    protected Screen(Component title)
    {
        this.f_96539_ = title;
    }

    public Component getTitle()
    {
        return f_96539_;
    }

    /** init */
    public void m_6575_(Minecraft minecraft, int width, int height)
    {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    /** rebuildWidgets */
    protected void m_232761_()
    {
        children.clear();
        renderables.clear();
        m_7522_(null);
        m_7856_();
    }

    /** init */
    protected void m_7856_()
    {
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget)
    {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** children */
    public List<? extends GuiEventListener> m_6702_()
    {
        return children;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        for (Renderable renderable : List.copyOf(renderables))
        {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTicks);
        }
    }

    /** Draws the screen, then the tooltip asked for during the draw. */
    public void renderWithTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        tooltip = null;
        m_88315_(graphics, mouseX, mouseY, partialTicks);
        if (tooltip != null)
        {
            // Draws a plain box 173 wide at a fixed offset from the pointer, with no border and
            // nothing keeping it on screen; Minecraft sizes the tooltip to its text, frames it and
            // moves it to stay inside the screen.
            List<FormattedCharSequence> lines = f_96547_.m_92923_(tooltip, 170);
            int x = mouseX + 12, y = mouseY - 12;
            graphics.m_280509_(x - 3, y - 3, x + 173, y + lines.size() * 10 + 1, 0xF0100010);
            for (FormattedCharSequence line : lines)
            {
                graphics.m_280649_(f_96547_, line, x, y, 0xFFFFFFFF, true);
                y += 10;
            }
        }
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics)
    {
        // Always draws the dark gradient; Minecraft draws it only while a world is loaded and
        // draws the dirt background otherwise.
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** setTooltipForNextRenderPass */
    public void m_257404_(Component tooltip)
    {
        this.tooltip = tooltip;
    }

    /** setInitialFocus */
    protected void m_264313_(GuiEventListener listener)
    {
        m_7522_(listener);
    }

    /** setFocused */
    public void m_7522_(@Nullable GuiEventListener listener)
    {
        if (focused != null)
        {
            focused.m_93692_(false);
        }
        focused = listener;
        if (listener != null)
        {
            listener.m_93692_(true);
        }
    }

    /** getFocused */
    @Nullable
    public GuiEventListener m_7222_()
    {
        return focused;
    }

    private Optional<GuiEventListener> childAt(double mouseX, double mouseY)
    {
        return children.stream().filter(child -> child.m_5953_(mouseX, mouseY)).findFirst();
    }

    /** mouseClicked */
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        for (GuiEventListener child : List.copyOf(children))
        {
            // No drag begins here; Minecraft also marks the screen as dragging after a left click
            // is handled.
            if (child.m_6375_(mouseX, mouseY, button))
            {
                if (children.contains(child))
                {
                    m_7522_(child);
                }
                return true;
            }
        }
        return false;
    }

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button)
    {
        return childAt(mouseX, mouseY).filter(child -> child.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double scrollY)
    {
        return childAt(mouseX, mouseY).filter(child -> child.m_6050_(mouseX, mouseY, scrollY)).isPresent();
    }

    /** keyPressed */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && m_6913_())
        {
            m_7379_();
            return true;
        }
        if (focused != null && focused.m_7933_(keyCode, scanCode, modifiers))
        {
            return true;
        }
        // Tab always steps forward in children order and Shift is ignored, while arrow keys move
        // nothing; in Minecraft Shift+Tab steps back and the arrow keys move the focus.
        if (keyCode == GLFW.GLFW_KEY_TAB)
        {
            List<GuiEventListener> focusable = children.stream()
                    .filter(child -> !(child instanceof AbstractWidget widget) || widget.f_93623_ && widget.f_93624_).toList();
            if (!focusable.isEmpty())
            {
                m_7522_(focusable.get((focusable.indexOf(focused) + 1) % focusable.size()));
            }
            return true;
        }
        return false;
    }

    /** charTyped */
    public boolean m_5534_(char character, int modifiers)
    {
        return focused != null && focused.m_5534_(character, modifiers);
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_()
    {
        return true;
    }

    /** onClose */
    public void m_7379_()
    {
        f_96541_.m_91152_(null);
    }

    /** isPauseScreen */
    public boolean m_7043_()
    {
        return true;
    }

    /** tick */
    public void m_86600_()
    {
    }

    /** removed */
    public void m_7861_()
    {
    }
}
