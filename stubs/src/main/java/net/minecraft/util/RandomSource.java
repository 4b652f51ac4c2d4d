// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource (plain, for running the mod outside the game).
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers. */
@FunctionalInterface
public interface RandomSource
{
    /** nextInt: uniform in [0, bound). */
    int m_188503_(int bound);

    /** create, seeded */
    static RandomSource m_216335_(long seed)
    {
        return new Random(seed)::nextInt;
    }
}
