// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType (plain, for running the mod outside the game).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A kind of draw: a name, the texture it binds, its vertex format and mode. Equal by name and texture. */
public class RenderType
{
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads", null, DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS);

    private final String name;
    @Nullable
    private final ResourceLocation texture;
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    public RenderType(String name, @Nullable ResourceLocation texture, VertexFormat format, VertexFormat.Mode mode)
    {
        this.name = name;
        this.texture = texture;
        this.format = format;
        this.mode = mode;
    }

    /** entityCutoutNoCull: textured entity quads. */
    public static RenderType m_110458_(ResourceLocation texture)
    {
        return new RenderType("entity_cutout_no_cull", texture, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS);
    }

    /** debugQuads: untextured position-colour quads. */
    public static RenderType m_269166_()
    {
        return DEBUG_QUADS;
    }

    public String name()
    {
        return name;
    }

    @Nullable
    public ResourceLocation texture()
    {
        return texture;
    }

    public VertexFormat format()
    {
        return format;
    }

    public VertexFormat.Mode mode()
    {
        return mode;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof RenderType other && name.equals(other.name) && Objects.equals(texture, other.texture);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode() * 31 + Objects.hashCode(texture);
    }

    @Override
    public String toString()
    {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
