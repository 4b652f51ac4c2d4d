// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.CapeLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ElytraItem;

public class CapeLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>
{
    public CapeLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer)
    {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        ResourceLocation texture = player.m_108561_();
        // Minecraft also requires the player to show the cape model part; this check omits it.
        if (!player.m_108555_() || player.m_20145_() || texture == null
                || player.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof ElytraItem)
        {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, 0.0F, 0.125F);
        double dx = Mth.m_14139_(partialTick, player.f_36102_, player.f_36105_) - Mth.m_14139_(partialTick, player.f_19854_, player.m_20185_());
        double dy = Mth.m_14139_(partialTick, player.f_36103_, player.f_36106_) - Mth.m_14139_(partialTick, player.f_19855_, player.m_20186_());
        double dz = Mth.m_14139_(partialTick, player.f_36104_, player.f_36075_) - Mth.m_14139_(partialTick, player.f_19856_, player.m_20189_());
        float bodyRot = Mth.m_14189_(partialTick, player.f_20884_, player.f_20883_) * ((float) Math.PI / 180.0F);
        double sin = Mth.m_14031_(bodyRot);
        double cos = -Mth.m_14089_(bodyRot);
        float lift = Mth.m_14036_((float) dy * 10.0F, -6.0F, 32.0F);
        float back = Mth.m_14036_((float) (dx * sin + dz * cos) * 100.0F, 0.0F, 150.0F);
        float side = Mth.m_14036_((float) (dx * cos - dz * sin) * 100.0F, -20.0F, 20.0F);
        float bob = Mth.m_14179_(partialTick, player.f_36099_, player.f_36100_);
        lift += Mth.m_14031_(Mth.m_14179_(partialTick, player.f_19867_, player.f_19787_) * 6.0F) * 32.0F * bob;
        if (player.m_6047_())
        {
            lift += 25.0F;
        }
        poseStack.m_252781_(Axis.f_252529_.m_252977_(6.0F + back / 2.0F + lift));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(side / 2.0F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - side / 2.0F));
        // Minecraft draws the cape with a solid render type; this stub uses the cutout no-cull
        // type.
        m_117386_().m_103411_(poseStack, buffers.m_6299_(RenderType.m_110458_(texture)), packedLight, 10 << 16);
        poseStack.m_85849_();
    }
}
