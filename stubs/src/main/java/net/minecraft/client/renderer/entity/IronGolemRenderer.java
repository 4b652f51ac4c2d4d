// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.IronGolemRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemRenderer extends MobRenderer<IronGolem, IronGolemModel<IronGolem>>
{
    public IronGolemRenderer(EntityRenderDispatcher dispatcher)
    {
        // No crack or flower layers are added, unlike Minecraft's iron golem renderer.
        super(dispatcher, new IronGolemModel<>(IronGolemModel.createBody()),
                new ResourceLocation("textures/entity/iron_golem/iron_golem.png"));
    }

    @Override
    protected void m_7523_(IronGolem entity, PoseStack poseStack, float ageInTicks, float bodyRot, float partialTick)
    {
        super.m_7523_(entity, poseStack, ageInTicks, bodyRot, partialTick);
        if (entity.f_267362_.m_267711_(partialTick) < 0.01F)
        {
            return;
        }
        float walked = entity.f_267362_.m_267590_(partialTick) + 6.0F;
        float rock = (Math.abs(walked % 13.0F - 6.5F) - 3.25F) / 3.25F;
        poseStack.m_252781_(Axis.f_252403_.m_252977_(6.5F * rock));
    }
}
