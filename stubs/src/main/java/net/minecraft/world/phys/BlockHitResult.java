// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.BlockHitResult (plain, for running the mod outside the game).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A ray's result against blocks: the struck face and block, or a miss. */
public class BlockHitResult extends HitResult
{
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos)
    {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    /** A hit on a block face. */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos)
    {
        this(false, location, direction, blockPos);
    }

    /** miss: nothing struck before the ray's end. */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos blockPos)
    {
        return new BlockHitResult(true, location, direction, blockPos);
    }

    @Override
    public Type m_6662_()
    {
        return this.miss ? Type.MISS : Type.BLOCK;
    }

    /** getDirection: the struck face. */
    public Direction m_82434_()
    {
        return this.direction;
    }

    /** getBlockPos */
    public BlockPos m_82425_()
    {
        return this.blockPos;
    }

    @Override
    public String toString()
    {
        return this.m_6662_() + " " + this.location + " " + this.direction + " " + this.blockPos;
    }
}
