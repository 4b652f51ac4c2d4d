package calnolor.mobends.core.supporters;

import javax.annotation.Nullable;

/**
 * A player's settings for a supporter accessory from the API; color is 0xRRGGBB or null for the default.
 */
public record AccessorySettings(boolean unlocked, boolean hidden, @Nullable Integer color)
{
    /** Locked, so nothing is shown. */
    public static final AccessorySettings DEFAULT = new AccessorySettings(false, false, null);

    /** Whether the accessory is drawn: unlocked and not hidden. */
    public boolean isShown()
    {
        return this.unlocked && !this.hidden;
    }

    /** The chosen colour, or fallback. */
    public int colorOr(int fallback)
    {
        return this.color != null ? this.color : fallback;
    }
}
