// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.Tesselator.
package com.mojang.blaze3d.vertex;

public class Tesselator
{
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    /** getInstance */
    public static Tesselator m_85913_()
    {
        // Unlike Minecraft, this stub returns the shared instance without first checking that the
        // caller is on the render thread.
        return INSTANCE;
    }

    /** getBuilder */
    public BufferBuilder m_85915_()
    {
        return builder;
    }
}
