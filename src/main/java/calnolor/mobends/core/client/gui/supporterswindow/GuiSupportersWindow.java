package calnolor.mobends.core.client.gui.supporterswindow;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.client.event.DataUpdateHandler;
import calnolor.mobends.core.client.gui.GuiBendsMenu;
import calnolor.mobends.core.client.gui.Screens;
import calnolor.mobends.core.client.gui.WebLink;
import calnolor.mobends.core.client.gui.settingswindow.GuiBenderList;
import calnolor.mobends.core.client.gui.settingswindow.GuiSettingsWindow;
import calnolor.mobends.core.client.preview.EntityPreview;
import calnolor.mobends.core.client.preview.PreviewWorld;
import calnolor.mobends.core.supporters.AccessoryDetails;
import calnolor.mobends.core.supporters.AccessorySettings;
import calnolor.mobends.core.supporters.SupporterContent;
import calnolor.mobends.core.types.EntityTypeRegistry;
import calnolor.mobends.core.util.Draw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The supporters screen: a catalogue of the supporter accessories on the
 * right and a live preview of the selected one on the left.
 * <p>
 * The preview entities are shared between rebuilds (one entity per accessory
 * key) and undressed only when the screen closes.
 */
public class GuiSupportersWindow extends Screen
{
    /** The editor's horizontal extent, split between the list and the preview. */
    private static final int EDITOR_WIDTH = 280;

    /** Tallest the editor may get. */
    private static final int MAX_EDITOR_HEIGHT = 280;

    /** Margin kept above and below the editor on a tall screen. */
    private static final int SCREEN_MARGIN = 40;

    /** Inner padding of the editor panel. */
    private static final int PADDING = 5;

    /** Width of the whole content area, inside the padding. */
    private static final int INNER_WIDTH = EDITOR_WIDTH - 2 * PADDING;

    /**
     * Spacing between the preview and the list, and between the body and the buttons.
     */
    private static final int GAP = 4;

    /** Only this many header lines are kept. */
    private static final int MAX_HEADER_LINES = 3;

    /**
     * The preview panel's width; the list starts GAP pixels to its right.
     */
    private static final int PREVIEW_WIDTH = 100;

    /** The preview model's share of its panel -- the rest is breathing room around it. */
    private static final float PREVIEW_SCALE = 0.85F;

    private static final int BUTTON_HEIGHT = 20;

    /** How long the preview holds still before turning. */
    private static final int STAND_TICKS = 40;

    /** How long the preview takes to make its half-turn. */
    private static final int TURN_TICKS = 20;

    /**
     * The accessory whose preview swings a held item.
     */
    private static final String SWORD_TRAIL_KEY = "sword_trail";

    /** How many swings the sword trail preview makes before turning. */
    private static final int COMBO_SWINGS = 5;

    /** Ticks between two swings of the sword trail preview. */
    private static final int SWING_TICKS = 12;

    /** Extra ticks the sword trail preview waits after its turn. */
    private static final int SETTLE_TICKS = 8;

    /**
     * Top-left corner of the editor, inside the window frame.
     */
    private int x;
    private int y;
    /** The editor's panel height, capped to fit the screen. */
    private int editorHeight;
    /** The wrapped header, at most {@link #MAX_HEADER_LINES} lines. */
    private List<FormattedCharSequence> headerLines = Collections.emptyList();
    /** Where the preview and the catalogue start: below the header. */
    private int bodyTop;
    /**
     * Height shared by the preview panel and the list, from bodyTop down to GAP * 2 above the
     * buttons.
     */
    private int bodyHeight;
    /**
     * The last mouse position seen when drawing, used later for the list's hover state.
     */
    private int mouseX;
    private int mouseY;

