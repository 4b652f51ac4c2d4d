// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

public final class BlockState
{
    private final boolean air;
    private final boolean solid;
    private final FluidState fluid;

    public BlockState(boolean air, boolean solid, FluidState fluid)
    {
        this.air = air;
        this.solid = solid;
        this.fluid = fluid;
    }

    /** isAir */
    public boolean m_60795_()
    {
        return this.air;
    }

    /** isSolid */
    public boolean m_280296_()
    {
        return this.solid;
    }

    /** getFluidState */
    public FluidState m_60819_()
    {
        return this.fluid;
    }
}
