/*
 * Replaces the cloak draw inside CapeLayer.render with a bent cape when the model exposes its
 * parts and BendsLayers.placeCape accepts the player. During the draw the cloak part is
 * repositioned by standCape. Its two position fields are put back afterwards, so the shared model
 * part leaves the call as it entered.
 */
package calnolor.mobends.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.BendsLayers;
import calnolor.mobends.core.vanilla.PlayerModelParts;
import calnolor.mobends.standard.client.renderer.entity.BendsCapeRenderer;
import calnolor.mobends.standard.data.CapeWave;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(CapeLayer.class)
public abstract class CapeLayerMixin
{
    @WrapOperation(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/client/player/AbstractClientPlayer;FFFFFF)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/PlayerModel;renderCloak(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;II)V"))
    private void mobends$bentCape(PlayerModel<?> model, PoseStack poseStack, VertexConsumer buffer, int packedLight,
                                  int packedOverlay, Operation<Void> original,
                                  @Local(argsOnly = true) AbstractClientPlayer player)
    {
        // Falls back to the vanilla call when the model lacks PlayerModelParts or placeCape
        // returns false. placeCape is also handed the pose stack before any bent drawing.
        if (!(model instanceof PlayerModelParts parts) || !BendsLayers.placeCape(player, poseStack))
        {
            original.call(model, poseStack, buffer, packedLight, packedOverlay);
            return;
        }

        ModelPart cloak = parts.mobends$cloak();
        // These values are saved before standCape changes the cloak, so the finally block can
        // restore them even if drawing throws.
        float y = cloak.f_104201_;
        float z = cloak.f_104202_;
        BendsLayers.standCape(player, cloak);

        try
        {
            // With a capeWave component, BendsCapeRenderer draws the cape at that phase. Without
            // one, the vanilla draw still runs, but on the repositioned cloak.
            CapeWave wave = BendsLayers.componentOf(player, "capeWave", CapeWave.class);

            if (wave != null)
            {
                BendsCapeRenderer.render(cloak, wave.getPhase(), poseStack, buffer, packedLight, packedOverlay);
            }
            else
            {
                original.call(model, poseStack, buffer, packedLight, packedOverlay);
            }
        }
        finally
        {
            cloak.f_104201_ = y;
            cloak.f_104202_ = z;
        }
    }
}
