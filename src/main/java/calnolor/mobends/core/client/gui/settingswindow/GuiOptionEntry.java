/*
 * Draws and handles one list row for a single Kumo option, showing a label, a source/default line
 * and either a toggle or a minus/plus stepper that writes straight back into the option. The
 * constructor picks the control kind once from isBoolean. initGui stores the row's offset, and
 * layOut turns it plus the origin passed to each call into control positions before every click
 * test and draw. The static labelOf and format are public helpers that hold no row state.
 */
package calnolor.mobends.core.client.gui.settingswindow;

import calnolor.mobends.core.client.gui.elements.GuiCustomButton;
import calnolor.mobends.core.client.gui.elements.GuiSmallToggleButton;
import calnolor.mobends.core.client.gui.elements.IGuiListElement;
import calnolor.mobends.core.kumo.option.KumoOption;
import calnolor.mobends.core.util.Draw;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

/**
 * A Kumo option row: a label and a line naming its source and default value, plus an on/off toggle for a boolean
 * option or a "-" value "+" stepper otherwise.
 */
public class GuiOptionEntry implements IGuiListElement
{
    /**
     * Side of the square stepper buttons; the stepper's x offsets are all derived from it.
     */
    private static final int BUTTON_SIZE = 20;

    /**
     * Right edge of the controls, relative to the row's left. For the stepper, up sits at
     * 232..252, down at 188..208, and the value is centred at 220 between them.
     */
    private static final int RIGHT = 252;
    /**
     * Divisor used when the option has no step, so the range is crossed in twenty presses.
     */
    private static final int STEPS_WITHOUT_STEP = 20;

    private final KumoOption option;
    private final String source;

    /**
     * Exactly one of toggle or the down/up pair is non-null. Later methods branch on toggle !=
     * null and then use both buttons unguarded.
     */
    @Nullable private final GuiSmallToggleButton toggle;
    @Nullable private final GuiCustomButton downButton;
    @Nullable private final GuiCustomButton upButton;

    /**
     * Offset relative to the list origin; it is added to the origin on every call, never stored as
     * absolute.
     */
    private int x;
    private int y;
    private int listOrder;

    public GuiOptionEntry(KumoOption option, String source)
    {
        this.option = option;
        this.source = source;

        if (option.isBoolean())
        {
            this.toggle = new GuiSmallToggleButton();
            this.downButton = null;
            this.upButton = null;
        }
        else
        {
            this.toggle = null;
            this.downButton = new GuiCustomButton(BUTTON_SIZE, BUTTON_SIZE, Component.m_237113_("-"));
            this.upButton = new GuiCustomButton(BUTTON_SIZE, BUTTON_SIZE, Component.m_237113_("+"));
        }
    }

    /**
     * An option's human-visible name: its {@code label}, translated if the label is a key, or its name when it has
     * no label.
     */
    public static String labelOf(KumoOption option)
    {
        String label = option.getLabel();
        // The label is translated only when the language has it as a key; otherwise the raw label
        // text is shown.
        if (label != null && Language.m_128107_().m_6722_(label)) return I18n.m_118938_(label);
        return label != null ? label : option.getName();
    }

