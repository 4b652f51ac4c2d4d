// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.CustomHeadLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class CustomHeadLayer<T extends LivingEntity, M extends EntityModel<T> & HeadedModel> extends RenderLayer<T, M>
{
    private final ItemInHandRenderer itemInHandRenderer;

    public CustomHeadLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer)
    {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch)
    {
        ItemStack stack = entity.m_6844_(EquipmentSlot.HEAD);
        // Skips every armour item, where Minecraft skips only armour meant for the head slot;
        // skulls also take the plain item path here, not Minecraft's skull renderer.
        if (stack.m_41619_() || stack.m_41720_() instanceof ArmorItem)
        {
            return;
        }
        poseStack.m_85836_();
        m_117386_().m_5585_().m_104299_(poseStack);
        poseStack.m_252880_(0.0F, -0.25F, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        poseStack.m_85841_(0.625F, -0.625F, -0.625F);
        itemInHandRenderer.m_269530_(entity, stack, ItemDisplayContext.HEAD, false, poseStack, buffers, packedLight);
        poseStack.m_85849_();
    }
}
