/*
 * Runs the account linking flow as a small state machine held in one `State` field. A typed code
 * goes to `MinecraftLink.start`; its success moves the screen to a confirmation prompt, and
 * confirming calls `MinecraftLink.confirm`. Both requests answer through callbacks that are
 * dropped once this screen is no longer the current one. Every state change goes through
 * `setState`, which has `updateButtons` derive each widget's visibility, label and enabled flag
 * from the state. Failures lead to `FAILED`, where `codeSpent` decides whether the next attempt
 * keeps or clears the code.
 */
package calnolor.mobends.core.client.gui;

import calnolor.mobends.core.connection.MinecraftLink;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.lwjgl.glfw.GLFW;

/**
 * The minecraft account linking flow. A code from the dashboard is entered here, and the link is
 * then confirmed in a second in-game step.
 */
public class GuiLinkAccount extends Screen
{
    /**
     * Wrap width, in pixels, for the text drawn by `drawLines`.
     */
    private static final int CONTENT_WIDTH = 260;
    private static final int CODE_FIELD_WIDTH = 120;
    private static final int CODE_FIELD_HEIGHT = 20;
    private final Screen parent;

    /**
     * These widgets are built anew by each `m_7856_` call and are null before the first one.
     */
    private EditBox codeField;
    private net.minecraft.client.gui.components.Button backButton;
    private net.minecraft.client.gui.components.Button actionButton;
    private enum State
    {
        ENTER_CODE,
        STARTING,
        CONFIRM,
        LINKING,
        LINKED,
        FAILED
    }

    /**
     * Lives on the screen, not in the widgets, so re-initialising the screen keeps the flow where
     * it was.
     */
    private State state = State.ENTER_CODE;