    /**
     * A value's human-visible form: the translated on/off text for booleans, otherwise the number rounded to three
     * decimals with trailing zeros trimmed (so a 0-to-1 step reads {@code 0.35} rather than {@code 0.350}).
     */
    public static String format(KumoOption option, double value)
    {
        if (option.isBoolean()) return I18n.m_118938_(value != 0.0
                ? "mobends.gui.options.on" : "mobends.gui.options.off");
        // Integral values print without decimals, so 2.0 becomes "2".
        if (value == Math.rint(value)) return Long.toString((long) value);
        // The trailing-zero trim then the dot trim turn 1.0004 into "1.000", then "1.", then "1",
        // and 0.35 into "0.35".
        return String.format(Locale.ROOT, "%.3f", value)
                .replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /** The distance one press of {@code -} or {@code +} moves the value: the option's step when it is set, else a
     * twentieth of the range. */
    private double step()
    {
        // A step of zero or less counts as unset. With min 0, max 1 and no step, one press moves
        // 0.05.
        return option.getStep() > 0.0 ? option.getStep()
                : (option.getMax() - option.getMin()) / STEPS_WITHOUT_STEP;
    }

    @Override
    public void initGui(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /** Places the row's controls against the {@code RIGHT} edge of the row. */
    private void layOut(int originX, int originY)
    {
        final int left = originX + this.x;
        final int top = originY + this.y;

        if (this.toggle != null)
        {
            // The toggle sits 30 px in from the right edge and 8 px down.
            this.toggle.initGui(left + RIGHT - 30, top + 8);
        }
        else
        {
            this.upButton.m_264152_(left + RIGHT - BUTTON_SIZE, top + 5);
            // Down is placed 3 button widths plus 4 px in from the edge, leaving one width and a
            // gap for the value text.
            this.downButton.m_264152_(left + RIGHT - BUTTON_SIZE * 3 - 4, top + 5);
        }
    }

    @Override
    public boolean handleMouseClicked(int originX, int originY, double mouseX, double mouseY, int mouseButton)
    {
        // The controls are re-placed first, so the hit test uses the origin of this call.
        this.layOut(originX, originY);

        if (this.toggle != null)
        {
            if (this.toggle.mousePressed(mouseX, mouseY, mouseButton))
            {
                // The toggle's state after the press is stored as 1.0 or 0.0.
                this.option.set(this.toggle.getToggleState() ? 1.0 : 0.0);
                return true;
            }

            return false;
        }

        if (this.downButton.mousePressed(mouseX, mouseY, mouseButton))
        {
            // The value moves by one step and is handed to set; no bound check happens here.
            this.option.set(this.option.get() - this.step());
            return true;
        }
        if (this.upButton.mousePressed(mouseX, mouseY, mouseButton))
        {
            this.option.set(this.option.get() + this.step());
            return true;
        }

        return false;
    }

    @Override
    public void update(int mouseX, int mouseY)
    {
    }

    @Override
    public void draw(GuiGraphics graphics, int originX, int originY, int mouseX, int mouseY, float partialTicks)
    {
        this.layOut(originX, originY);

        final Font font = Minecraft.m_91087_().f_91062_;
        final int left = originX + this.x;
        final int top = originY + this.y;

        final int textWidth = 180;

        final String details = this.source + " \u00B7 "
                + I18n.m_118938_("mobends.gui.options.default", format(this.option, this.option.getDefault()));

        // The label is cut to 180 px and drawn in -1 while at its default, in another colour once
        // changed.
        graphics.m_280488_(font, font.m_92834_(labelOf(this.option), textWidth),
                left + 6, top + 6,
                this.option.isDefault() ? -1 : 0xFFFFE680);
        graphics.m_280056_(font, font.m_92834_(details, textWidth),
                left + 6, top + 18,
                0xFF9A9A9A, false);

        if (this.toggle != null)
        {
            // The toggle is synced from the option every frame, so a Reset shows on the next draw.
            this.toggle.setToggleState(this.option.isOn());
            Draw.widget(graphics, this.toggle, mouseX, mouseY, partialTicks);
        }
        else
        {
            // Each stepper button's f_93623_ is true only while the value has room to move past
            // its own bound.
            this.downButton.f_93623_ = this.option.get() > this.option.getMin();
            this.upButton.f_93623_ = this.option.get() < this.option.getMax();

            final String value = format(this.option, this.option.get());
            // The value text is centred at RIGHT minus one and a half buttons minus 2, which is x
            // 220.
            final int valueX = left + RIGHT - BUTTON_SIZE - 2 - BUTTON_SIZE / 2;
            graphics.m_280488_(font, value, valueX - font.m_92895_(value) / 2,
                    top + 11, -1);

            Draw.widget(graphics, this.downButton, mouseX, mouseY, partialTicks);
            Draw.widget(graphics, this.upButton, mouseX, mouseY, partialTicks);
        }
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
        // Fixed row height; the two text lines sit at 6 and 18 px within it.
        return 30;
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
