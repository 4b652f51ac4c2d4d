// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.HumanoidMobRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidMobRenderer<T extends LivingEntity, M extends HumanoidModel<T>> extends MobRenderer<T, M>
{
    public HumanoidMobRenderer(EntityRenderDispatcher dispatcher, M model, ResourceLocation texture)
    {
        super(dispatcher, model, texture);
        // Minecraft adds the armour layer in subclasses such as the zombie and skeleton renderers,
        // not here.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(HumanoidModel.createHumanoid(0.5F)),
                new HumanoidModel<>(HumanoidModel.createHumanoid(1.0F))));
        m_115326_(new CustomHeadLayer<>(this, dispatcher.getItemInHandRenderer()));
        m_115326_(new ElytraLayer<>(this));
        m_115326_(new ItemInHandLayer<>(this, dispatcher.getItemInHandRenderer()));
    }
}
