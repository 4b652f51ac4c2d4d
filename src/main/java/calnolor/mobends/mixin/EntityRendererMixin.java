/*
 * Hooks the base EntityRenderer render so that every arrow passing through it gets its trail drawn
 * by ArrowTrail. The trail uses the same partial tick, pose stack and buffers the arrow is drawn
 * with.
 */
package calnolor.mobends.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.standard.client.renderer.entity.ArrowTrail;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws an arrow's trail where the arrow is drawn; arrow renderers end in this base render.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin
{
    /**
     * At HEAD, before the base render does anything, so the trail is drawn with the pose stack as
     * the subclass hands it in; packed light is not passed on.
     */
    @Inject(method = "render(Lnet/minecraft/world/entity/Entity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD"))
    private void mobends$drawArrowTrail(Entity entity, float entityYaw, float partialTick, PoseStack poseStack,
                                        MultiBufferSource buffers, int packedLight, CallbackInfo ci)
    {
        // Any other entity passes through untouched.
        if (entity instanceof AbstractArrow arrow)
        {
            ArrowTrail.draw(arrow, partialTick, poseStack, buffers);
        }
    }
}
