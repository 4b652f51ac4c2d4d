// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget
{
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message)
    {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setValue: fires the responder */
    public void m_94144_(String text)
    {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    /** getValue */
    public String m_94155_()
    {
        return value;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder)
    {
        this.responder = responder;
    }

    /** setMaxLength */
    public void m_94199_(int maxLength)
    {
        this.maxLength = maxLength;
        if (value.length() > maxLength)
        {
            m_94144_(value);
        }
    }

    /** setHint */
    public void m_257771_(Component hint)
    {
        this.hint = hint;
    }

    private void changed()
    {
        if (responder != null)
        {
            responder.accept(value);
        }
    }

    private boolean takesInput()
    {
        return f_93624_ && f_93623_ && m_93696_();
    }

    @Override
    public boolean m_5534_(char character, int modifiers)
    {
        if (!takesInput() || character < ' ' || character == 127 || character == '\u00a7')
        {
            return false;
        }
        if (value.length() < maxLength)
        {
            // Always appends at the end; Minecraft inserts at the cursor, replacing any selection.
            value += character;
        }
        changed();
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        // Handles only Backspace, removing the last character; Minecraft also takes Delete,
        // arrows, Home, End and the copy, paste, cut and select-all shortcuts.
        if (!takesInput() || keyCode != GLFW.GLFW_KEY_BACKSPACE)
        {
            return false;
        }
        if (!value.isEmpty())
        {
            value = value.substring(0, value.length() - 1);
            changed();
        }
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        int x = m_252754_(), y = m_252907_();
        graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        // A steady underscore at the end stands for the cursor; Minecraft blinks its cursor.
        String shown = m_93696_() ? value + "_" : value;
        shown = shown.substring(shown.length() - font.m_92834_(shown, width - 8).length());
        if (value.isEmpty() && hint != null && !m_93696_())
        {
            graphics.m_280430_(font, hint, x + 4, y + (height - 8) / 2, 0xFF808080);
        }
        else
        {
            graphics.m_280488_(font, shown, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
        }
    }
}
