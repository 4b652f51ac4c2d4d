package calnolor.mobends.core.supporters;

import javax.annotation.Nullable;

/**
 * One player's settings for one supporter accessory, as the Mo' Bends API sends them, e.g.
 * {@code {"unlocked": true, "hidden": false, "color": 3368652}}. Missing fields read as false and
 * no colour.
 *
 * @param color the chosen colour as 0xRRGGBB, or null to use the accessory's default.
 */
public record AccessorySettings(boolean unlocked, boolean hidden, @Nullable Integer color)
{
    /** Locked, so nothing is shown. */
    public static final AccessorySettings DEFAULT = new AccessorySettings(false, false, null);

    /**
     * Whether the accessory is drawn: unlocked and not hidden by the player.
     */
    public boolean isShown()
    {
        return this.unlocked && !this.hidden;
    }

    /**
     * The chosen colour, or {@code fallback} when none is set.
     */
    public int colorOr(int fallback)
    {
        return this.color != null ? this.color : fallback;
    }
}
