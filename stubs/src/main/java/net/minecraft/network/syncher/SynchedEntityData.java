// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData
{
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public <T> void define(EntityDataAccessor<T> key, T value)
    {
        if (this.values.putIfAbsent(key, value) != null)
        {
            throw new IllegalArgumentException("Duplicate entity data " + key);
        }
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key)
    {
        if (!this.values.containsKey(key))
        {
            throw new IllegalArgumentException("Unknown entity data " + key);
        }
        return (T) this.values.get(key);
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value)
    {
        if (!this.values.containsKey(key))
        {
            throw new IllegalArgumentException("Unknown entity data " + key);
        }
        // Only stores; the game's set skips equal values, marks the entry dirty and notifies the
        // entity.
        this.values.put(key, value);
    }
}
