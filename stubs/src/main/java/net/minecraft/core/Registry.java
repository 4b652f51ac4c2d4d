// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T>
{
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();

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

    /** getKey */
    public ResourceLocation m_7981_(T value)
    {
        return this.byValue.get(value);
    }

    /** get */
    public T m_7745_(ResourceLocation id)
    {
        // Unknown ids give null here; the game's item and entity-type registries give their
        // defaults, air and pig.
        return this.byId.get(id);
    }
}
