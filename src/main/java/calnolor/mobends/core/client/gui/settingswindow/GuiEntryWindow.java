/*
 * Centres a fixed 280 by 177 window frame, places a GuiEntryList inset 5 pixels inside it, and
 * adds back and reset buttons along the bottom. Drawing, tick and mouse events are passed on to
 * entryList, and the pointer position from the last draw is reused on tick. Back opens a fresh
 * GuiSettingsWindow, while m_7379_ opens exit directly, which may be null.
 */
package calnolor.mobends.core.client.gui.settingswindow;

import calnolor.mobends.core.client.gui.Screens;
import calnolor.mobends.core.client.gui.elements.IGuiListElement;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Base class for the small settings screens. Subclasses fill
 * {@link #entryList} with their rows, while the window frame and the back
 * and reset buttons live here.
 */
abstract class GuiEntryWindow<T extends IGuiListElement> extends Screen
{
    protected static final int WINDOW_WIDTH = 280;
    protected static final int WINDOW_HEIGHT = 177;
    /**
     * Leaves a 5 pixel margin on each side: 280 - 10 = 270 wide and 177 - 10 = 167 high.
     */
    protected static final int LIST_WIDTH = WINDOW_WIDTH - 5 * 2;
    protected static final int LIST_HEIGHT = WINDOW_HEIGHT - 5 * 2;

    /**
     * The scrollable part of the window. The subclasses add their rows to
     * this list.
     */
    protected final GuiEntryList<T> entryList = new GuiEntryList<T>(LIST_WIDTH, LIST_HEIGHT);

    /**
     * The screen that is opened when this window is closed.
     */
    @Nullable
    protected final Screen exit;

    private int x;
    private int y;
    /**
     * Last pointer position seen in m_88315_, kept so m_86600_ can hand it to entryList.update.
     */
    private int mouseX;
    private int mouseY;

    protected GuiEntryWindow(Component title, @Nullable Screen exit)
    {
        super(title);
        this.exit = exit;
    }

    /**
     * The small hint that is drawn below the window frame.
     */
    protected abstract Component getHint();

    /**
     * Called when the reset button is pressed.
     */
    protected abstract void reset();

    @Override
    protected void m_7856_()
    {
        // Centres the frame within f_96543_ and f_96544_; e.g. 480 by 270 gives x = 100 and y =
        // 46, since integer division drops the half.
        this.x = (this.f_96543_ - WINDOW_WIDTH) / 2;
        this.y = (this.f_96544_ - WINDOW_HEIGHT) / 2;

        this.m_142416_(Button.m_253074_(Component.m_237115_("mobends.gui.back"), (button) ->
        {
            // Builds a new GuiSettingsWindow rather than reopening an old one, passing exit on to
            // it.
            Screens.open(new GuiSettingsWindow(this.exit));
        }).m_252987_(10, this.f_96544_ - 30, 60, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("mobends.gui.reset"), (button) ->
        {
            this.reset();
        }).m_252987_(this.f_96543_ - 70, this.f_96544_ - 30, 60, 20).m_253136_());

        // Offset by the same 5 pixels that were subtracted twice from LIST_WIDTH and LIST_HEIGHT,
        // so the list sits centred in the frame.
        this.entryList.initGui(this.x + 5, this.y + 5);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // Frame, list and text are drawn first, so whatever super draws afterwards lands on top of
        // them.
        this.renderBackground(graphics, mouseX, mouseY, partialTicks);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    private void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        this.m_280273_(graphics);
        GuiSettingsWindow.drawWindow(graphics, this.x, this.y, WINDOW_WIDTH, WINDOW_HEIGHT);
        this.entryList.draw(graphics, mouseX, mouseY, partialTicks);

        // Two pixels narrower than the list; the hint is cut to this width, while the title gets a
        // fixed 256.
        final int textWidth = LIST_WIDTH - 2;
        graphics.m_280488_(this.f_96547_, this.f_96547_.m_92834_(this.f_96539_.getString(), 256), this.x + 6, this.y - 9, 0xFFFFFFFF);
        graphics.m_280488_(this.f_96547_, this.f_96547_.m_92834_(this.getHint().getString(), textWidth), this.x + 9, this.y + WINDOW_HEIGHT + 12, 0xFFCCCCCC);
    }

    @Override
    public void m_86600_()
    {
        super.m_86600_();
        // No pointer position is passed in here, so the one stored by the latest m_88315_ is used;
        // before any draw it is 0, 0.
        this.entryList.update(this.mouseX, this.mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        // Super gets the click first; entryList sees it only when super returns false.
        return super.m_6375_(mouseX, mouseY, button) || this.entryList.handleMouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button)
    {
        // entryList is told of every release before super runs, whatever super then returns.
        this.entryList.handleMouseReleased(mouseX, mouseY, button);
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY)
    {
        // Scrolling goes the other way round: the list takes it first and super only gets it when
        // the list returns false.
        return this.entryList.handleMouseScrolled(mouseX, mouseY, scrollY) || super.m_6050_(mouseX, mouseY, scrollY);
    }

    @Override
    public void m_7379_()
    {
        Screens.open(this.exit);
    }

    @Override
    public boolean m_7043_()
    {
        return false;
    }
}
