// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataAccessor.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T>
{
    /**
     * Compared by identity here; the game's equals and hashCode use the id.
     */
    private final int id;

    public EntityDataAccessor(int id)
    {
        this.id = id;
    }

    @Override
    public String toString()
    {
        return "data#" + this.id;
    }
}
