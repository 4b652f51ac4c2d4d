// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.ArrowLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ArrowLayer<T extends LivingEntity, M extends PlayerModel<T>> extends StuckInBodyLayer<T, M>
{
    private static final ResourceLocation ARROW = new ResourceLocation("textures/entity/projectiles/arrow.png");
    private static final ModelPart.Cube SHAFT = new ModelPart.Cube(0, 0, -0.5F, -0.5F, -8, 1, 1, 8, 0);

    public ArrowLayer(RenderLayerParent<T, M> renderer)
    {
        super(renderer);
    }

    @Override
    protected int numStuck(T entity)
    {
        return entity.m_21234_();
    }

    @Override
    protected void renderStuckItem(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity,
                                   float dx, float dy, float dz, float partialTick)
    {
        float flat = (float) Math.sqrt(dx * dx + dz * dz);
        poseStack.m_252781_(Axis.f_252436_.m_252961_((float) Math.atan2(dx, dz)));
        poseStack.m_252781_(Axis.f_252529_.m_252961_(-(float) Math.atan2(dy, flat)));
        // Minecraft spawns a temporary arrow entity and renders it through the dispatcher; here
        // one 1x1x8 cube with the arrow texture is drawn.
        SHAFT.m_171332_(poseStack.m_85850_(), buffers.m_6299_(RenderType.m_110458_(ARROW)), packedLight,
                10 << 16, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
