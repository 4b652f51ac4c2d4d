// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.SpiderModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class SpiderModel<T extends Entity> extends HierarchicalModel<T>
{
    private static final String[] LEGS = {"hind", "middle_hind", "middle_front", "front"};
    private final ModelPart root, head;
    private final ModelPart[] rightLegs = new ModelPart[4], leftLegs = new ModelPart[4];

    public SpiderModel(ModelPart root)
    {
        this.root = root;
        head = root.m_171324_("head");
        for (int i = 0; i < 4; i++)
        {
            rightLegs[i] = root.m_171324_("right_" + LEGS[i] + "_leg");
            leftLegs[i] = root.m_171324_("left_" + LEGS[i] + "_leg");
        }
    }

    public static ModelPart createBody()
    {
        ModelPart root = ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 15, -3, new ModelPart.Cube(32, 4, -4, -4, -8, 8, 8, 8, 0)))
                .with("body0", ModelPart.of(0, 15, 0, new ModelPart.Cube(0, 0, -3, -3, -3, 6, 6, 6, 0)))
                .with("body1", ModelPart.of(0, 15, 9, new ModelPart.Cube(0, 12, -5, -4, -6, 10, 8, 12, 0)));
        for (int i = 0; i < 4; i++)
        {
            root.with("right_" + LEGS[i] + "_leg", ModelPart.of(-4, 15, 2 - i, new ModelPart.Cube(18, 0, -15, -1, -1, 16, 2, 2, 0)));
            root.with("left_" + LEGS[i] + "_leg", ModelPart.of(4, 15, 2 - i, new ModelPart.Cube(18, 0, -1, -1, -1, 16, 2, 2, 0)));
        }
        return root;
    }

    @Override
    public ModelPart m_142109_()
    {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        look(head, netHeadYaw, headPitch);
        for (int i = 0; i < 4; i++)
        {
            // The fan, the step and one fixed zRot for all legs are simpler than Minecraft's,
            // which gives each leg pair its own yRot and zRot and adds a sine-based lift to zRot.
            float fan = (i - 1.5F) * 0.3927F;
            float step = Mth.m_14089_(limbSwing * 1.3324F + (i % 2) * (float) Math.PI) * 0.4F * limbSwingAmount;
            rightLegs[i].f_104204_ = fan + step;
            leftLegs[i].f_104204_ = -fan - step;
            rightLegs[i].f_104205_ = -0.5890486F;
            leftLegs[i].f_104205_ = 0.5890486F;
        }
    }
}
