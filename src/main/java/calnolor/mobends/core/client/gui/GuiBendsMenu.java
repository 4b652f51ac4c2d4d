package calnolor.mobends.core.client.gui;

import calnolor.mobends.core.CoreClient;
import calnolor.mobends.core.client.gui.elements.GuiSectionButton;
import calnolor.mobends.core.client.gui.settingswindow.GuiSettingsWindow;
import calnolor.mobends.core.client.gui.supporterswindow.GuiSupportersWindow;
import calnolor.mobends.core.connection.ConnectionManager;
import calnolor.mobends.core.connection.MoBendsAccount;
import calnolor.mobends.core.util.Draw;
import calnolor.mobends.core.util.Ids;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Mo' Bends' main menu: the title with the account buttons below it, and a column of section
 * panels (settings, editor, supporters) beside it, centered on the screen. A refresh button sits
 * in the bottom-left corner.
 */
public class GuiBendsMenu extends Screen
{
    private static final ResourceLocation MENU_TITLE_TEXTURE = Ids.of("mobends", "textures/gui/title.png");
    public static final ResourceLocation ICONS_TEXTURE = Ids.of("mobends", "textures/gui/icons.png");

    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_GAP = 4;
    private static final int TITLE_TEXTURE_WIDTH = 334;
    private static final int TITLE_TEXTURE_HEIGHT = 74;
    /** The menu panel never gets wider than this, even on a really large screen. */
    private static final int MAX_CONTENT_WIDTH = 378;
    /** The gap between the wordmark and the section panels, in pixels. */
    private static final int COLUMN_GAP = 6;
    /** The gap between the section panels, in pixels. */
    private static final int SECTION_GAP = 2;
    private static final int SECTION_COUNT = 3;
    /** The height of one section panel, in pixels. */
    private static final int SECTION_HEIGHT = 24;
    /** Space kept between the menu and the screen edge. */
    private static final int SCREEN_MARGIN = 10;

    private final GuiSectionButton settingsButton;
    private final GuiSectionButton customizeButton;
    private final GuiSectionButton supportersButton;
    @Nullable
    private final Screen exit;

    public GuiBendsMenu()
    {
        this(null);
    }

    /**
     * Opens the menu from the mod list. Outside a world, shows an alert instead that leads back
     * to the mod list.
     */
    public static Screen fromModList(Screen modList)
    {
        Minecraft mc = Minecraft.m_91087_();
        // Without f_91073_ the menu is not built. Confirming the alert reopens modList.
        if (mc.f_91073_ == null)
        {
            return new AlertScreen(() -> Screens.open(modList),
                    net.minecraft.network.chat.Component.m_237113_("Mo' Bends"),
                    net.minecraft.network.chat.Component.m_237110_(
                            "mobends.gui.needs_world",
                            net.minecraft.network.chat.Component.m_237117_("key.mobends.menu")));
        }

        return new GuiBendsMenu(modList);
    }

    public GuiBendsMenu(@Nullable Screen exit)
    {
        super(net.minecraft.network.chat.Component.m_237113_("Mo' Bends"));
        this.exit = exit;

        this.settingsButton = new GuiSectionButton(net.minecraft.network.chat.Component.m_237115_("mobends.gui.section.settings"),
                        0xFFDA3A00)
                .setIcon(120, 43, 14, 14);
        this.customizeButton = new GuiSectionButton(net.minecraft.network.chat.Component.m_237115_("mobends.gui.section.customize"),
                        0xFF26DAA3)
                .setIcon(80, 43, 19, 14);
        this.supportersButton = new GuiSectionButton(net.minecraft.network.chat.Component.m_237115_("mobends.gui.section.supporters"),
                        0xFFD8306A)
                .setIcon(100, 43, 18, 16);

        // Once the account has been verified, rebuild the menu if this screen is still open.
        MoBendsAccount.verify(() ->
        {
            if (Screens.current() == this)
            {
                GuiBendsMenu.this.m_232761_();
            }
        });
    }

