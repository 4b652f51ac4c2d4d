/*
 * Wraps calls inside PlayerRenderer.setupRotations and skips each pose stack rotation and
 * translation while the player is drawn bent and DefinedRenderer says it replaces the swimming
 * tilt. It relies on LivingEntityRendererMixin having set the bent data at the head of render,
 * which runs before setupRotations. It reads that data by casting this renderer to
 * BendingEntityRenderer.
 */
package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.client.BendingEntityRenderer;
import calnolor.mobends.core.client.definition.DefinedRenderer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Leaves out vanilla's swimming tilt and its shift for a bent player whose tilt DefinedRenderer replaces.
 */
@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin
{
    private static final String SETUP_ROTATIONS = "setupRotations(Lnet/minecraft/client/player/AbstractClientPlayer;Lcom/mojang/blaze3d/vertex/PoseStack;FFF)V";

    /**
     * With no ordinal, every mulPose made directly in this method is wrapped, not just one.
     */
    @WrapOperation(method = SETUP_ROTATIONS, at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;mulPose(Lorg/joml/Quaternionf;)V"))
    private void mobends$leaveTiltOut(PoseStack poseStack, Quaternionf tilt, Operation<Void> original,
                                      @Local(argsOnly = true) AbstractClientPlayer player)
    {
        if (!mobends$replacesTilt(player))
        {
            original.call(poseStack, tilt);
        }
    }

    /**
     * Likewise every translate made directly in this method, so the shift goes out together with
     * the tilt.
     */
    @WrapOperation(method = SETUP_ROTATIONS, at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;translate(FFF)V"))
    private void mobends$leaveShiftOut(PoseStack poseStack, float x, float y, float z, Operation<Void> original,
                                       @Local(argsOnly = true) AbstractClientPlayer player)
    {
        if (!mobends$replacesTilt(player))
        {
            original.call(poseStack, x, y, z);
        }
    }

    @Unique
    private boolean mobends$replacesTilt(AbstractClientPlayer player)
    {
        // The cast holds because LivingEntityRendererMixin makes each LivingEntityRenderer,
        // PlayerRenderer included, a BendingEntityRenderer. Null bent data means the player is
        // drawn vanilla, so the tilt stays.
        return ((BendingEntityRenderer<?>) this).mobends$bentData() != null && DefinedRenderer.replacesSwimmingTilt(player);
    }
}
