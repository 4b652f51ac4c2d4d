// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.BeeModel (plain, for running the mod outside the game).
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The bee: a small head and a round body (wings, legs and stinger are not modelled here). */
public class BeeModel<T extends Entity> extends AgeableListModel<T>
{
    private final ModelPart head, body;

    public BeeModel(ModelPart root)
    {
        super(false, 24.0F, 0.0F);
        head = root.m_171324_("head");
        body = root.m_171324_("body");
    }

    /** The part tree at rest. */
    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 19, -5, new ModelPart.Cube(3, 3, -1, -1, -1, 2, 2, 2, 0)))
                .with("body", ModelPart.of(0, 19, 0, new ModelPart.Cube(0, 0, -3.5F, -4, -5, 7, 7, 10, 0)));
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
