/*
 * Static accessor for KeyMapping's private CATEGORY_SORT_ORDER map; the throwing body is replaced
 * when the mixin applies.
 */
package calnolor.mobends.mixin;

import java.util.Map;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor
{
    @Accessor("CATEGORY_SORT_ORDER")
    static Map<String, Integer> mobends$getCategorySortOrder()
    {
        throw new AssertionError();
    }
}
