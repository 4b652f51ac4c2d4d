// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.OcelotModel (plain, for running the mod outside the game).
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The ocelot: a head on a long body (legs and tail are not modelled here). */
public class OcelotModel<T extends Entity> extends AgeableListModel<T>
{
    private final ModelPart head, body;

    public OcelotModel(ModelPart root)
    {
        super(true, 10.0F, 4.0F);
        head = root.m_171324_("head");
        body = root.m_171324_("body");
    }

    /** The part tree at rest. */
    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 15, -9, new ModelPart.Cube(0, 0, -2.5F, -2, -3, 5, 4, 5, 0)))
                .with("body", ModelPart.of(0, 12, -10, new ModelPart.Cube(20, 0, -2, 3, -8, 4, 16, 6, 0)));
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
