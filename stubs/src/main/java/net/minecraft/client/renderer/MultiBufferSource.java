// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource
{
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource
    {
        /**
         * Each type keeps its own builder until endBatch; Minecraft shares one builder among types
         * without a fixed buffer.
         */
        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type)
        {
            return builders.computeIfAbsent(type, t ->
            {
                BufferBuilder builder = new BufferBuilder();
                builder.m_166779_(t.mode(), t.format());
                return builder;
            });
        }

        /** What was drawn since the last batch ended. */
        public Map<RenderType, BufferBuilder> drawn()
        {
            return builders;
        }

        /** endBatch */
        public void m_109911_()
        {
            builders.values().forEach(builder -> BufferUploader.m_231202_(builder.m_231175_()));
            builders.clear();
        }
    }
}
