// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ShulkerModel (plain, for running the mod outside the game).
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The shulker: a shell base and lid around a head. */
public class ShulkerModel<T extends Entity> extends ListModel<T>
{
    private final ModelPart base, lid, head;

    public ShulkerModel(ModelPart root)
    {
        base = root.m_171324_("base");
        lid = root.m_171324_("lid");
        head = root.m_171324_("head");
    }

    /** The part tree at rest. */
    public static ModelPart createBody()
    {
        return ModelPart.of(0, 0, 0)
                .with("lid", ModelPart.of(0, 24, 0, new ModelPart.Cube(0, 0, -8, -16, -8, 16, 12, 16, 0)))
                .with("base", ModelPart.of(0, 24, 0, new ModelPart.Cube(0, 28, -8, -8, -8, 16, 8, 16, 0)))
                .with("head", ModelPart.of(0, 12, 0, new ModelPart.Cube(0, 52, -3, 0, -3, 6, 6, 6, 0)));
    }

    @Override
    public Iterable<ModelPart> m_6195_()
    {
        return List.of(base, lid);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }
}
