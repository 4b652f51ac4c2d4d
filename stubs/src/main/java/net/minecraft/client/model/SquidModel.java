// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.SquidModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class SquidModel<T extends Entity> extends HierarchicalModel<T>
{
    private final ModelPart root;
    private final ModelPart[] tentacles = new ModelPart[8];

    public SquidModel(ModelPart root)
    {
        this.root = root;
        for (int i = 0; i < 8; i++)
        {
            tentacles[i] = root.m_171324_("tentacle" + i);
        }
    }

    /**
     * Returns the built part tree itself, where the game's createBodyLayer returns a 64 by 32
     * LayerDefinition that is baked into parts later.
     */
    public static ModelPart createBody()
    {
        ModelPart root = ModelPart.of(0, 0, 0)
                .with("body", ModelPart.of(0, 8, 0, new ModelPart.Cube(0, 0, -6, -8, -6, 12, 16, 12, 0)));
        for (int i = 0; i < 8; i++)
        {
            float angle = i * (float) Math.PI * 2.0F / 8.0F;
            root.with("tentacle" + i, ModelPart.of(Mth.m_14089_(angle) * 5.0F, 15, Mth.m_14031_(angle) * 5.0F,
                    new ModelPart.Cube(48, 0, -1, 0, -1, 2, 18, 2, 0)).rotated(0, (float) Math.PI / 2 - angle, 0));
        }
        return root;
    }

    @Override
    public ModelPart m_142109_()
    {
        return root;
    }

    /** The tentacle angle comes as ageInTicks. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        for (ModelPart tentacle : tentacles)
        {
            tentacle.f_104203_ = ageInTicks;
        }
    }
}
