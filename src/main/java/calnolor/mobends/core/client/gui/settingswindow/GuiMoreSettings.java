/*
 * Builds a column of two trail toggles above four labelled text boxes, one per
 * ClientConfig.PatternList. A toggle press writes to ClientConfig at once, whereas box edits only
 * update typed, which starts from the config joined with ", " and survives each rebuild of the
 * boxes. The config lists change only in leave, which is reached both from the back button and
 * from m_7379_.
 */
package calnolor.mobends.core.client.gui.settingswindow;

import calnolor.mobends.core.CoreClient;
import calnolor.mobends.core.client.gui.Screens;
import calnolor.mobends.core.configuration.ClientConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The screen with the four pattern lists (item use classifications, item
 * attack classifications, keep armor as vanilla and keep entity as vanilla)
 * and the two trail toggles.
 * <p>
 * The lists are simple comma separated text boxes. When the screen is left,
 * changed lists are saved and, if any changed, the animations are reloaded.
 */
public class GuiMoreSettings extends Screen
{
    private static final int COLUMN_WIDTH = 310;
    private static final int ROW_HEIGHT = 20;
    /**
     * One label line plus two pixels of space; each list takes 11 + 20 + 5 = 36 pixels in all.
     */
    private static final int LABEL_HEIGHT = 9 + 2;
    private static final int LIST_GAP = 5;
    private static final int MAX_LENGTH = 4096;

    /**
     * Read by position in PatternList.values(), so the order must match the enum and there must be
     * a key for each constant; LIST_TOOLTIPS follows the same order.
     */
    private static final String[] LIST_KEYS = new String[]{
            "mobends.config.item_use_classifications",
            "mobends.config.item_attack_classifications",
            "mobends.config.keep_armor_as_vanilla",
            "mobends.config.keep_entity_as_vanilla"
    };
    /**
     * true adds a tooltip from the key plus ".tooltip", so only the first two lists get one.
     */
    private static final boolean[] LIST_TOOLTIPS = new boolean[]{
            true,
            true,
            false,
            false
    };

    /**
     * The screen that the back button opens.
     */
    private final Screen back;

    /**
     * The screen that is opened when this screen is closed.
     */
    @Nullable
    private final Screen exit;

    private final Map<ClientConfig.PatternList, EditBox> lists = new EnumMap<ClientConfig.PatternList, EditBox>(ClientConfig.PatternList.class);
    /**
     * Current text of each box, keyed by list; it outlives the EditBox objects, which are
     * recreated on each m_7856_ call.
     */
    private final Map<ClientConfig.PatternList, String> typed = new EnumMap<ClientConfig.PatternList, String>(ClientConfig.PatternList.class);

    private int listsTop;

    public GuiMoreSettings(Screen back, @Nullable Screen exit)
    {
        super(Component.m_237115_("mobends.gui.more_settings"));
        this.back = back;
        this.exit = exit;
        for (ClientConfig.PatternList list : ClientConfig.PatternList.values())
        {
            // E.g. patterns [sword, axe] start as "sword, axe", and parse turns that back into the
            // same list, so an untouched box counts as unchanged.
            this.typed.put(list, String.join(", ", ClientConfig.INSTANCE.patterns(list)));
        }
    }

