// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block
{
    /**
     * One state per block; Minecraft's can have several.
     */
    private final BlockState state;

    public Block(boolean air, boolean solid, FluidState fluid)
    {
        this.state = new BlockState(air, solid, fluid);
    }

    /** defaultBlockState */
    public BlockState m_49966_()
    {
        return this.state;
    }
}
