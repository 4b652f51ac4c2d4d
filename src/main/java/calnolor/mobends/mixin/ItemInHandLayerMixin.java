/*
 * Wraps the translateToHand call in ItemInHandLayer.renderArmWithItem, so the held item is placed
 * by BendsLayers.translateToHand on the bent arm. When that returns false, the model's own
 * translateToHand runs with the same arm and pose stack, leaving the item where vanilla puts it.
 */
package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.client.BendsLayers;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Holds items in the hands of the bent arms.
 */
@Mixin(ItemInHandLayer.class)
public abstract class ItemInHandLayerMixin
{
    /** Vanilla's hand placement runs only when the entity isn't bent or has no arm for that hand. */
    @WrapOperation(method = "renderArmWithItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;Lnet/minecraft/world/entity/HumanoidArm;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/ArmedModel;translateToHand(Lnet/minecraft/world/entity/HumanoidArm;Lcom/mojang/blaze3d/vertex/PoseStack;)V"))
    private void mobends$toBentHand(ArmedModel model, HumanoidArm arm, PoseStack poseStack, Operation<Void> original,
                                    @Local(argsOnly = true) LivingEntity entity)
    {
        // A true result means BendsLayers has already moved poseStack to the hand, so the original
        // call must then be skipped or the hand transform would be applied twice.
        if (!BendsLayers.translateToHand(entity, arm, poseStack))
        {
            original.call(model, arm, poseStack);
        }
    }
}
