// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HorseModel (plain, for running the mod outside the game).
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The horse: a head on a long body (neck, legs and tail are not modelled here). */
public class HorseModel<T extends Entity> extends AgeableListModel<T>
{
    private final ModelPart head, body;

    public HorseModel(ModelPart root)
    {
        super(true, 16.2F, 1.36F, 2.7272F, 2.0F, 20.0F);
        head = root.m_171324_("head");
        body = root.m_171324_("body");
    }

    /** The part tree at rest. */
    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 4, -12, new ModelPart.Cube(0, 13, -3, -11, -2, 6, 5, 7, 0)))
                .with("body", ModelPart.of(0, 11, 5, new ModelPart.Cube(0, 32, -5, -8, -17, 10, 10, 22, 0.05F)));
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
