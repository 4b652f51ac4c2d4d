package calnolor.mobends.core.util;

import net.minecraft.resources.ResourceLocation;

/**
 * Makes resource ids, so the rest of the mod never calls the ResourceLocation constructors.
 */
public final class Ids
{
    private Ids()
    {
    }

    /** The id {@code namespace:path}. */
    public static ResourceLocation of(String namespace, String path)
    {
        return new ResourceLocation(namespace, path);
    }

    /** The id {@code minecraft:path}. */
    public static ResourceLocation minecraft(String path)
    {
        return of("minecraft", path);
    }

    /** Reads {@code namespace:path} (minecraft without a colon); IllegalArgumentException if invalid. */
    public static ResourceLocation parse(String id)
    {
        return new ResourceLocation(id);
    }
}
