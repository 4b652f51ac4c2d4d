// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, @Nullable ResourceLocation texture, VertexFormat format, VertexFormat.Mode mode)
{
    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture)
    {
        // Records compare by value here; Minecraft caches one instance per texture.
        return new RenderType("entity_cutout_no_cull", texture, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS);
    }

    /** debugQuads */
    public static RenderType m_269166_()
    {
        return new RenderType("debug_quads", null, DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS);
    }

    @Override
    public String toString()
    {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