    /** The accessory catalogue, right of the preview. */
    private final GuiAccessoryList accessoryList = new GuiAccessoryList(0, 0, 166, 100);
    /** One preview world for the window's lifetime, whoever is watched. */
    private final PreviewWorld previewWorld = new PreviewWorld();
    /** One preview per accessory, reused across rebuilds. */
    private final Map<String, EntityPreview> previews = new HashMap<>();
    /** The dressed preview entities, undressed when the screen closes. */
    private final List<LivingEntity> dressed = new ArrayList<>();
    /** The player model used for the previews, or null if none is registered. */
    @Nullable
    private final DefinedEntities.DefinedEntity playerModel = EntityTypeRegistry.INSTANCE.modelByKey("mobends:player");
    /** The accessory details by key, from the last rebuild. */
    private final Map<String, AccessoryDetails> accessories = new HashMap<>();
    /** The preview's accessory -- only one is tried at a time. */
    @Nullable
    private String selectedKey;
    /** Which accessory the preview is animating, to restart the motion when it changes. */
    @Nullable
    private String animatedKey;
    /**
     * Counts up from the moment the animated accessory was chosen; the animation reduces it modulo
     * the loop length.
     */
    private int animatedTicks;
    /**
     * The local player's settings from the last rebuild, compared by identity
     * to notice when new ones arrive.
     */
    @Nullable
    private Map<String, AccessorySettings> ownSettings;
    /** The catalogue version last built from -- see {@link SupporterContent#getAccessoryDetailsRevision()}. */
    private int accessoryDetailsRevision;
    /**
     * The screen to return to, used both when closing and by the back button; may be null.
     */
    @Nullable
    private final Screen exit;

    public GuiSupportersWindow(@Nullable Screen exit)
    {
        super(Component.m_237115_("mobends.gui.supporters"));
        this.exit = exit;

        // Recording the current revision here means a later revision change makes the window
        // rebuild its list.
        fetchAccessories();
        // Fetch the accessory details if none are known yet.
        if (SupporterContent.getAccessories().isEmpty())
        {
            SupporterContent.fetchAccessoryDetails();
        }
    }

    @Override
    protected void m_7856_()
    {
        // The editor takes its height from the screen, capped at MAX_EDITOR_HEIGHT.
        this.editorHeight = Math.min(MAX_EDITOR_HEIGHT, this.f_96544_ - 2 * SCREEN_MARGIN);

        this.x = (this.f_96543_ - EDITOR_WIDTH) / 2;
        this.y = (this.f_96544_ - this.editorHeight) / 2;

        int left = this.x + PADDING;

        this.headerLines = this.f_96547_.m_92923_(headerMessage(), INNER_WIDTH);
        if (this.headerLines.size() > MAX_HEADER_LINES)
        {
            this.headerLines = this.headerLines.subList(0, MAX_HEADER_LINES);
        }
        // The body starts below the padding, the header lines and two gaps. With 3 lines of 9 px
        // each, that is y + 5 + 27 + 8 = y + 40.
        this.bodyTop = this.y + PADDING + this.headerLines.size() * this.f_96547_.f_92712_ + 2 * GAP;

        int buttonsY = this.y + this.editorHeight - PADDING - BUTTON_HEIGHT;

        // With a height of 280 and bodyTop at y + 40, the buttons sit at y + 255 and the body is
        // 255 - 8 - 40 = 207 px tall.
        this.bodyHeight = buttonsY - 2 * GAP - this.bodyTop;

        // The back button is placed against the screen's bottom-left corner, not the editor.
        this.m_142416_(Button.m_253074_(Component.m_237115_("mobends.gui.back"),
                b -> Screens.open(new GuiBendsMenu(this.exit)))
                .m_252987_(10, this.f_96544_ - 30, 60, BUTTON_HEIGHT)
                .m_253136_());

        Component refresh = Component.m_237115_("mobends.gui.supporters.refresh");
        // The refresh button is its label plus 20 px, and the support button takes the rest. A 40
        // px label gives 60 and 270 - 60 - 4 = 206 px.
        int refreshWidth = this.f_96547_.m_92852_(refresh) + 20;
        int supportWidth = INNER_WIDTH - refreshWidth - GAP;

        this.m_142416_(Button.m_253074_(Component.m_237115_("mobends.gui.supporters.support"),
                b -> WebLink.SUPPORT.open())
                .m_252987_(left, buttonsY, supportWidth, BUTTON_HEIGHT)
                .m_253136_());
        this.m_142416_(Button.m_253074_(refresh, b -> this.refresh())
                .m_252987_(left + INNER_WIDTH - refreshWidth, buttonsY, refreshWidth, BUTTON_HEIGHT)
                .m_253136_());

        this.accessoryList.setHeight(this.bodyHeight);
        this.accessoryList.initGui(
                left + PREVIEW_WIDTH + GAP,
                this.bodyTop
        );
    }

