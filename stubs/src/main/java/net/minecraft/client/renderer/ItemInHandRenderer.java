// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ItemInHandRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer
{
    private static final ModelPart.Cube ITEM = new ModelPart.Cube(0, 0, -2, -2, -2, 4, 4, 4, 0);

    /** renderItem: a cube textured with the item's id */
    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                          PoseStack poseStack, MultiBufferSource buffers, int packedLight)
    {
        if (stack.m_41619_())
        {
            return;
        }
        // Minecraft renders the item's model; here one cube textured by the item id, ignoring
        // context and hand.
        RenderType type = RenderType.m_110458_(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
        ITEM.m_171332_(poseStack.m_85850_(), buffers.m_6299_(type), packedLight, 10 << 16,
                1.0F, 1.0F, 1.0F, 1.0F);
    }
}
