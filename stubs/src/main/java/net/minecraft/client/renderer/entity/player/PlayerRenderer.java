// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.player.PlayerRenderer.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ArrowLayer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>
{
    public PlayerRenderer(EntityRenderDispatcher dispatcher, boolean slim)
    {
        super(dispatcher, new PlayerModel<>(PlayerModel.createPlayer(0.0F, slim), slim));
        ItemInHandRenderer items = dispatcher.getItemInHandRenderer();
        // The game's PlayerRenderer also adds ear, parrot, spin-attack and bee-stinger layers, and
        // it uses PlayerItemInHandLayer instead of ItemInHandLayer.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(HumanoidModel.createHumanoid(0.5F)),
                new HumanoidModel<>(HumanoidModel.createHumanoid(1.0F))));
        m_115326_(new ItemInHandLayer<>(this, items));
        m_115326_(new ArrowLayer<>(this));
        m_115326_(new CapeLayer(this));
        m_115326_(new CustomHeadLayer<>(this, items));
        m_115326_(new ElytraLayer<>(this));
    }

    @Override
    public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight)
    {
        PlayerModel<AbstractClientPlayer> model = m_7200_();
        model.f_102817_ = player.m_6047_();
        boolean rightHanded = player.m_5737_() == HumanoidArm.RIGHT;
        // Only EMPTY or ITEM here; the game also picks bow, crossbow, block, spyglass and other
        // poses.
        HumanoidModel.ArmPose main = armPose(player, EquipmentSlot.MAINHAND);
        HumanoidModel.ArmPose off = armPose(player, EquipmentSlot.OFFHAND);
        model.f_102815_ = rightHanded ? main : off;
        model.f_102816_ = rightHanded ? off : main;
        super.m_7392_(player, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    private static HumanoidModel.ArmPose armPose(AbstractClientPlayer player, EquipmentSlot hand)
    {
        return player.m_6844_(hand).m_41619_() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player)
    {
        return player.m_108560_();
    }

    @Override
    protected void m_7523_(AbstractClientPlayer player, PoseStack poseStack, float ageInTicks, float bodyRot,
                           float partialTick)
    {
        super.m_7523_(player, poseStack, ageInTicks, bodyRot, partialTick);
        float swimAmount = player.m_20998_(partialTick);
        // The game checks fall flying first and shifts only while visually swimming; here any swim
        // amount shifts.
        if (swimAmount > 0.0F)
        {
            float tilt = player.m_20069_() ? -90.0F - player.m_146909_() : -90.0F;
            poseStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(swimAmount, 0.0F, tilt)));
            poseStack.m_252880_(0.0F, -1.0F, 0.3F);
        }
    }
}