    /**
     * The menu's geometry, centered on the screen: the title with the account row below it on the
     * left, the section panels stacked on the right, both aligned at the bottom.
     */
    private class Layout
    {
        /**
         * Worked example for a 480x270 screen: contentWidth 378, column 122, titleWidth 250,
         * titleHeight round(55.39) = 55, leftHeight 79, rightHeight 76. That gives totalX 51,
         * totalY 85, buttonsY 144, titleY 85, sectionsX 307 and sectionsY 88.
         */
        final int column;       // The width of a column; the title spans two, the panels one.
        final int titleX;
        final int titleY;
        final int titleWidth;
        final int titleHeight;
        final int buttonsY;     // The account row below the title.
        final int sectionsX;    // The panel column beside the title.
        final int sectionsY;    // The top of the first panel; the others follow at {SECTION_HEIGHT + SECTION_GAP}.

        Layout()
        {
            // Capped at MAX_CONTENT_WIDTH. Below that it follows the screen width minus a margin
            // on each side.
            int contentWidth = Math.min(MAX_CONTENT_WIDTH, GuiBendsMenu.this.f_96543_ - SCREEN_MARGIN * 2);
            // Integer division drops the remainder, so totalWidth can come out up to 2 pixels
            // below contentWidth.
            column = (contentWidth - 2 * COLUMN_GAP) / SECTION_COUNT;
            titleWidth = 2 * column + COLUMN_GAP;
            titleHeight = Math.round(titleWidth * (float)TITLE_TEXTURE_HEIGHT / TITLE_TEXTURE_WIDTH);
            int leftHeight = titleHeight + BUTTON_GAP + BUTTON_HEIGHT;
            int rightHeight = SECTION_COUNT * SECTION_HEIGHT + (SECTION_COUNT - 1) * SECTION_GAP;
            int totalHeight = Math.max(leftHeight, rightHeight);
            int totalWidth = SECTION_COUNT * column + 2 * COLUMN_GAP;
            int totalX = (GuiBendsMenu.this.f_96543_ - totalWidth) / 2;
            // Subtracting SCREEN_MARGIN places the block 10 pixels above true vertical centre.
            int totalY = (GuiBendsMenu.this.f_96544_ - totalHeight) / 2 - SCREEN_MARGIN;

            titleX = totalX;
            // Both columns end at totalY + totalHeight: the account row here and the last panel
            // through sectionsY. The shorter column starts lower.
            buttonsY = totalY + totalHeight - BUTTON_HEIGHT;
            titleY = buttonsY - BUTTON_GAP - titleHeight;
            sectionsX = totalX + titleWidth + COLUMN_GAP;
            sectionsY = totalY + totalHeight - rightHeight;
        }
    }

    @Override
    protected void m_7856_()
    {
        Layout layout = new Layout();

        // Array order is the on-screen order. Panel i sits at sectionsY + i * 26.
        GuiSectionButton[] sections = {settingsButton, customizeButton, supportersButton};
        for (int i = 0; i < sections.length; i++)
        {
            sections[i].initGui(layout.sectionsX,
                    layout.sectionsY + i * (SECTION_HEIGHT + SECTION_GAP), layout.column);
        }

        // m_7856_ runs again on every m_232761_ rebuild, so the account row always reflects the
        // current session.
        addAccountButtons(layout);

        Component refresh = Component.m_237115_("mobends.gui.refresh");
        // Text width plus 20 pixels of padding. The button is pinned 10 pixels from the left and
        // bottom edges.
        int refreshWidth = this.f_96547_.m_92852_(refresh) + 20;
        m_142416_(Button.m_253074_(refresh, (button) ->
        {
            CoreClient.reloadAnimation();
            ConnectionManager.refresh();

            // Rebuild everything with the refreshed data.
            GuiBendsMenu.this.m_232761_();
        }).m_252987_(SCREEN_MARGIN, this.f_96544_ - SCREEN_MARGIN - BUTTON_HEIGHT, refreshWidth, BUTTON_HEIGHT).m_253136_());
    }

