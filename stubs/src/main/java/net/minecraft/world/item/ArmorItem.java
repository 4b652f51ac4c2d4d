// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item
{
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot)
    {
        this.slot = slot;
    }

    /** getEquipmentSlot */
    public EquipmentSlot m_40402_()
    {
        return this.slot;
    }
}
