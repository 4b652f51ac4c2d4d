// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity>
{
    /**
     * Dispatcher unused; Minecraft stores it, and its render draws name tags.
     */
    protected EntityRenderer(EntityRenderDispatcher dispatcher)
    {
    }

    /** render */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
                        int packedLight)
    {
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);
}
