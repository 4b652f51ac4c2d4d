// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FluidState;

public final class Blocks
{
    /** AIR */
    public static final Block f_50016_ = new Block(true, false, FluidState.EMPTY);
    /** STONE */
    public static final Block f_50069_ = new Block(false, true, FluidState.EMPTY);
    /** WATER */
    public static final Block f_49990_ = new Block(false, false, FluidState.SOURCE);
}