    /**
     * Re-fetches the accessory details and forgets what is known about the
     * local player, so both are asked for again.
     */
    private void refresh()
    {
        SupporterContent.fetchAccessoryDetails();

        // Without a player only the details are fetched again.
        LocalPlayer player = this.f_96541_.f_91074_;
        if (player != null)
        {
            SupporterContent.forgetPlayer(player.m_36316_().getName());
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // The background is drawn before the widgets so that they appear on top of it.
        this.renderBackground(graphics, mouseX, mouseY, partialTicks);

        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        this.mouseX = mouseX;
        this.mouseY = mouseY;

        // Explains the lock icon under the cursor.
        if (this.accessoryList.isLockHovered())
        {
            this.m_257404_(Component.m_237115_("mobends.gui.supporters.locked"));
        }
    }

    private void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        this.m_280273_(graphics);
        GuiSettingsWindow.drawWindow(graphics, this.x - 4, this.y - 4, EDITOR_WIDTH, this.editorHeight);

        graphics.m_280430_(this.f_96547_, this.f_96539_, this.x + 2, this.y - 13, 0xffffffff);

        // A green header thanks supporters; grey is used for everyone else.
        int headerColour = this.isSupporter() ? 0xff2e7d32 : 0xff404040;
        int lineY = this.y + PADDING + 1;

        for (FormattedCharSequence line : this.headerLines)
        {
            graphics.m_280649_(this.f_96547_, line, this.x + PADDING, lineY, headerColour, false);
            lineY += this.f_96547_.f_92712_;
        }

        // The preview and the list animate with the mod's own partial ticks.
        float animationPartialTicks = DataUpdateHandler.partialTicks;

        this.drawPreview(graphics, animationPartialTicks);

        this.accessoryList.draw(graphics, mouseX, mouseY, animationPartialTicks);

        // The empty message is only shown once no fetch is in progress.
        if (this.accessoryList.getListElements().isEmpty() && !SupporterContent.isFetchingAccessories())
        {
            int listLeft = this.x + PADDING + PREVIEW_WIDTH + GAP;
            int emptyY = this.bodyTop + 10;

            for (FormattedCharSequence line : this.f_96547_.m_92923_(
                    Component.m_237115_("mobends.gui.supporters.empty"), this.accessoryList.getWidth() - 16))
            {
                graphics.m_280649_(this.f_96547_, line, listLeft + 8, emptyY, 0xff9a9a9a, false);
                emptyY += this.f_96547_.f_92712_;
            }
        }
    }

    /**
     * Draws the preview panel and the selected accessory's preview entity,
     * clipped to the panel.
     */
    private void drawPreview(GuiGraphics graphics, float partialTicks)
    {
        int left = this.x + PADDING;

        Draw.borderBox(graphics, GuiBenderList.LIST_TEXTURE, left, this.bodyTop,
                PREVIEW_WIDTH, this.bodyHeight, 4, 36, 117);

        // Gradient backdrop inside the panel border.
        int boxX = left + 3;
        int boxY = this.bodyTop + 3;
        int boxWidth = PREVIEW_WIDTH - 6;
        int boxHeight = this.bodyHeight - 6;

        Draw.rectangleVerticalGradient(graphics, boxX, boxY,
                boxWidth, boxHeight, 0xff2c2c2c, 0xff171717);

        EntityPreview preview = this.selectedKey == null ? null : this.previews.get(this.selectedKey);
        // With nothing selected, or no preview for it, only the empty panel is drawn.
        if (preview == null)
        {
            return;
        }

        // The clip set here is lifted after drawing. Any return added between the two would leave
        // it active.
        graphics.m_280588_(boxX, boxY, boxX + boxWidth, boxY + boxHeight);

        // A 201 px high box gives round((201 - 12) * 0.85) = 161.
        int previewScale = Math.round((boxHeight - 12) * PREVIEW_SCALE);

        preview.draw(graphics, boxX, boxY, boxX + boxWidth, boxY + boxHeight, previewScale, partialTicks);

        graphics.m_280618_();
    }

