// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M>
{
    /** model */
    protected M f_115290_;
    /** layers */
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    protected LivingEntityRenderer(EntityRenderDispatcher dispatcher, M model)
    {
        super(dispatcher);
        this.f_115290_ = model;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer)
    {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_()
    {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
                        int packedLight)
    {
        poseStack.m_85836_();
        boolean riding = entity.m_20159_();
        f_115290_.f_102609_ = riding;
        f_115290_.f_102610_ = entity.m_6162_();
        float bodyRot = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float headRot = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_);
        float netHeadYaw = headRot - bodyRot;
        if (riding && entity.m_20202_() instanceof LivingEntity vehicle)
        {
            bodyRot = Mth.m_14189_(partialTick, vehicle.f_20884_, vehicle.f_20883_);
            float clamped = Mth.m_14036_(Mth.m_14177_(headRot - bodyRot), -85.0F, 85.0F);
            bodyRot = headRot - clamped;
            if (clamped * clamped > 2500.0F)
            {
                bodyRot += clamped * 0.2F;
            }
            netHeadYaw = headRot - bodyRot;
        }
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        if (m_194453_(entity))
        {
            headPitch *= -1.0F;
            netHeadYaw *= -1.0F;
        }
        float ageInTicks = entity.f_19797_ + partialTick;
        // Minecraft calls a scale hook between setupRotations and the flip and handles sleeping
        // and freezing poses; this stub has neither.
        m_7523_(entity, poseStack, ageInTicks, bodyRot, partialTick);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        float limbSwingAmount = 0.0F;
        float limbSwing = 0.0F;
        if (!riding && entity.m_6084_())
        {
            limbSwingAmount = Math.min(entity.f_267362_.m_267711_(partialTick), 1.0F);
            limbSwing = entity.f_267362_.m_267590_(partialTick);
            if (entity.m_6162_())
            {
                limbSwing *= 3.0F;
            }
        }
        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // An invisible entity is skipped outright here; Minecraft still draws it translucent when
        // the viewer can see it.
        if (!entity.m_20145_())
        {
            f_115290_.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), packedLight,
                    m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (RenderLayer<T, M> layer : f_115291_)
        {
            layer.m_6494_(poseStack, buffers, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks,
                    netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
        // The base render draws nothing here, so no name tag appears.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    /** setupRotations */
    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float bodyRot, float partialTick)
    {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyRot));
        if (entity.f_20919_ > 0)
        {
            float fall = Math.min((float) Math.sqrt((entity.f_20919_ + partialTick - 1.0F) / 20.0F * 1.6F), 1.0F);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(fall * 90.0F));
        }
        else if (m_194453_(entity))
        {
            poseStack.m_252880_(0.0F, entity.m_20206_() + 0.1F, 0.0F);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        }
    }

    /** getOverlayCoords */
    public static int m_115338_(LivingEntity entity, float whiteOverlay)
    {
        return (int) (whiteOverlay * 15.0F) | (entity.f_20916_ > 0 || entity.f_20919_ > 0 ? 3 : 10) << 16;
    }

    /** isEntityUpsideDown */
    public static boolean m_194453_(LivingEntity entity)
    {
        // Reads only the custom name, unstripped; Minecraft also checks players' own names, strips
        // formatting and needs a player's cape part shown.
        Component name = entity.m_7770_();
        return name != null && ("Dinnerbone".equals(name.getString()) || "Grumm".equals(name.getString()));
    }
}
