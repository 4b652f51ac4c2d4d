// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack
{
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR);

    private final Item item;

    public ItemStack(ItemLike item)
    {
        this.item = item.m_5456_();
    }

    /** isEmpty */
    public boolean m_41619_()
    {
        // No count here; Minecraft's stack is also empty at count zero.
        return this.item == Items.AIR;
    }

    /** getItem */
    public Item m_41720_()
    {
        return this.item;
    }

    /** copy */
    public ItemStack m_41777_()
    {
        return this.m_41619_() ? f_41583_ : new ItemStack(this.item);
    }

    /** is */
    public boolean m_204117_(TagKey<Item> tag)
    {
        return ItemTags.contains(tag, this.item);
    }

    /** isEdible */
    public boolean m_41614_()
    {
        // Minecraft checks food properties instead.
        return this.item.useAnim == UseAnim.EAT;
    }

    /** getUseAnimation */
    public UseAnim m_41780_()
    {
        return this.item.useAnim;
    }

    @Override
    public String toString()
    {
        return this.item.toString();
    }
}
