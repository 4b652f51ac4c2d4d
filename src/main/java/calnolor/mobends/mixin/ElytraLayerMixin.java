package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.client.BendsLayers;

import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hangs the elytra from the bent body.
 */
@Mixin(ElytraLayer.class)
public abstract class ElytraLayerMixin
{
    /** Before the layer's own step back to the shoulder blades, so that step follows the bent body. */
    @Inject(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/LivingEntity;FFFFFF)V",
            at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;translate(FFF)V", ordinal = 0))
    private void mobends$toBentBody(CallbackInfo ci, @Local(argsOnly = true) LivingEntity entity,
                                    @Local(argsOnly = true) PoseStack poseStack)
    {
        BendsLayers.translateToBody(entity, poseStack);
    }
}
