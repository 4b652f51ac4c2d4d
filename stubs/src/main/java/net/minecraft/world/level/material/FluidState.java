// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FluidState (plain, for running the mod outside the game).
package net.minecraft.world.level.material;

/** The fluid in a block: none, or a source. */
public final class FluidState
{
    /** No fluid. */
    public static final FluidState EMPTY = new FluidState(false);
    /** A full source block of fluid. */
    public static final FluidState SOURCE = new FluidState(true);

    private final boolean source;

    private FluidState(boolean source)
    {
        this.source = source;
    }

    /** isEmpty */
    public boolean m_76178_()
    {
        return !this.source;
    }

    /** isSource */
    public boolean m_76170_()
    {
        return this.source;
    }
}
