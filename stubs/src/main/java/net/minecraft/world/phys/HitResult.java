// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.HitResult (plain, for running the mod outside the game).
package net.minecraft.world.phys;

/** What a ray struck, and where. */
public abstract class HitResult
{
    /** What kind of thing was struck. */
    public enum Type
    {
        MISS,
        BLOCK,
        ENTITY
    }

    protected final Vec3 location;

    protected HitResult(Vec3 location)
    {
        this.location = location;
    }

    /** getType */
    public abstract Type m_6662_();

    /** getLocation: the struck point, or the ray's end for a miss. */
    public Vec3 m_82450_()
    {
        return this.location;
    }
}
