// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.PlayerModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T>
{
    public final ModelPart leftSleeve, rightSleeve, leftPants, rightPants, jacket;
    /** cloak */
    private final ModelPart f_103373_;
    /** slim */
    private final boolean f_103380_;
    private final List<ModelPart> parts = new ArrayList<>();

    public PlayerModel(ModelPart root, boolean slim)
    {
        super(root);
        f_103380_ = slim;
        f_103373_ = root.m_171324_("cloak");
        leftSleeve = root.m_171324_("left_sleeve");
        rightSleeve = root.m_171324_("right_sleeve");
        leftPants = root.m_171324_("left_pants");
        rightPants = root.m_171324_("right_pants");
        jacket = root.m_171324_("jacket");
        // Only head and body parts fill this list here, so the ear and cloak are never picked,
        // whereas Minecraft collects every non-empty part of the root tree.
        m_5607_().forEach(parts::add);
        m_5608_().forEach(parts::add);
    }

    public static ModelPart createPlayer(float inflate, boolean slim)
    {
        float arm = slim ? 3 : 4, armY = slim ? 2.5F : 2.0F, grown = inflate + 0.25F;
        return createHumanoid(inflate)
                .with("ear", ModelPart.of(0, 0, 0, new ModelPart.Cube(24, 0, -3, -6, -1, 6, 6, 1, inflate)))
                .with("cloak", ModelPart.of(0, 0, 0, new ModelPart.Cube(0, 0, -5, 0, -1, 10, 16, 1, inflate)))
                .with("right_arm", ModelPart.of(-5, armY, 0, new ModelPart.Cube(40, 16, 1 - arm, -2, -2, arm, 12, 4, inflate)))
                .with("left_arm", ModelPart.of(5, armY, 0, new ModelPart.Cube(32, 48, -1, -2, -2, arm, 12, 4, inflate)))
                .with("right_sleeve", ModelPart.of(-5, armY, 0, new ModelPart.Cube(40, 32, 1 - arm, -2, -2, arm, 12, 4, grown)))
                .with("left_sleeve", ModelPart.of(5, armY, 0, new ModelPart.Cube(48, 48, -1, -2, -2, arm, 12, 4, grown)))
                .with("left_leg", ModelPart.of(1.9F, 12, 0, new ModelPart.Cube(16, 48, -2, 0, -2, 4, 12, 4, inflate)))
                .with("right_pants", ModelPart.of(-1.9F, 12, 0, new ModelPart.Cube(0, 32, -2, 0, -2, 4, 12, 4, grown)))
                .with("left_pants", ModelPart.of(1.9F, 12, 0, new ModelPart.Cube(0, 48, -2, 0, -2, 4, 12, 4, grown)))
                .with("jacket", ModelPart.of(0, 0, 0, new ModelPart.Cube(16, 32, -4, 0, -2, 8, 12, 4, grown)));
    }

    @Override
    protected Iterable<ModelPart> m_5608_()
    {
        return List.of(f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_, leftPants, rightPants, leftSleeve,
                rightSleeve, jacket);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        leftPants.m_104315_(f_102814_);
        rightPants.m_104315_(f_102813_);
        leftSleeve.m_104315_(f_102812_);
        rightSleeve.m_104315_(f_102811_);
        jacket.m_104315_(f_102810_);
        // The chest slot is not checked here, whereas Minecraft moves the cloak to other offsets
        // when the player wears chest armor.
        f_103373_.f_104202_ = f_102817_ ? 1.4F : 0.0F;
        f_103373_.f_104201_ = f_102817_ ? 1.85F : 0.0F;
    }

    /** renderCloak */
    public void m_103411_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay)
    {
        f_103373_.m_104306_(poseStack, buffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack)
    {
        ModelPart part = getArm(arm);
        float shift = f_103380_ ? 0.5F * (arm == HumanoidArm.RIGHT ? 1 : -1) : 0.0F;
        part.f_104200_ += shift;
        part.m_104299_(poseStack);
        part.f_104200_ -= shift;
    }

    public ModelPart getRandomModelPart(RandomSource random)
    {
        return parts.get(random.m_188503_(parts.size()));
    }
}
