/*
 * Hooks the start of ListModel.renderToBuffer so that a bent draw can replace the vanilla one.
 * BendsRenderer.drawMarked is tried first, and BendsLayers.drawInLayer only when it declines. The
 * vanilla body is cancelled when either reports true.
 */
package calnolor.mobends.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.BendsLayers;
import calnolor.mobends.core.client.BendsRenderer;
import calnolor.mobends.core.client.VanillaDraw;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.ListModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ListModel.class)
public abstract class ListModelMixin
{
    @Inject(method = "renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V", at = @At("HEAD"), cancellable = true)
    private void mobends$drawBent(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                                  float r, float g, float b, float a, CallbackInfo ci)
    {
        int argb = VanillaDraw.argb(r, g, b, a);
        // The cast goes through Object because the mixin class is not statically an EntityModel,
        // while at runtime this is the list model.
        EntityModel<?> model = (EntityModel<?>) (Object) this;

        if (BendsRenderer.drawMarked(model, poseStack, buffer, packedLight, packedOverlay, argb)
                || BendsLayers.drawInLayer(model, poseStack, buffer, packedLight, packedOverlay, argb))
        {
            ci.cancel();
        }
    }
}
