// Stand-in for GeckoLib 4's software.bernie.geckolib.renderer.GeoArmorRenderer.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.util.RenderUtils;

/** Draws each bone as a 2 px cube at its pivot; the armour bones follow the base model's parts. */
public class GeoArmorRenderer<T extends Item> extends HumanoidModel<LivingEntity>
{
    private final T animatable;
    private final List<GeoBone> roots;
    @Nullable
    private Entity currentEntity;
    @Nullable
    private HumanoidModel<?> baseModel;

    /**
     * Takes the root bones directly; GeckoLib's constructor takes a GeoModel and finds its bones
     * in the baked model at render time.
     */
    public GeoArmorRenderer(T animatable, List<GeoBone> roots)
    {
        super(createHumanoid(1.0F));
        this.animatable = animatable;
        this.roots = roots;
    }

    @Nullable
    private static GeoBone find(List<GeoBone> bones, String name)
    {
        for (GeoBone bone : bones)
        {
            GeoBone found = bone.getName().equals(name) ? bone : find(bone.getChildBones(), name);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /**
     * Keeps only the entity and the base model; GeckoLib's renderer stores the stack and the slot
     * as well.
     */
    public void prepForRender(@Nullable Entity entity, ItemStack stack, @Nullable EquipmentSlot slot,
                              @Nullable HumanoidModel<?> baseModel)
    {
        this.currentEntity = entity;
        this.baseModel = baseModel;
    }

    @Nullable
    public Entity getCurrentEntity()
    {
        return currentEntity;
    }

    /**
     * Returns the list of root bones; GeckoLib returns the GeoModel object instead.
     */
    public List<GeoBone> getGeoModel()
    {
        return roots;
    }

    @Nullable
    public GeoBone getHeadBone()
    {
        return find(roots, "armorHead");
    }

    @Nullable
    public GeoBone getBodyBone()
    {
        return find(roots, "armorBody");
    }

    @Nullable
    public GeoBone getRightArmBone()
    {
        return find(roots, "armorRightArm");
    }

    @Nullable
    public GeoBone getLeftArmBone()
    {
        return find(roots, "armorLeftArm");
    }

    @Nullable
    public GeoBone getRightLegBone()
    {
        return find(roots, "armorRightLeg");
    }

    @Nullable
    public GeoBone getLeftLegBone()
    {
        return find(roots, "armorLeftLeg");
    }

    @Nullable
    public GeoBone getRightBootBone()
    {
        return find(roots, "armorRightBoot");
    }

    @Nullable
    public GeoBone getLeftBootBone()
    {
        return find(roots, "armorLeftBoot");
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha)
    {
        if (baseModel != null)
        {
            follow(getHeadBone(), baseModel.f_102808_);
            follow(getBodyBone(), baseModel.f_102810_);
            follow(getRightArmBone(), baseModel.f_102811_);
            follow(getLeftArmBone(), baseModel.f_102812_);
            follow(getRightLegBone(), baseModel.f_102813_);
            follow(getLeftLegBone(), baseModel.f_102814_);
            follow(getRightBootBone(), baseModel.f_102813_);
            follow(getLeftBootBone(), baseModel.f_102814_);
        }
        RenderType type = RenderType.m_110458_(BuiltInRegistries.f_257033_.m_7981_(animatable));
        poseStack.m_85836_();
        // Bones are y-up around the feet; the entity model is y-down around the neck.
        poseStack.m_252880_(0.0F, 1.5F, 0.0F);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        for (GeoBone root : roots)
        {
            renderRecursively(poseStack, animatable, root, type, null, buffer, false, 0.0F, packedLight, packedOverlay,
                    red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    private static void follow(@Nullable GeoBone bone, ModelPart part)
    {
        if (bone != null)
        {
            bone.updateRotation(-part.f_104203_, -part.f_104204_, part.f_104205_);
            bone.updatePosition(part.f_104200_, -part.f_104201_, part.f_104202_);
        }
    }

    /**
     * Ignores renderType, bufferSource, isReRender and partialTick and draws one 2-pixel cube per
     * bone into the given buffer; GeckoLib's version draws the bone's own baked cubes and skips
     * hidden bones.
     */
    public void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType,
                                  @Nullable MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                                  float partialTick, int packedLight, int packedOverlay, float red, float green,
                                  float blue, float alpha)
    {
        poseStack.m_85836_();
        RenderUtils.prepMatrixForBone(poseStack, bone);
        new ModelPart.Cube(0, 0, bone.getPivotX() - 1, bone.getPivotY() - 1, bone.getPivotZ() - 1, 2, 2, 2, 0)
                .m_171332_(poseStack.m_85850_(), buffer, packedLight, packedOverlay, red, green, blue, alpha);
        for (GeoBone child : bone.getChildBones())
        {
            renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender, partialTick,
                    packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
