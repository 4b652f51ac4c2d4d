package calnolor.mobends.core.client.definition;

import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.client.VanillaDraw;
import calnolor.mobends.core.client.event.DataUpdateHandler;
import calnolor.mobends.core.data.RemoteFlight;
import calnolor.mobends.core.definition.DefinedEntityData;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.core.math.vector.Vec3f;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionf;

/**
 * Applies a definition's animated root and center transforms to the renderer's
 * pose stack.
 */
public final class DefinedRenderer
{
    /** Native model units are 1/16 of a block. */
    private static final float SCALE = 1 / 16f;

    private DefinedRenderer() { }

    /**
     * Whether a player's swimming tilt is replaced: players in water are instead
     * dropped in proportion to their swim amount.
     */
    public static boolean replacesSwimmingTilt(LivingEntity entity)
    {
        return entity instanceof Player && entity.m_20069_();
    }

    private static float swimmingDrop(LivingEntity entity)
    {
        if (!replacesSwimmingTilt(entity))
            return 0.0F;

        float swimAmount = entity.m_20998_(DataUpdateHandler.partialTicks);
        // No swim amount means no drop, and the m_20236_ calls are skipped.
        if (swimAmount <= 0.0F)
            return 0.0F;

        float drop = entity.m_20236_(Pose.STANDING)
                - entity.m_20236_(Pose.SWIMMING);
        // With a swim amount of 0.5, an m_20236_ difference of 1.2 and an m_6134_ of 1.0, the
        // model drops 0.6 blocks. Divides by m_6134_ unchecked.
        return swimAmount * drop / entity.m_6134_();
    }

    /**
     * Transforms the renderer's pose stack by the entity's animated root and
     * center transforms, applied without the body yaw, so that the model parts
     * drawn afterwards follow the animation. Expects the vanilla entity
     * transform already applied.
     *
     * @param data        the entity data holding the smoothed bone transforms
     * @param model       the model being rendered, consulted for quirks of
     *                    humanoid models
     * @param poseStack   the renderer's stack
     * @param entityFrame the entity's frame, as the renderer applied it
     * @param bodyYaw     body yaw in degrees
     */
    public static void transformModel(DefinedEntityData<?> data, EntityModel<?> model,
                                      PoseStack poseStack, Matrix4fc entityFrame, float bodyYaw)
    {
        LivingEntity entity = data.getEntity();
        EntityModelDefinition definition = data.getDefinition();

        // Return to the entity frame, keeping the transform from it into the
        // model to re-apply afterwards.
        Matrix4f toModel = new Matrix4f(entityFrame).invertAffine()
                        .mul(poseStack.m_85850_().m_252922_());
        // toModel is inverse(entityFrame) times the current pose. Multiplying by its inverse
        // brings the stack back to entityFrame. A copy is inverted so toModel stays intact for the
        // end. Both matrices must be affine for invertAffine.
        VanillaDraw.mulPose(poseStack, new Matrix4f(toModel).invertAffine());

        // Undo the body yaw so the bone transforms apply unrotated.
        float yaw = (float) Math.toRadians(bodyYaw);
        // This undo and the re-apply below use the same yaw, so they cancel around the bone
        // transforms.
        VanillaDraw.rotate(poseStack, new Quaternionf().rotationY(-yaw));

        poseStack.m_252880_(0.0F, swimmingDrop(entity), 0.0F);

        // Bone offsets are in model units, scaled for babies.
        float globalScale = entity.m_6162_() ? definition.childScale : 1.0F;
        // A childScale of 0.5 gives s = 1/32, so a 16-unit offset moves half a block.
        float s = SCALE * globalScale;

        // Root transform first, then the center offset and the center rotation
        // about its pivot.
        poseStack.m_252880_(data.root.position.getX() * s, data.root.position.getY() * s,
                data.root.position.getZ() * s);
        // The root rotation comes before the center offset, so that offset moves along the rotated
        // axes.
        VanillaDraw.rotate(poseStack, DefinedModelPart.toJoml(data.root.rotation.getSmooth()));

        poseStack.m_252880_(data.center.position.getX() * s, data.center.position.getY() * s,
                data.center.position.getZ() * s);
        Vec3f pivot = data.getCenterPivot(new Vec3f());
        // Moving to the pivot and back makes the rotation turn about the pivot instead of the
        // origin. The pivot is applied unscaled by s.
        poseStack.m_252880_(pivot.x, pivot.y, pivot.z);
        VanillaDraw.rotate(poseStack, DefinedModelPart.toJoml(data.center.rotation.getSmooth()));
        poseStack.m_252880_(-pivot.x, -pivot.y, -pivot.z);

        // Applied after the center rotation, so the sneak offset follows the rotated axes.
        transformLocally(entity, definition, poseStack);

        // ...then re-apply the body yaw and the transform into the model.
        VanillaDraw.rotate(poseStack, new Quaternionf().rotationY(yaw));
        // Must be last before the quirk, so parts drawn afterwards are back in the model's frame.
        VanillaDraw.mulPose(poseStack, toModel);

        // Quirk: raise a humanoid model that has its crouching flag set.
        if (model instanceof HumanoidModel<?> humanoid && humanoid.f_102817_)
        {
            // Applied in the model's frame and not scaled by SCALE.
            poseStack.m_252880_(0.0F, 0.2F, 0.0F);
        }
    }

    private static void transformLocally(LivingEntity entity, EntityModelDefinition definition,
                                         PoseStack poseStack)
    {
        EntityModelDefinition.RendererSettings settings = definition.renderer;
        if (entity.m_6047_())
        {
            boolean flying = entity instanceof Player player && RemoteFlight.isFlying(player);
            // A null flyingSneakOffset falls back to sneakOffset.
            float sneakOffset = flying && settings.flyingSneakOffset != null
                    ? settings.flyingSneakOffset
                    : settings.sneakOffset;

            // A sneakOffset of 2 moves 0.125 blocks. childScale is not applied here.
            if (sneakOffset != 0)
                poseStack.m_252880_(0.0F, sneakOffset * SCALE, 0.0F);
        }
    }
}
