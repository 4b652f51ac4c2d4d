// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;

import software.bernie.example.item.GeckoArmorItem;

public final class Items
{
    public static final Item AIR = register("air", new Item());
    /** IRON_SWORD */
    public static final Item f_42383_ = register("iron_sword", new SwordItem());
    public static final Item BOW = register("bow", new BowItem());
    public static final Item SHIELD = register("shield", new Item(UseAnim.BLOCK));
    public static final Item APPLE = register("apple", new Item(UseAnim.EAT));
    public static final Item STICK = register("stick", new Item());
    public static final Item ELYTRA = register("elytra", new ElytraItem());
    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(EquipmentSlot.HEAD));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new ArmorItem(EquipmentSlot.LEGS));
    public static final Item IRON_BOOTS = register("iron_boots", new ArmorItem(EquipmentSlot.FEET));
    public static final Item PLAYER_HEAD = register("player_head", new Item());
    /**
     * Not part of Minecraft's Items; registered here under the geckolib namespace alongside the
     * vanilla entries.
     */
    public static final Item GECKO_CHESTPLATE = BuiltInRegistries.f_257033_.register(
            new ResourceLocation("geckolib", "gecko_chestplate"), new GeckoArmorItem());

    static
    {
        ItemTags.add(ItemTags.f_271388_, f_42383_);
    }

    private static Item register(String id, Item item)
    {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", id), item);
    }
}
