package calnolor.mobends.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.BendsRenderer;
import calnolor.mobends.core.vanilla.ModelPartTree;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips the draw of a part of a model drawn bent, and gives its place in its tree: a part taken by name keeps its
 * parent, so a model's root stays known (and alive) as long as its parts.
 */
@Mixin(ModelPart.class)
public abstract class ModelPartMixin implements ModelPartTree
{
    @Shadow
    @Final
    private List<ModelPart.Cube> f_104212_;

    @Shadow
    @Final
    private Map<String, ModelPart> f_104213_;

    @Shadow
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;

    @Unique
    @Nullable
    private ModelPart mobends$parent;

    @Unique
    @Nullable
    private float[] mobends$rest;

    @Inject(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V",
            at = @At("HEAD"), cancellable = true)
    private void mobends$skipBent(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                                  float r, float g, float b, float a, CallbackInfo ci)
    {
        if (BendsRenderer.skipsPartDraw((ModelPart) (Object) this))
        {
            ci.cancel();
        }
    }

    /** Models take their parts when they are built, so the pose a part has then is its rest pose. */
    @Inject(method = "getChild(Ljava/lang/String;)Lnet/minecraft/client/model/geom/ModelPart;", at = @At("RETURN"))
    private void mobends$noteParent(String name, CallbackInfoReturnable<ModelPart> cir)
    {
        ModelPartMixin child = (ModelPartMixin) (Object) cir.getReturnValue();
        child.mobends$parent = (ModelPart) (Object) this;
        if (child.mobends$rest == null)
        {
            child.mobends$rest = child.mobends$restPose();
        }
    }

    @Override
    public List<ModelPart.Cube> mobends$cubes()
    {
        return f_104212_;
    }

    @Override
    public Map<String, ModelPart> mobends$children()
    {
        return f_104213_;
    }

    @Override
    @Nullable
    public ModelPart mobends$parent()
    {
        return mobends$parent;
    }

    @Override
    public float[] mobends$restPose()
    {
        return mobends$rest != null ? mobends$rest
                : new float[] {f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_};
    }
}
