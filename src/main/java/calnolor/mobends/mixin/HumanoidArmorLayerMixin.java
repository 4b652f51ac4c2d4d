/*
 * Hooks the start of each armour piece draw and passes BendsLayers the item in that piece's slot,
 * so the bent layer code knows which piece it is placing while that piece is drawn.
 */
package calnolor.mobends.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.client.BendsLayers;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells BendsLayers which piece is drawn, so a piece kept vanilla by pattern is drawn as vanilla draws it.
 */
@Mixin(HumanoidArmorLayer.class)
public abstract class HumanoidArmorLayerMixin
{
    /**
     * HEAD, so the note is in place before any of the piece's drawing runs.
     */
    @Inject(method = "renderArmorPiece(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/EquipmentSlot;ILnet/minecraft/client/model/HumanoidModel;)V",
            at = @At("HEAD"))
    private void mobends$notePiece(PoseStack poseStack, MultiBufferSource buffers, LivingEntity entity, EquipmentSlot slot,
                                   int packedLight, HumanoidModel<?> model, CallbackInfo ci)
    {
        // The note is made for every piece of every humanoid armour draw, bent or not; what
        // follows from it is up to BendsLayers.
        BendsLayers.noteArmourPiece(entity.m_6844_(slot));
    }
}
