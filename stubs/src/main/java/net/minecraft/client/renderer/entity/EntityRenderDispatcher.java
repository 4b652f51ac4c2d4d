// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.SquidModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.ZombieVillagerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher
{
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, EntityRenderer<? extends Player>> playerRenderers = new HashMap<>();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    /**
     * Minecraft builds renderers for every vanilla type on resource reload; this stub registers
     * only the types below and sends the rest to this renderer, which draws nothing.
     */
    private final EntityRenderer<Entity> nothing = new EntityRenderer<>(this)
    {
        @Override
        public ResourceLocation m_5478_(Entity entity)
        {
            return texture("none");
        }
    };

    /**
     * Minecraft's dispatcher takes the client, texture, item, block and font managers and fills
     * its maps on resource reload; this one builds a fixed set at construction.
     */
    public EntityRenderDispatcher()
    {
        playerRenderers.put("default", new PlayerRenderer(this, false));
        playerRenderers.put("slim", new PlayerRenderer(this, true));
        renderers.put(EntityType.f_20501_, humanoid(new ZombieModel<>(HumanoidModel.createHumanoid(0.0F)), "zombie/zombie"));
        renderers.put(EntityType.ZOMBIFIED_PIGLIN, humanoid(new ZombieModel<>(HumanoidModel.createHumanoid(0.0F)),
                "piglin/zombified_piglin"));
        renderers.put(EntityType.ZOMBIE_VILLAGER, humanoid(new ZombieVillagerModel<>(ZombieVillagerModel.createBody()),
                "zombie_villager/zombie_villager"));
        renderers.put(EntityType.SKELETON, humanoid(new SkeletonModel<>(SkeletonModel.createBody()), "skeleton/skeleton"));
        renderers.put(EntityType.WITHER_SKELETON, humanoid(new SkeletonModel<>(SkeletonModel.createBody()),
                "skeleton/wither_skeleton"));
        renderers.put(EntityType.IRON_GOLEM, new IronGolemRenderer(this));
        renderers.put(EntityType.CREEPER, mob(new CreeperModel<>(CreeperModel.createBody()), "creeper/creeper"));
        renderers.put(EntityType.SPIDER, mob(new SpiderModel<>(SpiderModel.createBody()), "spider/spider"));
        renderers.put(EntityType.SQUID, mob(new SquidModel<>(SquidModel.createBody()), "squid/squid"));
        renderers.put(EntityType.WITCH, mob(new WitchModel<>(VillagerModel.createBody()), "witch"));
        renderers.put(EntityType.VILLAGER, mob(new VillagerModel<>(VillagerModel.createBody()), "villager/villager"));
        renderers.put(EntityType.WOLF, mob(new WolfModel<>(WolfModel.createBody()), "wolf/wolf"));
        renderers.put(EntityType.CHICKEN, mob(new ChickenModel<>(ChickenModel.createBody()), "chicken"));
        renderers.put(EntityType.COW, mob(quadruped(12, 10.0F), "cow/cow"));
        renderers.put(EntityType.MOOSHROOM, mob(quadruped(12, 10.0F), "cow/red_mooshroom"));
        renderers.put(EntityType.PIG, mob(quadruped(6, 4.0F), "pig/pig"));
        renderers.put(EntityType.SHEEP, mob(quadruped(12, 8.0F), "sheep/sheep"));
        renderers.put(EntityType.POLAR_BEAR, mob(quadruped(12, 16.0F), "bear/polarbear"));
    }

    /** getRenderer */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity)
    {
        EntityRenderer<?> renderer = entity instanceof AbstractClientPlayer player
                ? playerRenderers.getOrDefault(player.m_108564_(), playerRenderers.get("default"))
                : renderers.getOrDefault(entity.m_6095_(), nothing);
        return (EntityRenderer<? super T>) renderer;
    }

    /** render */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yRot, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffers, int packedLight)
    {
        // Minecraft's render also applies the renderer's offset and draws shadows, fire and
        // hitboxes; this stub only translates to x, y, z and delegates between a push and a pop.
        EntityRenderer<? super E> renderer = m_114382_(entity);
        poseStack.m_85836_();
        poseStack.m_252880_((float) x, (float) y, (float) z);
        renderer.m_7392_(entity, yRot, partialTick, poseStack, buffers, packedLight);
        poseStack.m_85849_();
    }

    /** setRenderShadow */
    public void m_114468_(boolean renderShadow)
    {
    }

    public ItemInHandRenderer getItemInHandRenderer()
    {
        return itemInHandRenderer;
    }

    public Map<String, EntityRenderer<? extends Player>> getSkinMap()
    {
        // A mutable map here; Minecraft's skin map is immutable.
        return playerRenderers;
    }

    private <T extends LivingEntity> QuadrupedModel<T> quadruped(int legSize, float babyYHeadOffset)
    {
        return new QuadrupedModel<>(QuadrupedModel.createBody(legSize), false, babyYHeadOffset, 4.0F, 2.0F, 2.0F, legSize);
    }

    private <T extends LivingEntity> MobRenderer<T, HumanoidModel<T>> humanoid(HumanoidModel<T> model, String texture)
    {
        return new HumanoidMobRenderer<>(this, model, texture(texture));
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
