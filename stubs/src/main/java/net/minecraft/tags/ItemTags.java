// Stand-in for Minecraft 1.20.1's net.minecraft.tags.ItemTags.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags
{
    private static final Map<TagKey<Item>, Set<Item>> MEMBERS = new HashMap<>();

    /** SWORDS */
    public static final TagKey<Item> f_271388_ = new TagKey<>(new ResourceLocation("minecraft", "swords"));

    /**
     * The game has no such method; there, tag contents come from data packs.
     */
    public static void add(TagKey<Item> tag, Item item)
    {
        MEMBERS.computeIfAbsent(tag, t -> new HashSet<>()).add(item);
    }

    public static boolean contains(TagKey<Item> tag, Item item)
    {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(item);
    }
}
