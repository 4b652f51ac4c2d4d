// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.ElytraLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ElytraItem;

public class ElytraLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M>
{
    private static final ResourceLocation WINGS = new ResourceLocation("textures/entity/elytra.png");
    private final ElytraModel<T> elytraModel = new ElytraModel<>(ElytraModel.createBody());

    public ElytraLayer(RenderLayerParent<T, M> renderer)
    {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch)
    {
        if (!(entity.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof ElytraItem))
        {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, 0.0F, 0.125F);
        m_117386_().m_102624_(elytraModel);
        elytraModel.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Always the default wing texture with no enchantment glint; Minecraft uses a player's
        // elytra or cape texture when loaded and the armour cutout type with foil.
        elytraModel.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110458_(WINGS)), packedLight, 10 << 16,
                1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }
}
