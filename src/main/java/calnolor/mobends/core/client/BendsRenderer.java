/*
 * Decides per entity whether a defined, bent model replaces the normal draw, and runs that draw
 * once. beforeRender picks the selection and data for the entity, checks the config, captures pose
 * values and animates the data. It returns null whenever normal drawing should go ahead. A caller
 * then records one pending draw with markBentDraw. While it is pending, skipsPartDraw suppresses
 * every part under the marked model's root, and drawIfSkipped or drawMarked renders the whole
 * model through renderModel and clears the mark. All state lives in unsynchronized static fields,
 * so only one draw is pending at a time.
 */
package calnolor.mobends.core.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.definition.DefinedModel;
import calnolor.mobends.core.client.definition.DefinedRenderer;
import calnolor.mobends.core.client.model.ModelRoots;
import calnolor.mobends.core.client.preview.PreviewWorld;
import calnolor.mobends.core.configuration.ClientConfig;
import calnolor.mobends.core.data.EntityDatabase;
import calnolor.mobends.core.data.LivingEntityData;
import calnolor.mobends.core.definition.DefinedEntityData;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.core.types.EntityTypeRegistry;
import calnolor.mobends.standard.client.renderer.entity.SwordTrail;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4fc;

public final class BendsRenderer
{
    /**
     * Data and model of the pending draw; skipsPartDraw reports nothing unless both are set.
     */
    @javax.annotation.Nullable
    private static DefinedEntityData<?> markedData;
    @javax.annotation.Nullable
    private static EntityModel<?> markedModel;
    /**
     * Frame and body yaw handed to DefinedRenderer.transformModel and SwordTrail.capture when the
     * marked draw is rendered.
     */
    @javax.annotation.Nullable
    private static Matrix4fc markedEntityFrame;
    private static float markedBodyYaw;
    /**
     * Cached root of the marked model. markedRootKnown is kept apart because null is also a valid
     * cached answer, meaning no defined parts.
     */
    @javax.annotation.Nullable
    private static ModelPart markedRoot;
    private static boolean markedRootKnown;
    /**
     * Set once at least one part draw was suppressed; drawIfSkipped renders only when it is true.
     */
    private static boolean skippedPartDraw;

    private BendsRenderer()
    {
    }

    /**
     * Leaves the cached root and the skip flag as they are; only clearBentDraw resets them.
     */
    public static void markBentDraw(DefinedEntityData<?> data, EntityModel<?> model, Matrix4fc entityFrame, float bodyYaw)
    {
        markedData = data;
        markedModel = model;
        markedEntityFrame = entityFrame;
        markedBodyYaw = bodyYaw;
    }

    /**
     * markedBodyYaw is not reset here, and drawMarked depends on that because it reads the value
     * after clearing.
     */
    public static void clearBentDraw()
    {
        markedData = null;
        markedModel = null;
        markedEntityFrame = null;
        markedRoot = null;
        markedRootKnown = false;
        skippedPartDraw = false;
    }

    /**
     * Returns true for the root itself or for any part whose ModelRoots.rootOfPart is that root,
     * and records the skip. It returns false when nothing is marked or when partsFor finds no
     * parts.
     */
    public static boolean skipsPartDraw(ModelPart part)
    {
        DefinedEntityData<?> data = markedData;
        EntityModel<?> model = markedModel;
        if (data == null || model == null) return false;

        // The root of the marked model is resolved once per marked draw.
        if (!markedRootKnown)
        {
            markedRootKnown = true;
            // partsFor is used only as a null test here, but on its first success it can also make
            // the data adopt the part positions.
            markedRoot = partsFor(data, model) != null ? DefinedModel.rootOf(model) : null;
        }

        ModelPart root = markedRoot;
        if (root != null && (part == root || ModelRoots.rootOfPart(part) == root))
        {
            skippedPartDraw = true;
            return true;
        }
        return false;
    }

    public static void drawIfSkipped(EntityModel<?> model, PoseStack poseStack, VertexConsumer consumer,
                                     int packedLight, int packedOverlay, int color)
    {
        // The identity check stops a draw of some other model from using up the mark.
        if (skippedPartDraw && markedModel == model)
        {
            drawMarked(model, poseStack, consumer, packedLight, packedOverlay, color);
        }
    }

    /**
     * Returns false and keeps the mark when nothing is marked or the model differs. Otherwise the
     * mark is used exactly once, even if renderModel then returns false.
     */
    public static boolean drawMarked(EntityModel<?> model, PoseStack poseStack, VertexConsumer consumer,
                                     int packedLight, int packedOverlay, int color)
    {
        DefinedEntityData<?> data = markedData;
        Matrix4fc entityFrame = markedEntityFrame;
        if (data == null || entityFrame == null || markedModel != model) return false;
        // Once the mark is cleared, any skipsPartDraw call made during the render below returns
        // false.
        clearBentDraw();
        return renderModel(data, model, entityFrame, markedBodyYaw, poseStack, consumer, packedLight, packedOverlay, color);
    }

