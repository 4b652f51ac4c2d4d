// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries
{
    /** ENTITY_TYPE */
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
    /** ITEM */
    public static final Registry<Item> f_257033_ = new Registry<>();

    // Entries register as their holder classes load; load them so a look-up never finds the registries empty.
    static
    {
        load(EntityType.class);
        load(Items.class);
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
