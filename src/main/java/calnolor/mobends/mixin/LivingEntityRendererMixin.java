package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.BendingEntityRenderer;
import calnolor.mobends.core.client.BendsLayers;
import calnolor.mobends.core.client.BendsRenderer;
import calnolor.mobends.core.client.VanillaDraw;
import calnolor.mobends.core.definition.DefinedEntityData;
import calnolor.mobends.standard.AttackActionType;
import calnolor.mobends.standard.ItemActions;
import calnolor.mobends.standard.client.renderer.entity.SwordTrail;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Decides at the start of each living entity draw whether it is drawn bent, and draws the model bent in
 * place of vanilla's model draw. The entity frame handed on is the pose the model is drawn in.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin<T extends LivingEntity> implements BendingEntityRenderer<T>
{
    private static final String RENDER = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V";

    @Shadow
    protected EntityModel<?> f_115290_;

    /** Set at each draw's start and kept after it, so it tells how the last entity drawn was drawn. */
    @Unique
    @Nullable
    private DefinedEntityData<?> mobends$bent;

    @Unique
    private float mobends$bodyYaw;

    /**
     * Runs before setupRotations, so the renderer's own hooks there already know the bent data. Asks for a sword
     * trail snapshot each frame a bent entity swings a sword; the bent model draw takes it.
     */
    @Inject(method = RENDER, at = @At("HEAD"))
    private void mobends$chooseBent(LivingEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                                    MultiBufferSource buffers, int packedLight, CallbackInfo ci)
    {
        mobends$bent = BendsRenderer.beforeRender(entity, f_115290_, partialTick);
        SwordTrail trail = mobends$bent == null ? null : mobends$bent.getComponent("swordTrail", SwordTrail.class);
        if (trail != null && entity.f_20911_ && ItemActions.getItemAttackAction(entity.m_21205_()) == AttackActionType.SWORD)
        {
            // The snapshots drift against the entity's last step, in pixels per tick in the yaw-free frame the
            // trail keeps them in (x along the world's, y and z against it), so the trail stays where the blade
            // passed while the entity moves on.
            trail.add(16.0F * (float) (entity.f_19854_ - entity.m_20185_()),
                    16.0F * (float) (entity.m_20186_() - entity.f_19855_),
                    16.0F * (float) (entity.m_20189_() - entity.f_19856_));
        }
    }

    /** Keeps the body yaw the body is turned by, which the bent draw takes back out. */
    @WrapOperation(method = RENDER, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/entity/LivingEntityRenderer;setupRotations(Lnet/minecraft/world/entity/LivingEntity;Lcom/mojang/blaze3d/vertex/PoseStack;FFF)V"))
    private void mobends$keepBodyYaw(LivingEntityRenderer<?, ?> renderer, LivingEntity entity, PoseStack poseStack,
                                     float ageInTicks, float bodyYaw, float partialTick, Operation<Void> original)
    {
        mobends$bodyYaw = bodyYaw;
        original.call(renderer, entity, poseStack, ageInTicks, bodyYaw, partialTick);
    }

    /**
     * Marks the draw for a bent entity: the model's own draw hook draws it bent, or, for a model drawn part by
     * part, the parts are skipped and the bent model is drawn once afterwards.
     */
    @WrapOperation(method = RENDER, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/model/EntityModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V"))
    private void mobends$drawBent(EntityModel<?> model, PoseStack poseStack, VertexConsumer buffer, int packedLight,
                                  int packedOverlay, float r, float g, float b, float a, Operation<Void> original)
    {
        DefinedEntityData<?> bent = mobends$bent;
        if (bent == null)
        {
            original.call(model, poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
            return;
        }
        BendsRenderer.markBentDraw(bent, model, new Matrix4f(poseStack.m_85850_().m_252922_()), mobends$bodyYaw);
        try
        {
            original.call(model, poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
            BendsRenderer.drawIfSkipped(model, poseStack, buffer, packedLight, packedOverlay, VanillaDraw.argb(r, g, b, a));
        }
        finally
        {
            BendsRenderer.clearBentDraw();
        }
    }

    /** Draws the sword trail after the bent model, in the pose the model was drawn in. */
    @Inject(method = RENDER, at = @At(value = "INVOKE", shift = At.Shift.AFTER,
            target = "Lnet/minecraft/client/model/EntityModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V"))
    private void mobends$drawSwordTrail(LivingEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                                        MultiBufferSource buffers, int packedLight, CallbackInfo ci)
    {
        if (mobends$bent != null)
        {
            SwordTrail.draw(mobends$bent, new Matrix4f(poseStack.m_85850_().m_252922_()), mobends$bodyYaw, buffers);
        }
    }

    /** Stands a BendsLayers frame up around each layer drawn for a bent entity, so the layer finds the bent parts. */
    @WrapOperation(method = RENDER, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/entity/layers/RenderLayer;render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/Entity;FFFFFF)V"))
    private void mobends$drawLayerBent(RenderLayer<?, ?> layer, PoseStack poseStack, MultiBufferSource buffers,
                                       int packedLight, Entity entity, float limbSwing, float limbSwingAmount,
                                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch,
                                       Operation<Void> original)
    {
        DefinedEntityData<?> bent = mobends$bent;
        if (bent == null)
        {
            original.call(layer, poseStack, buffers, packedLight, entity, limbSwing, limbSwingAmount, partialTick,
                    ageInTicks, netHeadYaw, headPitch);
            return;
        }
        BendsLayers.Frame outer = BendsLayers.begin(bent, f_115290_, layer, poseStack,
                new Matrix4f(poseStack.m_85850_().m_252922_()), mobends$bodyYaw);
        try
        {
            original.call(layer, poseStack, buffers, packedLight, entity, limbSwing, limbSwingAmount, partialTick,
                    ageInTicks, netHeadYaw, headPitch);
        }
        finally
        {
            BendsLayers.end(outer);
        }
    }

    @Override
    @Nullable
    public DefinedEntityData<?> mobends$bentData()
    {
        return mobends$bent;
    }
}
