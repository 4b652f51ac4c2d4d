// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EquipmentSlot (plain, for running the mod outside the game).
package net.minecraft.world.entity;

/** Where an entity holds or wears an item. */
public enum EquipmentSlot
{
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
