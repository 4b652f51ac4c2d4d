// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HoglinModel (plain, for running the mod outside the game).
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The hoglin: a big head on a heavy body (legs and tusks are not modelled here). */
public class HoglinModel<T extends Entity> extends AgeableListModel<T>
{
    private final ModelPart head, body;

    public HoglinModel(ModelPart root)
    {
        super(true, 8.0F, 6.0F, 1.9F, 2.0F, 24.0F);
        head = root.m_171324_("head");
        body = root.m_171324_("body");
    }

    /** The part tree at rest. */
    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 2, -12, new ModelPart.Cube(61, 1, -7, -3, -19, 14, 6, 19, 0)))
                .with("body", ModelPart.of(0, 7, 0, new ModelPart.Cube(1, 1, -8, -7, -13, 16, 14, 26, 0)));
    }

    @Override
    protected Iterable<ModelPart> m_5607_()
    {
        return List.of(head);
    }

    @Override
    protected Iterable<ModelPart> m_5608_()
    {
        return List.of(body);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }
}