    /**
     * The account row below the title. Without a session it is a single button that opens the
     * account linking screen. With one, it shows the account name, which opens the account page,
     * and a log-out button beside it.
     */
    private void addAccountButtons(Layout layout)
    {
        int x = layout.titleX;
        int y = layout.buttonsY;
        int width = layout.titleWidth;

        MoBendsAccount.Session session = MoBendsAccount.getCurrent();

        if (session == null)
        {
            // Half the title width, centred under the title. With titleWidth 250 it is 125 wide,
            // starting 62 pixels in.
            int linkWidth = width / 2;
            m_142416_(Button.m_253074_(Component.m_237115_("mobends.gui.link.button"),
                    (b) -> Screens.open(new GuiLinkAccount(this)))
                    .m_252987_(x + (width - linkWidth) / 2, y, linkWidth, BUTTON_HEIGHT).m_253136_());

            return;
        }

        Component logOut = Component.m_237115_("mobends.gui.link.log_out");
        int logOutWidth = this.f_96547_.m_92852_(logOut) + 20;
        // The name button gets what the log-out button leaves: with titleWidth 250 and a 60-wide
        // log-out, that is 186.
        int nameWidth = width - BUTTON_GAP - logOutWidth;

        m_142416_(Button.m_253074_(logOut, (b) ->
        {
            MoBendsAccount.logOut();
            GuiBendsMenu.this.m_232761_(); // The name button becomes the linking button again.
        }).m_252987_(x + nameWidth + BUTTON_GAP, y, logOutWidth, BUTTON_HEIGHT).m_253136_());

        String name = session.displayName();
        // 8 pixels are kept for the button's own padding. A cut name plus "..." still fits within
        // maxNameWidth.
        int maxNameWidth = nameWidth - 8;
        if (this.f_96547_.m_92895_(name) > maxNameWidth)
        {
            name = this.f_96547_.m_92834_(name, maxNameWidth - this.f_96547_.m_92895_("...")) + "...";
        }

        m_142416_(Button.m_253074_(net.minecraft.network.chat.Component.m_237113_(name),
                (button) -> WebLink.ACCOUNT.open())
                .m_252987_(x, y, nameWidth, BUTTON_HEIGHT).m_253136_());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        // Panels are tested before the registered widgets, so a click over both goes to the panel.
        return clickSection(mouseX, mouseY, button) || super.m_6375_(mouseX, mouseY, button);
    }

    /** Checks the section panels directly, as they are not registered as widgets. */
    private boolean clickSection(double mouseX, double mouseY, int button)
    {
        if (settingsButton.mouseClicked(mouseX, mouseY, button))
        {
            // Passes exit, not this menu, to the window it opens.
            Screens.open(new GuiSettingsWindow(exit));
            return true;
        }
        if (customizeButton.mouseClicked(mouseX, mouseY, button))
        {
            WebLink.EDITOR.open();
            return true;
        }
        if (supportersButton.mouseClicked(mouseX, mouseY, button))
        {
            Screens.open(new GuiSupportersWindow(exit));
            return true;
        }

        return false;
    }

    @Override
    public void m_7379_()
    {
        // Back to the screen the menu was opened from, if there was one.
        Screens.open(this.exit);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // Order matters: background first, then widgets, with the title and panels drawn on top.
        m_280273_(graphics);

        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        // Rebuilt every frame from the current size, so it matches the positions set in m_7856_.
        Layout layout = new Layout();
        Draw.blit(graphics, MENU_TITLE_TEXTURE, layout.titleX, layout.titleY, layout.titleWidth, layout.titleHeight,
                0, 0, TITLE_TEXTURE_WIDTH, TITLE_TEXTURE_HEIGHT, TITLE_TEXTURE_WIDTH, TITLE_TEXTURE_HEIGHT);

        settingsButton.display(graphics, mouseX, mouseY);
        customizeButton.display(graphics, mouseX, mouseY);
        supportersButton.display(graphics, mouseX, mouseY);
    }

    /** The menu never pauses the game. */
    @Override
    public boolean m_7043_()
    {
        return false;
    }
}
