// Stand-in for Minecraft 1.20.1's net.minecraft.core.BlockPos (plain, for running the mod outside the game).
package net.minecraft.core;

/** The position of one block cell. */
public class BlockPos extends Vec3i
{
    public BlockPos(int x, int y, int z)
    {
        super(x, y, z);
    }

    /** containing: the cell that holds the point. */
    public static BlockPos m_274561_(double x, double y, double z)
    {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** above */
    public BlockPos m_7494_()
    {
        return this.m_7918_(0, 1, 0);
    }

    /** below */
    public BlockPos m_7495_()
    {
        return this.m_7918_(0, -1, 0);
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz)
    {
        return new BlockPos(this.m_123341_() + dx, this.m_123342_() + dy, this.m_123343_() + dz);
    }
}
