// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.AgeableListModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E>
{
    /** scaleHead */
    private final boolean f_102007_;
    /** babyYHeadOffset, babyZHeadOffset (1/16 block) */
    private final float f_170338_, f_170339_;
    /** babyHeadScale, babyBodyScale */
    private final float f_102010_, f_102011_;
    /** bodyYOffset (1/16 block) */
    private final float f_102012_;

    protected AgeableListModel(boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset, float babyHeadScale,
                               float babyBodyScale, float bodyYOffset)
    {
        f_102007_ = scaleHead;
        f_170338_ = babyYHeadOffset;
        f_170339_ = babyZHeadOffset;
        f_102010_ = babyHeadScale;
        f_102011_ = babyBodyScale;
        f_102012_ = bodyYOffset;
    }

    protected AgeableListModel()
    {
        this(false, 5.0F, 2.0F, 2.0F, 2.0F, 24.0F);
    }

    /** headParts */
    protected Iterable<ModelPart> m_5607_()
    {
        // Empty here, so a subclass that overrides neither list draws nothing; in Minecraft both
        // part lists are abstract.
        return List.of();
    }

    /** bodyParts */
    protected Iterable<ModelPart> m_5608_()
    {
        return List.of();
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha)
    {
        poseStack.m_85836_();
        if (f_102610_)
        {
            if (f_102007_)
            {
                float s = 1.5F / f_102010_;
                poseStack.m_85841_(s, s, s);
            }
            poseStack.m_252880_(0.0F, f_170338_ / 16.0F, f_170339_ / 16.0F);
        }
        draw(m_5607_(), poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
        poseStack.m_85836_();
        if (f_102610_)
        {
            float s = 1.0F / f_102011_;
            poseStack.m_85841_(s, s, s);
            poseStack.m_252880_(0.0F, f_102012_ / 16.0F, 0.0F);
        }
        draw(m_5608_(), poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    private static void draw(Iterable<ModelPart> parts, PoseStack poseStack, VertexConsumer buffer, int packedLight,
                             int packedOverlay, float red, float green, float blue, float alpha)
    {
        for (ModelPart part : parts)
        {
            part.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
