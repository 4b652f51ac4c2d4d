// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher (plain, for running the mod outside the game).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.SquidModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.ZombieVillagerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

/** Picks each entity's renderer: players by skin model ("default", "slim"), the others one per entity type. */
public class EntityRenderDispatcher
{
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, EntityRenderer<? extends Player>> playerRenderers = new HashMap<>();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final EntityRenderer<Entity> nothing = new EntityRenderer<>(this)
    {
        @Override
        public ResourceLocation m_5478_(Entity entity)
        {
            return texture("none");
        }
    };
    private boolean shouldRenderShadow = true;

    public EntityRenderDispatcher()
    {
        playerRenderers.put("default", new PlayerRenderer(this, false));
        playerRenderers.put("slim", new PlayerRenderer(this, true));
        renderers.put(EntityType.f_20501_, new ZombieRenderer(this, texture("zombie/zombie")));
        renderers.put(EntityType.ZOMBIFIED_PIGLIN, new ZombieRenderer(this, texture("piglin/zombified_piglin")));
        renderers.put(EntityType.ZOMBIE_VILLAGER, new HumanoidMobRenderer<ZombieVillager, ZombieVillagerModel<ZombieVillager>>(
                this, new ZombieVillagerModel<>(ZombieVillagerModel.createBody()), texture("zombie_villager/zombie_villager")));
        renderers.put(EntityType.SKELETON, new SkeletonRenderer(this, texture("skeleton/skeleton")));
        renderers.put(EntityType.WITHER_SKELETON, new SkeletonRenderer(this, texture("skeleton/wither_skeleton")));
        renderers.put(EntityType.IRON_GOLEM, new IronGolemRenderer(this));
        renderers.put(EntityType.CREEPER, mob(new CreeperModel<Creeper>(CreeperModel.createBody()), "creeper/creeper"));
        renderers.put(EntityType.SPIDER, mob(new SpiderModel<Spider>(SpiderModel.createBody()), "spider/spider"));
        renderers.put(EntityType.SQUID, mob(new SquidModel<Squid>(SquidModel.createBody()), "squid/squid"));
        renderers.put(EntityType.WITCH, mob(new WitchModel<Witch>(VillagerModel.createBody()), "witch"));
        renderers.put(EntityType.VILLAGER, mob(new VillagerModel<Villager>(VillagerModel.createBody()), "villager/villager"));
        renderers.put(EntityType.WOLF, mob(new WolfModel<Wolf>(WolfModel.createBody()), "wolf/wolf"));
        renderers.put(EntityType.CHICKEN, mob(new ChickenModel<Chicken>(ChickenModel.createBody()), "chicken"));
        renderers.put(EntityType.COW, mob(quadruped(12, 10.0F), "cow/cow"));
        renderers.put(EntityType.MOOSHROOM, mob(quadruped(12, 10.0F), "cow/red_mooshroom"));
        renderers.put(EntityType.PIG, mob(quadruped(6, 4.0F), "pig/pig"));
        renderers.put(EntityType.SHEEP, mob(quadruped(12, 8.0F), "sheep/sheep"));
        renderers.put(EntityType.POLAR_BEAR, mob(quadruped(12, 16.0F), "bear/polarbear"));
    }

    /** getRenderer: players by skin model; entities of a type with no renderer here are not drawn. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity)
    {
        EntityRenderer<?> renderer = entity instanceof AbstractClientPlayer player
                ? playerRenderers.getOrDefault(player.m_108564_(), playerRenderers.get("default"))
                : renderers.getOrDefault(entity.m_6095_(), nothing);
        return (EntityRenderer<? super T>) renderer;
    }

    /** render: draws the entity at x, y, z relative to the pose. */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yRot, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffers, int packedLight)
    {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        poseStack.m_85836_();
        poseStack.m_252880_((float) x, (float) y, (float) z);
        renderer.m_7392_(entity, yRot, partialTick, poseStack, buffers, packedLight);
        poseStack.m_85849_();
    }

    /** setRenderShadow (no shadows are drawn here; the flag is kept) */
    public void m_114468_(boolean renderShadow)
    {
        shouldRenderShadow = renderShadow;
    }

    public boolean shouldRenderShadow()
    {
        return shouldRenderShadow;
    }

    public ItemInHandRenderer getItemInHandRenderer()
    {
        return itemInHandRenderer;
    }

    /** The renderers of the other entity types. */
    public Map<EntityType<?>, EntityRenderer<?>> getRenderers()
    {
        return renderers;
    }

    /** The player renderers by skin model name, "default" and "slim". */
    public Map<String, EntityRenderer<? extends Player>> getSkinMap()
    {
        return playerRenderers;
    }

    private <T extends LivingEntity> QuadrupedModel<T> quadruped(int legSize, float babyYHeadOffset)
    {
        return new QuadrupedModel<>(QuadrupedModel.createBody(legSize), false, babyYHeadOffset, 4.0F, 2.0F, 2.0F, legSize);
    }

    private <T extends LivingEntity> MobRenderer<T, EntityModel<T>> mob(EntityModel<T> model, String texture)
    {
        return new MobRenderer<>(this, model, texture(texture));
    }

    private static ResourceLocation texture(String path)
    {
        return new ResourceLocation("textures/entity/" + path + ".png");
    }
}
