/*
 * A settings-list row for one defined entity, with a preview icon, the entity's name and a switch
 * bound to that definition's animated flag in ClientConfig. The row stores only its offset from
 * the list origin. The switch's absolute place is worked out again from the origin passed to each
 * draw and click, so it moves with the scroll. A left click on the switch saves the new state. Any
 * other left click in the row opens that definition's options window, which returns to exit.
 */
package calnolor.mobends.core.client.gui.settingswindow;

import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.client.gui.Screens;
import calnolor.mobends.core.client.gui.elements.GuiSmallToggleButton;
import calnolor.mobends.core.client.gui.elements.IGuiListElement;
import calnolor.mobends.core.client.preview.EntityPreview;
import calnolor.mobends.core.client.preview.PreviewWorld;
import calnolor.mobends.core.configuration.ClientConfig;
import calnolor.mobends.core.util.Draw;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;

/**
 * A defined entity's row in the settings window: icon, name and on/off switch; a click elsewhere opens its options.
 */
public class GuiBenderSettings implements IGuiListElement
{
    private static final int HEIGHT = 24;
    private static final int ICON_SIZE = 18;

    private final GuiBenderList list;
    private final DefinedEntities.DefinedEntity defined;
    private final EntityPreview icon;
    private final GuiSmallToggleButton toggle = new GuiSmallToggleButton();
    /** Where the options window returns to. */
    @Nullable
    private final Screen exit;

    private int x;
    private int y;
    private boolean hovered;
    private int listOrder;

    public GuiBenderSettings(GuiBenderList list, DefinedEntities.DefinedEntity defined, PreviewWorld world, @Nullable Screen exit)
    {
        this.list = list;
        this.defined = defined;
        this.icon = new EntityPreview(world, defined);
        this.exit = exit;
    }

    /** The entity type's translated name, or the definition's key. */
    public static String nameOf(DefinedEntities.DefinedEntity defined)
    {
        ResourceLocation id = defined.entityTypeId();
        // With no entity type id there is no key, so the definition key is shown. For example, an
        // id minecraft:zombie gives entity.minecraft.zombie, which is used only if the language
        // has it.
        String key = id == null ? null : "entity." + id.m_135827_() + "." + id.m_135815_();
        return key != null && Language.m_128107_().m_6722_(key) ? I18n.m_118938_(key) : String.valueOf(defined.key());
    }

    @Override
    public void initGui(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /** Places the switch at the row's right edge, showing the saved state. */
    private void layOut(int originX, int originY)
    {
        // Placed 34 px in from the row's right edge, the 30 px switch keeps a 4 px margin. Placed
        // 5 px down, its 14 px height is centred in the 24 px row: (24 - 14) / 2 = 5.
        this.toggle.initGui(originX + this.x + this.list.getRowWidth() - 34, originY + this.y + 5);
        // Read from the config at each layout, so the switch shows the saved state at every draw
        // and click.
        this.toggle.setToggleState(ClientConfig.INSTANCE.isAnimated(this.defined.key()));
    }

    @Override
    public boolean handleMouseClicked(int originX, int originY, double mouseX, double mouseY, int button)
    {
        // Laid out before the hit test, so the switch is checked at this click's origin, which
        // moves with the list's scroll.
        this.layOut(originX, originY);
        if (this.toggle.mousePressed(mouseX, mouseY, button))
        {
            ClientConfig.INSTANCE.setAnimated(this.defined.key(), this.toggle.getToggleState());
            return true;
        }

        // The switch lies inside the row, so this runs only when the switch did not take the
        // click.
        if (button == 0 && this.isOver(originX, originY, mouseX, mouseY))
        {
            Screens.open(new GuiOptionsWindow(this.defined, this.exit));
            return true;
        }
        return false;
    }

    @Override
    public void update(int mouseX, int mouseY)
    {
        // GuiList.update passes the mouse relative to its scrolled origin, so the row is tested at
        // origin (0,0).
        this.hovered = this.isOver(0, 0, mouseX, mouseY);
    }

    private boolean isOver(int originX, int originY, double mouseX, double mouseY)
    {
        final int rowX = originX + this.x;
        final int rowY = originY + this.y;
        // The width comes from the list's row width, not from the row, and the height is fixed at
        // 24.
        return mouseX >= rowX && mouseX < rowX + this.list.getRowWidth() && mouseY >= rowY && mouseY < rowY + HEIGHT;
    }

    @Override
    public void draw(GuiGraphics graphics, int originX, int originY, int mouseX, int mouseY, float partialTicks)
    {
        final int rowX = originX + this.x;
        final int rowY = originY + this.y;
        final Font font = Minecraft.m_91087_().f_91062_;

        // hovered is set by update on each tick, not on each frame. It picks the texture's row box
        // at u 140 instead of 130.
        Draw.borderBox(graphics, GuiBenderList.LIST_TEXTURE, rowX, rowY + 1, this.list.getRowWidth(), HEIGHT - 2, 4,
                this.hovered ? 140 : 130, 0);
        this.icon.draw(graphics, rowX + 3, rowY + 3, rowX + 3 + ICON_SIZE, rowY + 3 + ICON_SIZE, ICON_SIZE, partialTicks);

        // The name is cut to the row width less 70 px, which keeps it clear of the switch.
        graphics.m_280488_(font, font.m_92834_(nameOf(this.defined), this.list.getRowWidth() - 70), rowX + 26, rowY + 8, 0xFFFFFFFF);

        // Laid out again on every frame, because the origin moves as the list scrolls.
        this.layOut(originX, originY);
        Draw.widget(graphics, this.toggle, mouseX, mouseY, partialTicks);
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
        this.listOrder = order;
    }
}
