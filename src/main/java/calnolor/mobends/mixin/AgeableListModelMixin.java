/*
 * Adds two things to AgeableListModel. A cancellable hook at the start of renderToBuffer lets a
 * bent draw replace the vanilla one, and accessors expose the model's private final layout fields
 * and head parts through AgeableModelLayout. The hook tries BendsRenderer.drawMarked first and
 * calls BendsLayers.drawInLayer only if that declines. When either returns true the vanilla draw
 * is cancelled; otherwise it runs as usual.
 */
package calnolor.mobends.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.BendsLayers;
import calnolor.mobends.core.client.BendsRenderer;
import calnolor.mobends.core.client.VanillaDraw;
import calnolor.mobends.core.vanilla.AgeableModelLayout;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AgeableListModel.class)
public abstract class AgeableListModelMixin implements AgeableModelLayout
{
    @Shadow
    @Final
    private boolean f_102007_;

    @Shadow
    @Final
    private float f_170338_;

    @Shadow
    @Final
    private float f_170339_;

    @Shadow
    @Final
    private float f_102010_;

    @Shadow
    @Final
    private float f_102011_;

    @Shadow
    @Final
    private float f_102012_;

    @Shadow
    protected abstract Iterable<ModelPart> m_5607_();

    @Inject(method = "renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V", at = @At("HEAD"), cancellable = true)
    private void mobends$drawBent(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                                  float r, float g, float b, float a, CallbackInfo ci)
    {
        // VanillaDraw.argb folds the four colour floats into one int, so both draw paths take a
        // single colour value.
        int argb = VanillaDraw.argb(r, g, b, a);
        // The double cast through Object is needed because the mixin class is not statically an
        // EntityModel, while at runtime this is the target model.
        EntityModel<?> model = (EntityModel<?>) (Object) this;

        if (BendsRenderer.drawMarked(model, poseStack, buffer, packedLight, packedOverlay, argb)
                || BendsLayers.drawInLayer(model, poseStack, buffer, packedLight, packedOverlay, argb))
        {
            ci.cancel();
        }
    }

    /**
     * Each accessor below returns a shadowed field of the target unchanged. The fields are final,
     * so they hold the values set at construction.
     */
    @Override
    public boolean mobends$scalesHead()
    {
        return f_102007_;
    }

    @Override
    public float mobends$babyYHeadOffset()
    {
        return f_170338_;
    }

    @Override
    public float mobends$babyZHeadOffset()
    {
        return f_170339_;
    }

    @Override
    public float mobends$babyHeadScale()
    {
        return f_102010_;
    }

    @Override
    public float mobends$babyBodyScale()
    {
        return f_102011_;
    }

    @Override
    public float mobends$bodyYOffset()
    {
        return f_102012_;
    }

    /**
     * Delegates to the target's own m_5607_, so the parts come from the target class or from a
     * subclass override.
     */
    @Override
    public Iterable<ModelPart> mobends$headParts()
    {
        return m_5607_();
    }
}
