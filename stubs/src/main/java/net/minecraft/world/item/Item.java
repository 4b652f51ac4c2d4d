// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item (plain, for running the mod outside the game).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

/** A kind of item; its id is its key in BuiltInRegistries.f_257033_. Items used with EAT are food. */
public class Item implements ItemLike
{
    private final UseAnim useAnim;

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

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack)
    {
        return this.useAnim;
    }

    /** isEdible */
    public boolean m_41472_()
    {
        return this.useAnim == UseAnim.EAT;
    }

    @Override
    public String toString()
    {
        return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this));
    }
}