    private String code = "";
    /**
     * Set by the start callback just before entering `CONFIRM`, then handed to
     * `MinecraftLink.confirm`.
     */
    private MinecraftLink.Start start;
    private Component message = CommonComponents.f_237098_;
    /**
     * Taken from the last failure; it picks the failed action label and decides whether the field
     * is cleared.
     */
    private boolean codeSpent;
    public GuiLinkAccount(Screen parent)
    {
        super(Component.m_237115_("mobends.gui.link.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_()
    {
        int centerX = this.f_96543_ / 2;

        this.codeField = new EditBox(this.f_96547_, centerX - CODE_FIELD_WIDTH / 2,
                this.f_96544_ / 2 - 10, CODE_FIELD_WIDTH, CODE_FIELD_HEIGHT,
                Component.m_237115_("mobends.gui.link.title"));
        // Caps the typed code at 32 characters.
        this.codeField.m_94199_(32);
        this.codeField.m_257771_(Component.m_237113_("ABCD-EFGH"));
        this.codeField.m_94144_(this.code); // Keep the typed code when the screen is re-initialised.
        this.codeField.m_94151_((text) ->
        {
            this.code = text;
            updateButtons();
        });
        m_142416_(this.codeField);

        // Both buttons start unlabelled; `updateButtons` gives them their text for the current
        // state.
        this.actionButton = m_142416_(net.minecraft.client.gui.components.Button
                .m_253074_(CommonComponents.f_237098_, (button) -> onAction())
                .m_252987_(centerX - 50, this.f_96544_ / 2 + 18, 100, CODE_FIELD_HEIGHT).m_253136_());

        this.backButton = m_142416_(net.minecraft.client.gui.components.Button
                .m_253074_(CommonComponents.f_237098_, (button) -> onBack())
                .m_252987_(10, this.f_96544_ - 30, 60, CODE_FIELD_HEIGHT).m_253136_());
        Component dashboard = Component.m_237115_("mobends.gui.link.dashboard");
        m_142416_(net.minecraft.client.gui.components.Button
                .m_253074_(dashboard, (button) -> WebLink.ACCOUNT.open())
                .m_252987_(75, this.f_96544_ - 30, this.f_96547_.m_92852_(dashboard) + 20, CODE_FIELD_HEIGHT).m_253136_());

        // Runs after all three widgets exist, because `updateButtons` dereferences each of them.
        updateButtons();
        setInitialFocus();
    }

    private void setInitialFocus()
    {
        if (this.state == State.ENTER_CODE)
        {
            m_264313_(this.codeField);
        }
    }

    /**
     * The single path for changing state: it stores the message, refreshes the widgets and, when
     * returning to code entry, focuses the field.
     */
    private void setState(State state, Component message)
    {
        this.state = state;
        this.message = message;
        updateButtons();
        if (state == State.ENTER_CODE && this.codeField != null)
        {
            m_7522_(this.codeField);
        }
    }

    private void updateButtons()
    {
        // `backButton` is assigned after `codeField` and `actionButton` in `m_7856_`, so a
        // non-null `backButton` means all three exist.
        if (this.backButton == null)
        {
            return;
        }

        boolean enteringCode = this.state == State.ENTER_CODE;
        this.codeField.f_93624_ = enteringCode;
        this.codeField.f_93623_ = enteringCode; // The field is only shown while a code is being entered.

        this.backButton.m_93666_(this.state == State.CONFIRM
                ? CommonComponents.f_130656_ : Component.m_237115_("mobends.gui.back"));

        // Hidden while a request is in flight, so it cannot be pressed during `STARTING` or
        // `LINKING`.
        this.actionButton.f_93624_ = this.state != State.STARTING && this.state != State.LINKING;
        this.actionButton.m_93666_(switch (this.state)
        {
            case CONFIRM -> Component.m_237115_("mobends.gui.link.confirm");
            case LINKED -> CommonComponents.f_130655_;
            case FAILED -> Component.m_237115_(this.codeSpent
                    ? "mobends.gui.link.new_code" : "mobends.gui.link.retry");
            default -> Component.m_237115_("mobends.gui.link.continue");
        });

        // While entering a code, the button is enabled only for a usable code: "----" leaves it
        // disabled, "AB-12" enables it.
        this.actionButton.f_93623_ = !enteringCode || hasCode();
    }

    /** A code needs at least one letter or digit. */
    private boolean hasCode()
    {
        // `matches` must cover the whole string, hence the `.*` on both sides of the character
        // class.
        return this.code.matches(".*[A-Za-z0-9].*");
    }

    private void onBack()
    {
        // During confirmation, back returns to code entry with the typed code kept instead of
        // leaving the screen.
        if (this.state == State.CONFIRM)
        {
            setState(State.ENTER_CODE, CommonComponents.f_237098_);
        }
        else
        {
            m_7379_();
        }
    }

    private void onAction()
    {
        switch (this.state)
        {
            case ENTER_CODE -> startLinking();
            case CONFIRM -> confirmLinking();
            case LINKED -> m_7379_();
            case FAILED ->
            {
                if (this.codeSpent)
                {
                    // Through the field's responder, this also empties `code` and refreshes the
                    // buttons.
                    this.codeField.m_94144_(""); // A spent code cannot be retried.
                }
                setState(State.ENTER_CODE, CommonComponents.f_237098_);
            }
            default ->
            {
                ; // Linking is in progress.
            }
        }
    }

    private void startLinking()
    {
        // Blocks a second request when Enter or the button fires outside code entry or without a
        // usable code.
        if (this.state != State.ENTER_CODE || !hasCode())
        {
            return;
        }

        setState(State.STARTING, Component.m_237115_("mobends.gui.link.starting"));
        // Each callback first checks that this screen is still open, so a late reply cannot change
        // a screen that was closed or replaced.
        MinecraftLink.start(this.code, (start) ->
        {
            if (!isOpen())
            {
                return;
            }

            this.start = start;
            // The prompt names both the logged-in player and the account the code belongs to.
            setState(State.CONFIRM, Component.m_237110_("mobends.gui.link.confirm_prompt",
                    this.f_96541_.m_91094_().m_92546_(), start.displayName()));
        }, this::fail);
    }

    private void confirmLinking()
    {
        if (this.state != State.CONFIRM)
        {
            return;
        }
        setState(State.LINKING, Component.m_237115_("mobends.gui.link.linking"));
        MinecraftLink.confirm(this.start, (completion) ->
        {
            if (!isOpen())
            {
                return;
            }

            setState(State.LINKED, Component.m_237110_("mobends.gui.link.linked", completion.username(), completion.displayName()));
        }, this::fail);
    }

    private void fail(MinecraftLink.Failure failure)
    {
        if (!isOpen())
        {
            return;
        }

        // Recorded before `setState` so that `updateButtons` already sees it when choosing the
        // failed label.
        this.codeSpent = failure.codeSpent();
        setState(State.FAILED, Component.m_237115_(failure.translationKey()));
    }

    private boolean isOpen()
    {
        return Screens.current() == this;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        // After the normal click handling, focus goes back to the field during code entry, so
        // clicking elsewhere never leaves it unfocused.
        boolean clicked = super.m_6375_(mouseX, mouseY, button);
        if (this.state == State.ENTER_CODE && m_7222_() != this.codeField)
        {
            m_7522_(this.codeField);
        }

        return clicked;
    }

    /** Enter starts linking while a code is being entered. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        return enterCode(keyCode) || super.m_7933_(keyCode, scanCode, modifiers);
    }

    private boolean enterCode(int keyCode)
    {
        // Only Enter and keypad Enter during code entry are taken here; every other key reaches
        // `super`, which forwards typing to the field.
        if (this.state != State.ENTER_CODE
                || keyCode != GLFW.GLFW_KEY_ENTER && keyCode != GLFW.GLFW_KEY_KP_ENTER)
        {
            return false;
        }

        // Enter is consumed even when there is no usable code; `startLinking` then does nothing.
        startLinking();
        return true;
    }

    @Override
    public void m_7379_()
    {
        Screens.open(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        int centerX = this.f_96543_ / 2;
        graphics.m_280653_(this.f_96547_, this.f_96539_, centerX, this.f_96544_ / 2 - 70, 0xFFFFFFFF);

        if (this.state == State.ENTER_CODE)
        {
            drawLines(graphics, Component.m_237115_("mobends.gui.link.enter_code"),
                    this.f_96544_ / 2 - 45, 0xFFAAAAAA);
        }
        else
        {
            // Red for failure, green for success, white while in progress or confirming.
            int color = this.state == State.FAILED ? 0xFFFF5555
                    : this.state == State.LINKED ? 0xFF55FF55 : 0xFFFFFFFF;
            // The returned y places the warning 8 pixels below the last message line.
            int bottom = drawLines(graphics, this.message, this.f_96544_ / 2 - 40, color);
            if (this.state == State.CONFIRM)
            {
                drawLines(graphics, Component.m_237115_("mobends.gui.link.confirm_warning"),
                        bottom + 8, 0xFFAAAAAA);
            }
        }
    }

    /**
     * Wraps the text to `CONTENT_WIDTH`, centres each line and steps down by the font height plus
     * one. With a height of 9, two lines starting at y=100 return 120.
     */
    private int drawLines(GuiGraphics graphics, Component text, int y, int color)
    {
        for (FormattedCharSequence line : this.f_96547_.m_92923_(text, CONTENT_WIDTH))
        {
            graphics.m_280364_(this.f_96547_, line, this.f_96543_ / 2, y, color);
            y += this.f_96547_.f_92712_ + 1;
        }

        return y;
    }

    @Override
    public boolean m_7043_()
    {
        // Keeps the game running while the screen is open.
        return false;
    }
}
