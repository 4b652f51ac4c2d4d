// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexFormat (plain, for running the mod outside the game).
package com.mojang.blaze3d.vertex;

/** A vertex layout, known here only by name. */
public class VertexFormat
{
    private final String name;

    public VertexFormat(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    /** How vertices group into primitives. */
    public enum Mode
    {
        DEBUG_LINES, QUADS
    }
}
