/*
 * Draws one catalogue row: an accessory name, plus either a green status label or, while locked, a
 * lock icon. The list places the row with initGui and refreshes its hover flags in update. It then
 * draws the row at an origin offset and passes it left clicks. The row never stores selection: it
 * asks the selected supplier each time and calls onSelect to change it, so the owner decides which
 * row is chosen.
 */
package calnolor.mobends.core.client.gui.supporterswindow;

import calnolor.mobends.core.client.gui.elements.IGuiListElement;
import calnolor.mobends.core.client.gui.settingswindow.GuiBenderList;
import calnolor.mobends.core.supporters.AccessorySettings;
import calnolor.mobends.core.util.Draw;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class GuiAccessoryRow implements IGuiListElement
{
    /**
     * Used by the hit tests, the selection bar and getHeight alike.
     */
    private static final int HEIGHT = 20;
    /**
     * Texture coordinates of the lock icon within the list texture.
     */
    private static final int LOCK_U = 80;
    private static final int LOCK_V = 120;
    private static final int LOCK_WIDTH = 8;
    private static final int LOCK_HEIGHT = 10;
    /**
     * Widens the lock's hover box by 2 pixels on each side, so the 8x10 icon answers to a 12x14
     * area.
     */
    private static final int LOCK_HOVER_MARGIN = 2;

    private final GuiAccessoryList list;
    private final String name;
    private final AccessorySettings settings;
    private final BooleanSupplier selected;
    private final Runnable onSelect;
    private final Minecraft mc;

    /**
     * Position relative to the list origin, set by initGui; the origin is added only when drawing
     * or testing clicks.
     */
    private int x;
    private int y;
    private int width;
    private boolean hovered;
    private boolean lockHovered;
    private int listOrder;

    public GuiAccessoryRow(GuiAccessoryList list, String name, AccessorySettings settings, BooleanSupplier selected, Runnable onSelect)
    {
        this.list = list;
        this.name = name;
        this.settings = settings;
        this.selected = selected;
        this.onSelect = onSelect;

        this.mc = Minecraft.m_91087_();
    }

    @Override
    public void initGui(int x, int y)
    {
        this.x = x;
        this.y = y;
        // Read once here, so the row keeps this width until the list calls initGui again.
        this.width = list.getRowWidth();
    }

    @Override
    public boolean handleMouseClicked(int originX, int originY, double mouseX, double mouseY, int button)
    {
        int rowX = originX + this.x;
        int rowY = originY + this.y;

        if (button == 0)
        {
            if (mouseX >= rowX && mouseX < rowX + this.width
                    && mouseY >= rowY && mouseY < rowY + HEIGHT)
            {
                // Clicking the already selected row plays no sound and does not reselect, yet
                // still returns true so the click goes no further.
                if (!this.selected.getAsBoolean())
                {
                    this.mc.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                    this.onSelect.run();
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void update(int mouseX, int mouseY)
    {
        // Compares against the local x and y with no origin added, so the caller must pass the
        // mouse in the same local space.
        this.hovered = (mouseX >= this.x && mouseX < (this.x + this.width)) &&
                (mouseY >= this.y && mouseY < (this.y + HEIGHT));
        // Checked only while the accessory is locked. For a width of 150, lockX gives x+136, so
        // the hover range runs from x+134 up to x+146.
        this.lockHovered = !this.settings.unlocked() &&
                (mouseX >= lockX(this.x) - LOCK_HOVER_MARGIN && mouseX < (lockX(this.x) + LOCK_WIDTH + LOCK_HOVER_MARGIN)) &&
                (mouseY >= lockY(this.y) - LOCK_HOVER_MARGIN && mouseY < (lockY(this.y) + LOCK_HEIGHT + LOCK_HOVER_MARGIN));
    }

    public boolean isLockHovered()
    {
        return this.lockHovered;
    }

    @Override
    public void draw(GuiGraphics graphics, int originX, int originY, int mouseX, int mouseY, float partialTicks)
    {
        boolean isSelected = this.selected.getAsBoolean();
        int rowX = originX + this.x;
        int rowY = originY + this.y;

        if (this.hovered && !isSelected)
        {
            Draw.pointer(graphics);
        }

        Font fontRenderer = this.mc.f_91062_;

        Draw.borderBox(graphics, GuiBenderList.LIST_TEXTURE, rowX + 4, rowY + 4, this.width - 8, 12, 4,
                isSelected || this.hovered ? 140 : 130, 0);

        if (isSelected)
        {
            Draw.rectangle(graphics, rowX, rowY, 2, HEIGHT, 0xffd8306a);
        }

        int textY = rowY + 6;

        // Starts at the lock's width, so room is reserved for the name even when only the icon is
        // shown.
        int statusWidth = LOCK_WIDTH;
        if (this.settings.unlocked())
        {
            Component status = Component.m_237115_(this.settings.hidden()
                    ? "mobends.gui.supporters.hidden"
                    : "mobends.gui.supporters.unlocked");
            statusWidth = fontRenderer.m_92852_(status);
            graphics.m_280614_(fontRenderer, status,
                    rowX + width - 6 - statusWidth, textY, 0xff6fd35a, false);
        }
        else
        {
            Draw.texturedModalRect(graphics, GuiBenderList.LIST_TEXTURE,
                    lockX(rowX), lockY(rowY), LOCK_U, LOCK_V, LOCK_WIDTH, LOCK_HEIGHT);
        }

        // Reserve room for the status glyph so a long accessory name
        // truncates cleanly instead of running under it.
        int reserved = statusWidth + 6;
        // For a width of 150 with the lock shown, reserved is 14 and the name is cut to 150-12-14
        // = 124 pixels.
        graphics.m_280488_(fontRenderer, fontRenderer.m_92834_(this.name, this.width - 12 - reserved),
                rowX + 6, textY, 0xffffffff);
    }

    private int lockX(int rowX)
    {
        // Keeps the same 6 pixel right margin as the status text. Works with both local (update)
        // and screen (draw) coordinates.
        return rowX + this.width - 6 - LOCK_WIDTH;
    }

    private static int lockY(int rowY)
    {
        return rowY + 5;
    }

    @Override
    public int getX()
    {
        return this.x;
    }

    @Override
    public int getY()
    {
        return this.y;
    }

    @Override
    public int getHeight()
    {
        return HEIGHT;
    }

    @Override
    public int getOrder()
    {
        return this.listOrder;
    }

    @Override
    public void setOrder(int order)
    {
        // Stored only for the list; the row itself never reads it.
        this.listOrder = order;
    }
}
