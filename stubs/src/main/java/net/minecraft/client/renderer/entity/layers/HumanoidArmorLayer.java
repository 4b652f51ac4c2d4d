// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>>
        extends RenderLayer<T, M>
{
    private static final ResourceLocation OUTER = new ResourceLocation("textures/models/armor/layer_1.png");
    private static final ResourceLocation INNER = new ResourceLocation("textures/models/armor/layer_2.png");
    private final A innerModel, outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel)
    {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch)
    {
        m_117118_(poseStack, buffers, entity, EquipmentSlot.CHEST, packedLight, outerModel);
        m_117118_(poseStack, buffers, entity, EquipmentSlot.LEGS, packedLight, innerModel);
        m_117118_(poseStack, buffers, entity, EquipmentSlot.FEET, packedLight, outerModel);
        m_117118_(poseStack, buffers, entity, EquipmentSlot.HEAD, packedLight, outerModel);
    }

    /** renderArmorPiece */
    private void m_117118_(PoseStack poseStack, MultiBufferSource buffers, T entity, EquipmentSlot slot, int packedLight,
                           A model)
    {
        ItemStack stack = entity.m_6844_(slot);
        if (!(stack.m_41720_() instanceof ArmorItem armor) || armor.m_40402_() != slot)
        {
            return;
        }
        m_117386_().m_102872_(model);
        model.m_8009_(false);
        switch (slot)
        {
            case HEAD -> model.f_102808_.f_104207_ = model.f_102809_.f_104207_ = true;
            case CHEST -> model.f_102810_.f_104207_ = model.f_102811_.f_104207_ = model.f_102812_.f_104207_ = true;
            case LEGS -> model.f_102810_.f_104207_ = model.f_102813_.f_104207_ = model.f_102814_.f_104207_ = true;
            case FEET -> model.f_102813_.f_104207_ = model.f_102814_.f_104207_ = true;
            default -> { }
        }
        Model drawn = model;
        // Forge's hook for an item's own armour model.
        if (stack.m_41720_() instanceof GeoItem item)
        {
            GeoArmorRenderer<?> renderer = item.getArmorRenderer();
            renderer.prepForRender(entity, stack, slot, model);
            drawn = renderer;
        }
        // The texture is layer_1 or layer_2 for every material, with no dye, trim or glint pass;
        // Minecraft names the texture by armour material and draws those extras.
        drawn.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110458_(model == innerModel ? INNER : OUTER)), packedLight,
                10 << 16, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
