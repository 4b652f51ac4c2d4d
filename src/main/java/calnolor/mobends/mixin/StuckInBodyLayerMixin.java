/*
 * Draws stuck arrows and the like in the bent parts by wrapping two calls inside the layer's
 * render: the random cube pick and the move into the picked part. The pick asks
 * BendsLayers.stickIn for a cube and records in mobends$placed whether it answered. The next part
 * move then reads that flag and runs only when the bent path did not place the stack. The flag is
 * the only state shared between the two wrappers, so it relies on the pick running before the move
 * in each pass.
 */
package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.client.BendsLayers;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.StuckInBodyLayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Sticks arrows and the like into the bent parts: the bent model picks the cube and places the stack, and vanilla's
 * move into the part's frame is left out.
 */
@Mixin(StuckInBodyLayer.class)
public abstract class StuckInBodyLayerMixin
{
    /** Set from the bent placement until the vanilla move it replaces. */
    @Unique
    private boolean mobends$placed;

    @WrapOperation(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/LivingEntity;FFFFFF)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/geom/ModelPart;getRandomCube(Lnet/minecraft/util/RandomSource;)Lnet/minecraft/client/model/geom/ModelPart$Cube;"))
    private ModelPart.Cube mobends$pickBentCube(ModelPart part, RandomSource random, Operation<ModelPart.Cube> original,
                                                @Local(argsOnly = true) LivingEntity entity,
                                                @Local(argsOnly = true) PoseStack poseStack)
    {
        // A null cube from stickIn means no bent placement for this entity, and the vanilla path
        // is used instead.
        ModelPart.Cube cube = BendsLayers.stickIn(entity, random, poseStack);
        // Set on every pick, so a pick that falls back to vanilla also clears a flag left by an
        // earlier one.
        mobends$placed = cube != null;
        // The fallback uses vanilla's pick with the same part and random.
        return cube != null ? cube : original.call(part, random);
    }

    @WrapOperation(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/LivingEntity;FFFFFF)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/geom/ModelPart;translateAndRotate(Lcom/mojang/blaze3d/vertex/PoseStack;)V"))
    private void mobends$skipVanillaPart(ModelPart part, PoseStack poseStack, Operation<Void> original)
    {
        if (mobends$placed)
        {
            // Cleared so that only the one move following a bent pick is skipped, and the next
            // pass starts fresh.
            mobends$placed = false;
            return;
        }
        // Reached when the cube came from vanilla's pick, so the stack still needs vanilla's move
        // into the part.
        original.call(part, poseStack);
    }
}
