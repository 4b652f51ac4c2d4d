// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.EntityModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model
{
    /** riding */
    public boolean f_102609_;
    /** young */
    public boolean f_102610_ = true;

    /** setupAnim */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch)
    {
    }

    /** copyPropertiesTo */
    public void m_102624_(EntityModel<T> other)
    {
        // Copies riding and young only; Minecraft also copies the attack time.
        other.f_102609_ = f_102609_;
        other.f_102610_ = f_102610_;
    }

    /** Turns the head to the look (degrees). */
    protected static void look(ModelPart head, float netHeadYaw, float headPitch)
    {
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }
}
