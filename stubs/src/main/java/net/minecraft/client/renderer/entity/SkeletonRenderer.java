// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.SkeletonRenderer (plain, for running the mod outside the game).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Skeletons of any kind, with the given texture. */
public class SkeletonRenderer extends HumanoidMobRenderer<LivingEntity, SkeletonModel<LivingEntity>>
{
    public SkeletonRenderer(EntityRenderDispatcher dispatcher, ResourceLocation texture)
    {
        super(dispatcher, new SkeletonModel<>(SkeletonModel.createBody()), texture);
    }
}
