// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike
{
    final UseAnim useAnim;

    public Item()
    {
        this(UseAnim.NONE);
    }

    public Item(UseAnim useAnim)
    {
        this.useAnim = useAnim;
    }

    @Override
    public Item m_5456_()
    {
        return this;
    }

    @Override
    public String toString()
    {
        // Whole registry key here; Minecraft's Item prints only its path.
        return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this));
    }
}
