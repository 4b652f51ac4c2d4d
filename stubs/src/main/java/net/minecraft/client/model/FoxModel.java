// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.FoxModel (plain, for running the mod outside the game).
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The fox: a head on a slim body (legs and tail are not modelled here). */
public class FoxModel<T extends Entity> extends AgeableListModel<T>
{
    private final ModelPart head, body;

    public FoxModel(ModelPart root)
    {
        super(true, 8.0F, 3.35F);
        head = root.m_171324_("head");
        body = root.m_171324_("body");
    }

    /** The part tree at rest. */
    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(-1, 16.5F, -3, new ModelPart.Cube(1, 5, -3, -2, -5, 8, 6, 6, 0)))
                .with("body", ModelPart.of(0, 16, -6, new ModelPart.Cube(24, 15, -3, 3.999F, -3.5F, 6, 11, 6, 0)));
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
