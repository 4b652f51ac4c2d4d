package calnolor.mobends.core.supporters;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A supporter accessory from {@code /api/accessory/details}, any field missing; defaultColor is 0xRRGGBB.
 */
public record AccessoryDetails(@Nullable String displayName, @Nullable Integer defaultColor, @Nullable List<AccessoryPart> parts)
{
    /** The name shown in the catalogue, or empty. */
    @Override
    public String displayName()
    {
        return this.displayName != null ? this.displayName : "";
    }

    /** The accessory's own colour, or white. */
    public int defaultColorOrWhite()
    {
        return this.defaultColor != null ? this.defaultColor : 0xFFFFFF;
    }

    /** The pieces drawn for the accessory. */
    @Override
    public List<AccessoryPart> parts()
    {
        return this.parts != null ? this.parts : List.of();
    }
}
