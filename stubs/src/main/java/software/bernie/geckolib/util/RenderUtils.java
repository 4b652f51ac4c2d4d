// Stand-in for GeckoLib 4's software.bernie.geckolib.util.RenderUtils.
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import software.bernie.geckolib.cache.object.GeoBone;

public final class RenderUtils
{
    /**
     * Translates, moves to the pivot and rotates in z, y, x order as GeckoLib does, but leaves out
     * the bone scaling GeckoLib applies before moving back from the pivot.
     */
    public static void prepMatrixForBone(PoseStack poseStack, GeoBone bone)
    {
        poseStack.m_252880_(-bone.getPosX() / 16.0F, bone.getPosY() / 16.0F, bone.getPosZ() / 16.0F);
        poseStack.m_252880_(bone.getPivotX() / 16.0F, bone.getPivotY() / 16.0F, bone.getPivotZ() / 16.0F);
        if (bone.getRotZ() != 0.0F)
        {
            poseStack.m_252781_(Axis.f_252403_.m_252961_(bone.getRotZ()));
        }
        if (bone.getRotY() != 0.0F)
        {
            poseStack.m_252781_(Axis.f_252436_.m_252961_(bone.getRotY()));
        }
        if (bone.getRotX() != 0.0F)
        {
            poseStack.m_252781_(Axis.f_252529_.m_252961_(bone.getRotX()));
        }
        poseStack.m_252880_(-bone.getPivotX() / 16.0F, -bone.getPivotY() / 16.0F, -bone.getPivotZ() / 16.0F);
    }
}
