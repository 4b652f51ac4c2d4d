// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries (plain, for running the mod outside the game).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** The game's registries of entity types and items. */
public final class BuiltInRegistries
{
    /** ENTITY_TYPE */
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
    /** ITEM */
    public static final Registry<Item> f_257033_ = new Registry<>();

    static
    {
        // The entries register themselves when their holder classes load; load them now so a
        // look-up never finds the registries empty. Class.forName is safe while one of them is
        // already loading.
        load(EntityType.class);
        load(Items.class);
    }

    private BuiltInRegistries()
    {
    }

    private static void load(Class<?> holder)
    {
        try
        {
            Class.forName(holder.getName(), true, holder.getClassLoader());
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
