// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ClipContext.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext
{
    public enum Block
    {
        COLLIDER
    }

    public enum Fluid
    {
        NONE,
        SOURCE_ONLY,
        ANY
    }

    final Vec3 from;
    final Vec3 to;
    final Fluid fluid;

    /**
     * Ignores block mode and entity, which Minecraft uses to pick block shapes.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity)
    {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }
}
