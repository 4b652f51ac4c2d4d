package calnolor.mobends.core.kumo.pose;

import java.util.List;

/**
 * The named slots of a {@link Pose}, numbered in order.
 */
public final class Skeleton
{
    private final List<String> names;

    public Skeleton(List<String> slotNames)
    {
        this.names = List.copyOf(slotNames);
    }

    /** The slot of that name, or -1 when there is none. */
    public int indexOf(String name)
    {
        return this.names.indexOf(name);
    }

    public int size()
    {
        return this.names.size();
    }

    public String name(int slot)
    {
        return this.names.get(slot);
    }
}
