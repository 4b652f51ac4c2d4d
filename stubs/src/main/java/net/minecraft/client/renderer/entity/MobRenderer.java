// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.MobRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobRenderer<T extends LivingEntity, M extends EntityModel<T>> extends LivingEntityRenderer<T, M>
{
    private final ResourceLocation texture;

    public MobRenderer(EntityRenderDispatcher dispatcher, M model, ResourceLocation texture)
    {
        super(dispatcher, model);
        this.texture = texture;
    }

    @Override
    public ResourceLocation m_5478_(T entity)
    {
        // Fixed per renderer; Minecraft's MobRenderer leaves this abstract and draws leashes.
        return texture;
    }
}
