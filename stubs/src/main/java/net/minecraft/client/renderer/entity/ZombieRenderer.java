// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.ZombieRenderer (plain, for running the mod outside the game).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

/** Zombies (and zombie kin drawn with the zombie model), with the given texture. */
public class ZombieRenderer extends HumanoidMobRenderer<Zombie, ZombieModel<Zombie>>
{
    public ZombieRenderer(EntityRenderDispatcher dispatcher, ResourceLocation texture)
    {
        super(dispatcher, new ZombieModel<>(HumanoidModel.createHumanoid(0.0F)), texture);
    }
}
