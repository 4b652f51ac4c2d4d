// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataAccessor (plain, for running the mod outside the game).
package net.minecraft.network.syncher;

/** The key of one value in an entity's synced data. */
public class EntityDataAccessor<T>
{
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
