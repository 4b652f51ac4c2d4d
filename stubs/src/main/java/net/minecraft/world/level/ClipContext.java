// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ClipContext (plain, for running the mod outside the game).
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray to cast through a level, and what it stops at. */
public class ClipContext
{
    /** Which block shapes stop the ray. Every solid block is a full cube here. */
    public enum Block
    {
        COLLIDER
    }

    /** Which fluids stop the ray. */
    public enum Fluid
    {
        NONE,
        SOURCE_ONLY,
        ANY
    }

    final Vec3 from;
    final Vec3 to;
    final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity)
    {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }
}
