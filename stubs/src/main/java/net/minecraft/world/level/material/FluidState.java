// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

/**
 * Just empty or source; Minecraft's also carries fluid type and amount.
 */
public final class FluidState
{
    public static final FluidState EMPTY = new FluidState(false);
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
