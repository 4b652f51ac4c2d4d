// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.AxolotlModel (plain, for running the mod outside the game).
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The axolotl: a flat head on a long body (limbs and gills are not modelled here). */
public class AxolotlModel<T extends Entity> extends AgeableListModel<T>
{
    private final ModelPart head, body;

    public AxolotlModel(ModelPart root)
    {
        super(true, 8.0F, 3.75F);
        head = root.m_171324_("head");
        body = root.m_171324_("body");
    }

    /** The part tree at rest. */
    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("head", ModelPart.of(0, 20, -5, new ModelPart.Cube(0, 1, -4, -3, -5, 8, 5, 5, 0)))
                .with("body", ModelPart.of(0, 20, 5, new ModelPart.Cube(0, 11, -4, -2, -9, 8, 4, 10, 0)));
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