    @javax.annotation.Nullable
    public static DefinedEntityData<?> beforeRender(LivingEntity entity, EntityModel<?> model,
                                                    float partialTicks)
    {
        // Preview entities take their selection and data from PreviewWorld instead of the registry
        // and EntityDatabase.
        boolean preview = PreviewWorld.isPreview(entity);
        EntityTypeRegistry.Selection selection =
                preview ? PreviewWorld.getSelection(entity) : EntityTypeRegistry.INSTANCE.select(entity);
        if (selection == null ||
                selection.model() == null ||
                selection.dataFactory() == null)
        {
            return null;
        }
        if (!selection.model().bends(model)) return null;
        String key = selection.model().key();
        // && binds tighter than ||, so a null key skips only the isAnimated test. The
        // keepsEntityVanilla test on the registry id applies to every entity.
        if (key != null && !ClientConfig.INSTANCE.isAnimated(key)
                || ClientConfig.INSTANCE.keepsEntityVanilla(
                        BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString()))
        {
            return null;
        }

        LivingEntityData<LivingEntity> data = preview
                ? PreviewWorld.getOrMakeData(selection.dataFactory(), entity)
                : EntityDatabase.instance.getOrMake(selection.dataFactory(), entity);
        // Data that is not a DefinedEntityData falls back to normal drawing.
        if (!(data instanceof DefinedEntityData<?> definedData)) return null;

        // Arguments are captured before animate, so the animation reads this frame's yaw, pitch
        // and swing.
        captureRenderArguments(entity, partialTicks, definedData);
        definedData.animate();

        // Checked after animate, so the data is still animated when normal drawing is chosen.
        if (definedData.wantsVanilla()) return null;
        return definedData;
    }

    /**
     * Returns false without touching the stack when there are no parts. The push and pop keep the
     * model transform from leaking into later draws.
     */
    private static boolean renderModel(DefinedEntityData<?> data, EntityModel<?> model,
                                       Matrix4fc entityFrame, float bodyYaw,
                                       PoseStack poseStack, VertexConsumer consumer,
                                       int packedLight, int packedOverlay, int color)
    {
        DefinedModel parts = partsFor(data, model);
        if (parts == null) return false;

        poseStack.m_85836_();
        DefinedRenderer.transformModel(data, model, poseStack, entityFrame, bodyYaw);
        SwordTrail.capture(data, model, parts, entityFrame, bodyYaw, poseStack);
        // babyLayout is passed only when the entity's m_6162_() is true; otherwise the layout is
        // null.
        parts.render(data, poseStack, consumer, packedLight, packedOverlay, color,
                data.getEntity().m_6162_() ? parts.babyLayout() : null);
        poseStack.m_85849_();
        return true;
    }

    /**
     * When the definition names a model, the live model must be an instance of modelClass or the
     * result is null. Positions are adopted at most once per parts object.
     */
    @Nullable
    static DefinedModel partsFor(DefinedEntityData<?> data, EntityModel<?> model)
    {
        EntityModelDefinition definition = data.getDefinition();
        if (definition.model != null)
        {
            Class<?> ownerClass = definition.modelClass();
            if (ownerClass == null || !ownerClass.isInstance(model)) return null;
        }
        DefinedModel parts = DefinedModel.of(definition, model);
        if (parts == null) return null;
        if (!data.hasAdoptedPositionsOf(parts))
        {
            data.adoptPositions(parts, parts.positions());
        }
        return parts;
    }

    /**
     * Stores net head yaw, head pitch, limb swing and swing progress on the data for the animation
     * to read.
     */
    private static void captureRenderArguments(LivingEntity entity, float partialTicks, LivingEntityData<?> data)
    {
        boolean shouldSit = entity.m_20159_();
        float bodyYaw = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);
        float headYaw = Mth.m_14189_(partialTicks, entity.f_20886_, entity.f_20885_);
        float netHeadYaw = headYaw - bodyYaw;
        // Riding a living vehicle: the body yaw follows the vehicle, then is recomputed from
        // clampedNetHeadYaw.
        if (shouldSit && entity.m_20202_() instanceof LivingEntity livingVehicle)
        {
            bodyYaw = Mth.m_14189_(partialTicks, livingVehicle.f_20884_, livingVehicle.f_20883_);
            netHeadYaw = headYaw - bodyYaw;
            float wrappedNetHeadYaw = Mth.m_14177_(netHeadYaw);
            float clampedNetHeadYaw = Mth.m_14036_(wrappedNetHeadYaw, -85.0F, 85.0F);
            bodyYaw = headYaw - clampedNetHeadYaw;
            // 2500 is 50 squared, so the body turns an extra 20% toward the head only when
            // clampedNetHeadYaw exceeds 50 in magnitude. Net yaw then becomes 0.8 times
            // clampedNetHeadYaw, e.g. 60 gives 48.
            if (clampedNetHeadYaw * clampedNetHeadYaw > 2500.0F)
            {
                bodyYaw += clampedNetHeadYaw * 0.2F;
            }
            netHeadYaw = headYaw - bodyYaw;
        }
        float headPitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        // When LivingEntityRenderer.m_194453_ holds for the entity, pitch and net yaw both flip
        // sign.
        if (LivingEntityRenderer.m_194453_(entity))
        {
            headPitch *= -1.0F;
            netHeadYaw *= -1.0F;
        }

        float swingAmount = 0.0F;
        float swing = 0.0F;
        // Sitting entities, or those failing m_6084_, keep both swing values at 0. swingAmount is
        // capped at 1.
        if (!shouldSit && entity.m_6084_())
        {
            swingAmount = Math.min(entity.f_267362_.m_267711_(partialTicks), 1.0F);
            swing = entity.f_267362_.m_267590_(partialTicks);

            if (entity.m_6162_())
            {
                // Triple swing speed under the same m_6162_ test that selects babyLayout.
                swing *= 3.0F;
            }
        }

        // Both angles are wrapped with Mth.m_14177_ before storing, so the stored values do not
        // depend on how many full turns the raw yaw holds.
        data.headYaw = Mth.m_14177_(netHeadYaw);
        data.headPitch = Mth.m_14177_(headPitch);
        data.limbSwing = swing;
        data.limbSwingAmount = swingAmount;
        data.swingProgress = entity.m_21324_(partialTicks);
    }
}