    @Override
    protected void m_7856_()
    {
        final int left = (this.f_96543_ - COLUMN_WIDTH) / 2;
        final int buttonWidth = 150;
        // Centres the 20 + 10 + 4 × 36 = 174 pixel block above a 30 pixel bottom strip, never
        // starting above y 30: height 480 gives (480 - 204) / 2 = 138, while height 240 gives 18
        // and so 30.
        final int buttonsTop = Math.max(30, (this.f_96544_ - 30 - (ROW_HEIGHT + 10 + LIST_KEYS.length * (LABEL_HEIGHT + ROW_HEIGHT + LIST_GAP))) / 2);

        this.m_142416_(CycleButton.m_168916_(ClientConfig.INSTANCE.showSwordTrail())
                .m_232498_((value) -> Tooltip.m_257550_(Component.m_237115_("mobends.config.show_sword_trails.tooltip")))
                .m_168936_(left, buttonsTop, buttonWidth, ROW_HEIGHT, Component.m_237115_("mobends.config.show_sword_trails"),
                        (button, value) -> ClientConfig.INSTANCE.setShowSwordTrail(value)));

        this.m_142416_(CycleButton.m_168916_(ClientConfig.INSTANCE.showArrowTrails())
                .m_232498_((value) -> Tooltip.m_257550_(Component.m_237115_("mobends.config.show_arrow_trails.tooltip")))
                .m_168936_(left + COLUMN_WIDTH - buttonWidth, buttonsTop, buttonWidth, ROW_HEIGHT, Component.m_237115_("mobends.config.show_arrow_trails"),
                        (button, value) -> ClientConfig.INSTANCE.setShowArrowTrails(value)));

        // A 10 pixel gap below the toggles before the first label.
        this.listsTop = buttonsTop + ROW_HEIGHT + 10;

        // Boxes from an earlier build are dropped here; their text is not lost, because it sits in
        // typed.
        this.lists.clear();
        final ClientConfig.PatternList[] all = ClientConfig.PatternList.values();
        for (int i = 0; i < all.length; i++)
        {
            final ClientConfig.PatternList list = all[i];
            // The box sits one label height below its label row: for i = 2 it is at listsTop + 72
            // + 11 = listsTop + 83, with the label at listsTop + 73.
            final int listY = this.listsTop + i * (LABEL_HEIGHT + ROW_HEIGHT + LIST_GAP) + LABEL_HEIGHT;

            EditBox box = new EditBox(this.f_96547_, left, listY, COLUMN_WIDTH, ROW_HEIGHT, Component.m_237115_(LIST_KEYS[i]));
            box.m_94199_(MAX_LENGTH);
            box.m_94144_(this.typed.get(list));
            // Each edit stores the box's full text in typed under this list, which is where leave
            // reads it from.
            box.m_94151_((text) -> this.typed.put(list, text));
            if (LIST_TOOLTIPS[i])
            {
                box.m_257544_(Tooltip.m_257550_(Component.m_237115_(LIST_KEYS[i] + ".tooltip")));
            }
            this.lists.put(list, this.m_142416_(box));
        }

        this.m_142416_(Button.m_253074_(Component.m_237115_("mobends.gui.back"), (button) ->
        {
            this.leave(this.back);
        }).m_252987_(10, this.f_96544_ - 30, 60, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFFFF);

        final int left = (this.f_96543_ - COLUMN_WIDTH) / 2;
        for (int i = 0; i < LIST_KEYS.length; i++)
        {
            // Uses the same row spacing as m_7856_ but without the LABEL_HEIGHT step, so each
            // label sits one pixel into the 11 pixel gap above its box.
            final int listY = this.listsTop + i * (LABEL_HEIGHT + ROW_HEIGHT + LIST_GAP);
            graphics.m_280430_(this.f_96547_, Component.m_237115_(LIST_KEYS[i]), left, listY + 1, 0xFFA0A0A0);
        }
    }

    @Override
    public void m_7379_()
    {
        this.leave(this.exit);
    }

    private void leave(@Nullable Screen next)
    {
        boolean changed = false;
        for (ClientConfig.PatternList list : ClientConfig.PatternList.values())
        {
            final List<String> entries = parse(this.typed.get(list));
            // List equality depends on order: retyping [a, b] as "b, a" counts as a change and is
            // saved.
            if (!entries.equals(ClientConfig.INSTANCE.patterns(list)))
            {
                ClientConfig.INSTANCE.setPatterns(list, entries);
                changed = true;
            }
        }
        // At most one reload per leave, however many lists changed.
        if (changed)
        {
            CoreClient.reloadAnimation();
        }
        // Opened only after saving and reloading, so the next screen sees the new patterns.
        Screens.open(next);
    }

    private static List<String> parse(String line)
    {
        List<String> entries = new ArrayList<>();
        // Blank pieces are dropped, so " a, ,b ," and "a,b" both give [a, b], and an empty line
        // gives an empty list.
        for (String entry : line.split(","))
        {
            String trimmed = entry.trim();
            if (!trimmed.isEmpty())
            {
                entries.add(trimmed);
            }
        }
        return entries;
    }

    @Override
    public boolean m_7043_()
    {
        return false;
    }
}
