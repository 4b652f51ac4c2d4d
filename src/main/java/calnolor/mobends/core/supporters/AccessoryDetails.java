package calnolor.mobends.core.supporters;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A supporter accessory as {@code /api/accessory/details} describes it, e.g.
 * {@code {"displayName": "Wings", "defaultColor": 16777215, "parts": [...]}}. Read by Gson, so any
 * field may be missing; the accessors fill in for them.
 */
public final class AccessoryDetails
{
    @Nullable
    private String displayName;
    /** 0xRRGGBB. */
    @Nullable
    private Integer defaultColor;
    @Nullable
    private List<AccessoryPart> parts;

    private AccessoryDetails()
    {
    }

    /**
     * The name shown in the catalogue; empty when the API gave none.
     */
    public String displayName()
    {
        return this.displayName != null ? this.displayName : "";
    }

    /**
     * The accessory's own colour, or white when it has none.
     */
    public int defaultColorOrWhite()
    {
        return this.defaultColor != null ? this.defaultColor : 0xFFFFFF;
    }

    /**
     * The pieces drawn for the accessory, each on a bone of its own; empty when none are given.
     */
    public Iterable<AccessoryPart> parts()
    {
        return this.parts != null ? this.parts : List.of();
    }
}
