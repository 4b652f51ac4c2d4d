// Stand-in for Minecraft 1.20.1's net.minecraft.core.Vec3i.
package net.minecraft.core;

public class Vec3i
{
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_()
    {
        return this.x;
    }

    public int m_123342_()
    {
        return this.y;
    }

    public int m_123343_()
    {
        return this.z;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Vec3i v && v.x == this.x && v.y == this.y && v.z == this.z;
    }

    @Override
    public int hashCode()
    {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public String toString()
    {
        // Gives "1 2 3"; the game's gives named fields, {x=1, y=2, z=3}.
        return this.x + " " + this.y + " " + this.z;
    }
}
