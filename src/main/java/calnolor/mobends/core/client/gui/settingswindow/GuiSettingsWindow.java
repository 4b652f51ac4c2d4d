/*
 * A screen that centres a 280-by-177 frame holding a scrolling list with one row per defined
 * entity, plus a back button and a button to more settings. Clicks, releases and wheel scrolls go
 * to the list as well as to the screen's own buttons. Ticks update the list with the mouse
 * position saved at the last draw. The rows keep their icon entities in a PreviewWorld. Both the
 * rows and that world are dropped when the screen is removed, and the rows are rebuilt at the next
 * init that finds the list empty.
 */
package calnolor.mobends.core.client.gui.settingswindow;

import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.client.gui.GuiBendsMenu;
import calnolor.mobends.core.client.gui.Screens;
import calnolor.mobends.core.client.preview.PreviewWorld;
import calnolor.mobends.core.util.Draw;
import calnolor.mobends.core.util.Ids;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The settings window: a row per defined entity, a button to more settings, and back to the menu.
 */
public class GuiSettingsWindow extends Screen
{
    /** The window frame at (0,0), the list box at (36,117), row boxes at (130,0) and (140,0) and the lock at (80,120). */
    public static final ResourceLocation BACKGROUND_TEXTURE = Ids.of("mobends", "textures/gui/window.png");

    private static final int WINDOW_WIDTH = 280;
    private static final int WINDOW_HEIGHT = 177;
    private static final int PADDING = 5;

    @Nullable
    private final Screen exit;
    /** Holds the rows' icon entities while the window is shown. */
    private final PreviewWorld previewWorld = new PreviewWorld();
    /**
     * The list fills the frame less 5 px on each side, and init places it at the frame corner plus
     * that padding.
     */
    private final GuiBenderList benderList = new GuiBenderList(0, 0, WINDOW_WIDTH - 2 * PADDING, WINDOW_HEIGHT - 2 * PADDING);

    private int x;
    private int y;
    /** The last mouse position drawn with, for m_86600_. */
    private int mouseX;
    private int mouseY;

    public GuiSettingsWindow(@Nullable Screen exit)
    {
        super(Component.m_237115_("mobends.gui.section.settings"));
        this.exit = exit;
    }

    /** Draws the window frame; callers put the title 9 px above y. */
    public static void drawWindow(GuiGraphics graphics, int x, int y, int width, int height)
    {
        Draw.borderBox(graphics, BACKGROUND_TEXTURE, x, y, width, height, 4, 0, 0);
    }

    @Override
    protected void m_7856_()
    {
        // Worked out again at each init, so the frame stays centred when the screen size changes.
        this.x = (this.f_96543_ - WINDOW_WIDTH) / 2;
        this.y = (this.f_96544_ - WINDOW_HEIGHT) / 2;

        // m_7861_ drops the rows with their icons.
        if (this.benderList.getListElements().isEmpty())
        {
            // Rows are added only to an empty list, so running init again keeps the existing rows
            // and icons and does not add them twice.
            for (DefinedEntities.DefinedEntity defined : DefinedEntities.all())
            {
                this.benderList.addElement(new GuiBenderSettings(this.benderList, defined, this.previewWorld, this.exit));
            }
        }

        // Both buttons pass exit on, so the screens opened from here still lead back to the same
        // screen.
        this.m_142416_(Button.m_253074_(Component.m_237115_("mobends.gui.back"),
                (button) -> Screens.open(new GuiBendsMenu(this.exit)))
                .m_252987_(10, this.f_96544_ - 30, 60, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("mobends.gui.more_settings"),
                (button) -> Screens.open(new GuiMoreSettings(this, this.exit)))
                .m_252987_(this.f_96543_ - 110, this.f_96544_ - 30, 100, 20).m_253136_());

        // Places the list at the centred frame, which also lays out its rows again.
        this.benderList.initGui(this.x + PADDING, this.y + PADDING);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        this.m_280273_(graphics);
        drawWindow(graphics, this.x, this.y, WINDOW_WIDTH, WINDOW_HEIGHT);
        this.benderList.draw(graphics, mouseX, mouseY, partialTicks);
        // The title is drawn 9 px above the frame, where drawWindow expects it.
        graphics.m_280430_(this.f_96547_, this.f_96539_, this.x + 6, this.y - 9, 0xFFFFFFFF);
        // super draws the buttons last, so they sit above the frame and the list.
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    @Override
    public void m_86600_()
    {
        super.m_86600_();
        // Ticks get no mouse position, so the rows' hover state comes from the position saved in
        // the last draw.
        this.benderList.update(this.mouseX, this.mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        // The buttons get the click first, and the list sees it only when no button took it.
        return super.m_6375_(mouseX, mouseY, button) || this.benderList.handleMouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button)
    {
        // Always called before super and its result ignored, so a scroll-bar drag ends whatever
        // the buttons do with the release.
        this.benderList.handleMouseReleased(mouseX, mouseY, button);
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY)
    {
        // The list takes the wheel first, but only when the mouse is over it and it overflows.
        return this.benderList.handleMouseScrolled(mouseX, mouseY, scrollY) || super.m_6050_(mouseX, mouseY, scrollY);
    }

    @Override
    public void m_7379_()
    {
        Screens.open(this.exit);
    }

    @Override
    public void m_7861_()
    {
        // Drops the rows and closes the world that holds their icons, and the next init rebuilds
        // them because the list is then empty.
        this.benderList.clearElements();
        this.previewWorld.close();
    }

    @Override
    public boolean m_7043_()
    {
        // The game keeps running while this window is open.
        return false;
    }
}