    @Override
    public void m_86600_()
    {
        super.m_86600_();

        // Rebuild once the player's settings or the accessory details change.
        if (fetchOwnSettings() != this.ownSettings
                || SupporterContent.getAccessoryDetailsRevision() != this.accessoryDetailsRevision)
        {
            // The settings are fetched first because the header chosen during layout depends on
            // them.
            this.fetchAccessories();
            this.m_232761_();
        }

        this.accessoryList.update(this.mouseX, this.mouseY);

        this.animatePreview();
    }

    /**
     * Animates the preview in a loop: it holds still (the sword trail swings
     * its combo instead), then makes an eased half-turn. The turn is written
     * to the rotation fields, keeping the previous values for interpolation.
     */
    private void animatePreview()
    {
        EntityPreview preview = this.selectedKey == null ? null : this.previews.get(this.selectedKey);
        if (preview == null)
        {
            return;
        }

        // Switching accessories restarts the animation from tick 0.
        if (!this.selectedKey.equals(this.animatedKey))
        {
            this.animatedKey = this.selectedKey;
            this.animatedTicks = 0;
        }

        preview.tick(false);

        LivingEntity entity = preview.getEntity();
        if (entity == null)
        {
            // Until the preview has an entity there is nothing to turn.
            return;
        }

        // Only the sword trail preview swings.
        boolean swings = SWORD_TRAIL_KEY.equals(this.selectedKey);

        // The sword trail swings its combo first and turns after it.
        int turnStart = swings ? COMBO_SWINGS * SWING_TICKS : STAND_TICKS;

        // The sword trail's loop is 60 + 20 + 8 = 88 ticks; every other accessory's loop is 40 +
        // 20 = 60.
        int loop = turnStart + TURN_TICKS + (swings ? SETTLE_TICKS : 0);

        int tick = (this.animatedTicks++) % loop;

        if (swings && tick < turnStart && tick % SWING_TICKS == 0)
        {
            preview.swing();
        }

        // The rotation added during this tick.
        float yaw = turnedBy(tick + 1, turnStart) - turnedBy(tick, turnStart);

        // The previous values are saved before the new ones are written, so rendering interpolates
        // from the old rotation to the new one.
        entity.f_19859_ = entity.m_146908_();
        entity.f_20884_ = entity.f_20883_;
        entity.f_20886_ = entity.f_20885_;

        entity.m_146922_(entity.m_146908_() + yaw);
        entity.f_20883_ += yaw;
        entity.f_20885_ += yaw;
    }

    /**
     * The turn done so far, in degrees -- smoothstepped, so the turn starts
     * and ends without a jolt.
     */
    private static float turnedBy(int tick, int turnStart)
    {
        // The phase is 0 before the turn and 1 after it. Ten ticks into the turn it is 0.5, giving
        // 180 * 0.25 * 2 = 90 degrees.
        float phase = Mth.m_14036_((tick - turnStart) / (float) TURN_TICKS, 0.0F, 1.0F);

        return 180.0F * phase * phase * (3.0F - 2.0F * phase);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        // The widgets get a click first, and the list only gets it if none of them consumed it.
        // Scrolling goes the other way round: the list first.
        return super.m_6375_(mouseX, mouseY, button) || this.accessoryList.handleMouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button)
    {
        // The list always sees the release, even if a widget also handles it.
        this.accessoryList.handleMouseReleased(mouseX, mouseY, button);

        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY)
    {
        return this.accessoryList.handleMouseScrolled(mouseX, mouseY, scrollY) || super.m_6050_(mouseX, mouseY, scrollY);
    }

    @Override
    public void m_7379_()
    {
        Screens.open(this.exit);
    }

    @Override
    public void m_7861_()
    {
        // Take the preview accessories off before the preview world is closed.
        for (LivingEntity entity : this.dressed)
        {
            SupporterContent.setPreviewAccessories(entity, null);
        }
        this.dressed.clear();

        this.previewWorld.close();
    }

    @Override
    public boolean m_7043_()
    {
        return false;
    }

