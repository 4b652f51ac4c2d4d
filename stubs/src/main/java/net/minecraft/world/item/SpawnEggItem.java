// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SpawnEggItem.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item
{
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new HashMap<>();

    public SpawnEggItem(EntityType<?> type)
    {
        BY_ID.put(type, this);
    }

    /** byId */
    @Nullable
    public static SpawnEggItem m_43213_(EntityType<?> type)
    {
        return BY_ID.get(type);
    }
}
