// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry (plain, for running the mod outside the game).
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Values registered under ids, looked up both ways. */
public class Registry<T>
{
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();

    /** Registers a value under an id; an id or value can be registered once. */
    public <V extends T> V register(ResourceLocation id, V value)
    {
        if (this.byId.containsKey(id) || this.byValue.containsKey(value))
        {
            throw new IllegalStateException("Registered twice: " + id);
        }
        this.byId.put(id, value);
        this.byValue.put(value, id);
        return value;
    }

    /** getOptional */
    public Optional<T> m_6612_(ResourceLocation id)
    {
        return Optional.ofNullable(this.byId.get(id));
    }

    /** containsKey */
    public boolean m_7804_(ResourceLocation id)
    {
        return this.byId.containsKey(id);
    }

    /** getKey: null for a value that was never registered. */
    public ResourceLocation m_7981_(T value)
    {
        return this.byValue.get(value);
    }

    /** get: null for an unknown id. */
    public T m_7745_(ResourceLocation id)
    {
        return this.byId.get(id);
    }
}