    /**
     * Whether the local player has any accessory unlocked: supporters are
     * thanked, everyone else is invited.
     */
    private boolean isSupporter()
    {
        // With no settings known the player counts as no supporter.
        return this.ownSettings != null && this.ownSettings.values().stream().anyMatch(AccessorySettings::unlocked);
    }

    private Component headerMessage()
    {
        return Component.m_237115_(this.isSupporter() ? "mobends.gui.supporters.thanks" : "mobends.gui.supporters.pitch");
    }

    /**
     * Reads the local player's accessory settings, or an empty map when there
     * is no player.
     */
    private static Map<String, AccessorySettings> fetchOwnSettings()
    {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player == null ? Collections.emptyMap() : SupporterContent.getAccessorySettingsMapFor(player);
    }

    private void fetchAccessories()
    {
        // Settings and revision are recorded before the early return, so a missing player model
        // does not cause a rebuild on every check.
        this.ownSettings = fetchOwnSettings();
        this.accessoryDetailsRevision = SupporterContent.getAccessoryDetailsRevision();
        this.accessoryList.clearElements();
        this.accessories.clear();

        if (this.playerModel == null)
        {
            MoBends.LOGGER.warn("Unable to preview the supporter accessories: players have no model.");
            return;
        }

        // Sorted alphabetically by display name, ignoring case.
        List<Map.Entry<String, AccessoryDetails>> sorted = new ArrayList<>(SupporterContent.getAccessories().entrySet());

        // List.sort is stable, so names that compare equal keep the order of the source map's
        // entries.
        sorted.sort(Comparator.comparing(entry -> entry.getValue().displayName(), String.CASE_INSENSITIVE_ORDER));

        for (Map.Entry<String, AccessoryDetails> entry : sorted)
        {
            String key = entry.getKey();

            this.accessories.put(key, entry.getValue());

            // Each key gets its preview once, and it is never removed; keys that drop out of the
            // catalogue keep their previews.
            EntityPreview preview = this.previews.computeIfAbsent(key, k -> new EntityPreview(this.previewWorld, this.playerModel, made -> {
                // Each preview entity is dressed as it is created, and
                // remembered so it can be undressed on closing.
                this.dress(made, key);
                this.dressed.add(made);

                // The sword trail preview gets an item to swing unless it already holds one.
                if (SWORD_TRAIL_KEY.equals(key) && !made.m_21205_().m_204117_(ItemTags.f_271388_))
                {
                    made.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
                }
            }));

            // The creation callback runs only once per preview, so an existing entity is dressed
            // again here.
            if (preview.getEntity() != null)
            {
                // A rebuild keeps the shown entity, so a changed colour shows up at once.
                this.dress(preview.getEntity(), key);
            }

            this.accessoryList.addElement(new GuiAccessoryRow(
                    this.accessoryList,
                    entry.getValue().displayName(),
                    this.ownSettings.getOrDefault(key, AccessorySettings.DEFAULT),
                    () -> key.equals(this.selectedKey),
                    () -> this.selectedKey = key
            ));
        }

        // Keep the selection across rebuilds, falling back to the first accessory.
        if (this.selectedKey == null || !this.accessories.containsKey(this.selectedKey))
        {
            this.selectedKey = sorted.isEmpty() ? null : sorted.get(0).getKey();
        }
    }

    /**
     * Dresses a preview entity in only the given accessory: in the player's
     * own colour when it is unlocked, otherwise in the accessory's default.
     */
    private void dress(LivingEntity entity, String key)
    {
        // With no settings known, or the accessory locked, the default colour is used.
        AccessorySettings own = this.ownSettings == null ? null : this.ownSettings.get(key);
        AccessoryDetails details = this.accessories.get(key);

        // Without details the colour falls back to 0xFFFFFF.
        int defaultColor = details != null ? details.defaultColorOrWhite() : 0xFFFFFF;
        int color = own != null && own.unlocked() ? own.colorOr(defaultColor) : defaultColor;

        // The preview always shows exactly one accessory in the chosen colour, even when the
        // player has it locked.
        SupporterContent.setPreviewAccessories(entity, Collections.singletonMap(key, new AccessorySettings(true, false, color)));
    }
}
