package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.client.BendsLayers;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Puts a worn head item on the bent bone its layer entry names.
 */
@Mixin(CustomHeadLayer.class)
public abstract class CustomHeadLayerMixin
{
    /** Replaces the move into the vanilla head's frame; vanilla's stays when nothing is bent. */
    @WrapOperation(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/LivingEntity;FFFFFF)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/geom/ModelPart;translateAndRotate(Lcom/mojang/blaze3d/vertex/PoseStack;)V"))
    private void mobends$toBentHead(ModelPart head, PoseStack poseStack, Operation<Void> original,
                                    @Local(argsOnly = true) LivingEntity entity)
    {
        if (!BendsLayers.translateToHead(entity, poseStack))
        {
            original.call(head, poseStack);
        }
    }
}
