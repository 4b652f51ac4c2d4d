// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SpawnEggItem (plain, for running the mod outside the game).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;

/** The spawn egg of an entity type; EntityType makes one for each mob. */
public class SpawnEggItem extends Item
{
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new HashMap<>();

    public SpawnEggItem(EntityType<?> type)
    {
        BY_ID.put(type, this);
    }

    /** byId: the egg of a type, or null when it has none. */
    @Nullable
    public static SpawnEggItem m_43213_(EntityType<?> type)
    {
        return BY_ID.get(type);
    }
}
