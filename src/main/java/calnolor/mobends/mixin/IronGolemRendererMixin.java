/*
 * Wraps the pose-stack rotation applied in IronGolemRenderer.setupRotations and drops it for
 * golems whose bent definition sets undoVanillaRock.
 */
package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.client.BendingEntityRenderer;
import calnolor.mobends.core.definition.DefinedEntityData;

import net.minecraft.client.renderer.entity.IronGolemRenderer;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(IronGolemRenderer.class)
public abstract class IronGolemRendererMixin
{
    @WrapOperation(method = "setupRotations(Lnet/minecraft/world/entity/animal/IronGolem;Lcom/mojang/blaze3d/vertex/PoseStack;FFF)V",
            at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;mulPose(Lorg/joml/Quaternionf;)V"))
    private void mobends$leaveRockOut(PoseStack poseStack, Quaternionf rock, Operation<Void> original)
    {
        // The cast needs the renderer to implement BendingEntityRenderer at runtime. A null result
        // from mobends$bentData keeps the vanilla rotation.
        DefinedEntityData<?> bent = ((BendingEntityRenderer<?>) this).mobends$bentData();

        if (bent == null || !bent.getDefinition().renderer.undoVanillaRock)
        {
            original.call(poseStack, rock);
        }
    }
}
