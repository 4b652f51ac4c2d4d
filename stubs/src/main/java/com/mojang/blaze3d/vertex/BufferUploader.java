// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferUploader.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** With no GL, "drawing" a buffer keeps it in a list. */
public class BufferUploader
{
    private static final List<BufferBuilder.RenderedBuffer> DRAWN = new ArrayList<>();

    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer)
    {
        DRAWN.add(buffer);
    }

    public static List<BufferBuilder.RenderedBuffer> drawn()
    {
        return DRAWN;
    }
}
