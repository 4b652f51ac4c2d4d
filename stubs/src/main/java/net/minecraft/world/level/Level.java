// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level
{
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos)
    {
        return this.blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state)
    {
        // Only stores the state; Minecraft's also notifies neighbours and clients.
        BlockState old = state.m_60795_() ? this.blocks.remove(pos) : this.blocks.put(pos, state);
        return old != state;
    }

    /** clip: cell by cell (Amanatides and Woo); solid blocks are full cubes; start and miss faces look back along the ray. */
    public BlockHitResult m_45547_(ClipContext ctx)
    {
        double[] from = {ctx.from.f_82479_, ctx.from.f_82480_, ctx.from.f_82481_};
        double[] d = {ctx.to.f_82479_ - from[0], ctx.to.f_82480_ - from[1], ctx.to.f_82481_ - from[2]};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int a = 0; a < 3; a++)
        {
            cell[a] = (int) Math.floor(from[a]);
            step[a] = d[a] > 0 ? 1 : d[a] < 0 ? -1 : 0;
            tDelta[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(d[a]);
            double edge = step[a] > 0 ? cell[a] + 1 - from[a] : from[a] - cell[a];
            tMax[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : edge * tDelta[a];
        }
        if (this.stops(ctx, new BlockPos(cell[0], cell[1], cell[2])))
        {
            return new BlockHitResult(ctx.from, face(dominantAxis(d), step), false);
        }
        while (true)
        {
            int a = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : tMax[1] <= tMax[2] ? 1 : 2;
            double t = tMax[a];
            if (t > 1.0)
            {
                return new BlockHitResult(ctx.to, face(dominantAxis(d), step), true);
            }
            cell[a] += step[a];
            tMax[a] += tDelta[a];
            if (this.stops(ctx, new BlockPos(cell[0], cell[1], cell[2])))
            {
                double[] hit = {from[0] + d[0] * t, from[1] + d[1] * t, from[2] + d[2] * t};
                hit[a] = step[a] > 0 ? cell[a] : cell[a] + 1;
                return new BlockHitResult(new Vec3(hit[0], hit[1], hit[2]), face(a, step), false);
            }
        }
    }

    private boolean stops(ClipContext ctx, BlockPos pos)
    {
        BlockState state = this.m_8055_(pos);
        // Non-solid blocks never stop the ray here; Minecraft clips each block's collision shape
        // instead of a solid flag.
        if (state.m_280296_())
        {
            return true;
        }
        return switch (ctx.fluid)
        {
            case NONE -> false;
            case SOURCE_ONLY -> state.m_60819_().m_76170_();
            case ANY -> !state.m_60819_().m_76178_();
        };
    }

    private static int dominantAxis(double[] d)
    {
        double x = Math.abs(d[0]), y = Math.abs(d[1]), z = Math.abs(d[2]);
        return x >= y && x >= z ? 0 : y >= z ? 1 : 2;
    }

    private static Direction face(int axis, int[] step)
    {
        boolean positive = step[axis] <= 0;
        return switch (axis)
        {
            case 0 -> positive ? Direction.EAST : Direction.WEST;
            case 1 -> positive ? Direction.UP : Direction.DOWN;
            default -> positive ? Direction.SOUTH : Direction.NORTH;
        };
    }
}
