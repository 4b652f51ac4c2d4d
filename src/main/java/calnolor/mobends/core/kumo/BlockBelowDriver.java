package calnolor.mobends.core.kumo;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Finds the block an entity stands on, for the drivers that read the ground.
 */
final class BlockBelowDriver
{
    private BlockBelowDriver()
    {
    }

    /** The first block that counts going down from the position, no deeper than depth; null if none. */
    @Nullable
    static BlockPos find(Level level, double x, double y, double z, double depth, boolean solid)
    {
        int blockX = (int) Math.floor(x);
        int blockZ = (int) Math.floor(z);
        // Feet at 64.0 rest on the block at 63.
        for (int blockY = (int) Math.floor(y - 1.0e-6); blockY >= (int) Math.floor(y - depth); blockY--)
        {
            BlockPos pos = new BlockPos(blockX, blockY, blockZ);
            if (counts(level, pos, solid))
            {
                return pos;
            }
        }
        return null;
    }

    /** With solid, only solid blocks count; without it, every block that isn't air. */
    static boolean counts(Level level, BlockPos pos, boolean solid)
    {
        BlockState state = level.m_8055_(pos);
        return solid ? state.m_280296_() : !state.m_60795_();
    }
}
