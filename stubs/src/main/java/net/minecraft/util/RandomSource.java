// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource
{
    /** nextInt */
    int m_188503_(int bound);

    /** create, seeded */
    static RandomSource m_216335_(long seed)
    {
        return new Random(seed)::nextInt;
    }
}
