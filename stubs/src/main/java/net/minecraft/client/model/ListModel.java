// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ListModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class ListModel<E extends Entity> extends EntityModel<E>
{
    /** parts */
    public Iterable<ModelPart> m_6195_()
    {
        // Returns an empty list in this stub; in Minecraft this method is abstract and each model
        // supplies its own parts.
        return List.of();
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha)
    {
        for (ModelPart part : m_6195_())
        {
            part.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
