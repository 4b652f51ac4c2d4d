// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;

/**
 * No block position here, unlike Minecraft's.
 */
public class BlockHitResult extends HitResult
{
    private final Direction direction;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, boolean miss)
    {
        super(location);
        this.direction = direction;
        this.miss = miss;
    }

    @Override
    public Type m_6662_()
    {
        return this.miss ? Type.MISS : Type.BLOCK;
    }

    /** getDirection */
    public Direction m_82434_()
    {
        return this.direction;
    }
}
