// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.StuckInBodyLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class StuckInBodyLayer<T extends LivingEntity, M extends PlayerModel<T>> extends RenderLayer<T, M>
{
    public StuckInBodyLayer(RenderLayerParent<T, M> renderer)
    {
        super(renderer);
    }

    protected abstract int numStuck(T entity);

    protected abstract void renderStuckItem(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity,
                                            float dx, float dy, float dz, float partialTick);

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch)
    {
        int count = numStuck(entity);
        RandomSource random = RandomSource.m_216335_(entity.m_19879_());
        for (int i = 0; i < count; i++)
        {
            poseStack.m_85836_();
            ModelPart part = m_117386_().getRandomModelPart(random);
            ModelPart.Cube cube = part.getRandomCube(random);
            part.m_104299_(poseStack);
            float fx = nextFloat(random), fy = nextFloat(random), fz = nextFloat(random);
            poseStack.m_252880_(Mth.m_14179_(fx, cube.f_104335_, cube.f_104338_) / 16.0F,
                    Mth.m_14179_(fy, cube.f_104336_, cube.f_104339_) / 16.0F,
                    Mth.m_14179_(fz, cube.f_104337_, cube.f_104340_) / 16.0F);
            renderStuckItem(poseStack, buffers, packedLight, entity, -(fx * 2.0F - 1.0F), -(fy * 2.0F - 1.0F),
                    -(fz * 2.0F - 1.0F), partialTick);
            poseStack.m_85849_();
        }
    }

    private static float nextFloat(RandomSource random)
    {
        return random.m_188503_(1 << 24) / (float) (1 << 24);
    }
}
