// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Records the vertices it is given. */
public class BufferBuilder implements VertexConsumer
{
    /** One finished vertex; colour is packed 0xAARRGGBB, overlay and light as u | v << 16. */
    public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light,
                         float normalX, float normalY, float normalZ)
    {
    }

    public record RenderedBuffer(VertexFormat.Mode mode, List<Vertex> vertices)
    {
    }

    private final List<Vertex> vertices = new ArrayList<>();
    private VertexFormat.Mode mode;
    private double x, y, z;
    private int color = 0xFFFFFFFF, overlay, light;
    private float u, v, normalX, normalY, normalZ;
    private Integer defaultColor;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format)
    {
        // The format is ignored and a second begin is not refused, unlike Minecraft, which throws
        // IllegalStateException while already building.
        this.mode = mode;
        vertices.clear();
    }

    /** end */
    public RenderedBuffer m_231175_()
    {
        // Gives the recorded vertices even with no begin first; Minecraft's end throws when not
        // building.
        return new RenderedBuffer(mode, List.copyOf(vertices));
    }

    public List<Vertex> vertices()
    {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha)
    {
        color = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v)
    {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v)
    {
        overlay = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v)
    {
        light = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z)
    {
        normalX = x;
        normalY = y;
        normalZ = z;
        return this;
    }

    @Override
    public void m_5752_()
    {
        vertices.add(new Vertex((float) x, (float) y, (float) z, defaultColor != null ? defaultColor : color,
                u, v, overlay, light, normalX, normalY, normalZ));
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha)
    {
        m_6122_(red, green, blue, alpha);
        defaultColor = color;
    }

    @Override
    public void m_141991_()
    {
        defaultColor = null;
    }
}
