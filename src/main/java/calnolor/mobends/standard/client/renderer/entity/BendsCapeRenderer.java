package calnolor.mobends.standard.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Draws the player's cloak as a stack of strips, each turned a little further by a wave down the cape.
 */
public final class BendsCapeRenderer
{
    private static final int STRIPS = 4;
    /** Each strip is a slice of the 16 pixel cloak, textured from the same rows. */
    private static final float STRIP_HEIGHT = 16.0F / STRIPS;
    /** Largest turn of one strip against the one above, in radians. */
    private static final float AMPLITUDE = 0.12F;
    /** How far the wave lags from one strip to the next, in radians. */
    private static final float LAG = 0.9F;
    private static final ModelPart.Cube[] CUBES = new ModelPart.Cube[STRIPS];

    static
    {
        for (int k = 0; k < STRIPS; k++)
        {
            CUBES[k] = new ModelPart.Cube(0, (int) (k * STRIP_HEIGHT), -5.0F, 0.0F, -1.0F, 10.0F, STRIP_HEIGHT, 1.0F, 0.0F);
        }
    }

    private BendsCapeRenderer()
    {
    }

    /** Draws the cloak at its pivot and rotation, waved by the phase, in place of vanilla's renderCloak. */
    public static void render(ModelPart cloak, float phase, PoseStack poseStack, VertexConsumer buffer,
                              int packedLight, int packedOverlay)
    {
        if (!cloak.f_104207_)
        {
            return;
        }
        poseStack.m_85836_();
        cloak.m_104299_(poseStack);
        for (int k = 0; k < STRIPS; k++)
        {
            // Each strip hangs from the bottom edge of the one above and turns back about that edge, never into the body.
            poseStack.m_252781_(Axis.f_252529_.m_252961_(-AMPLITUDE * 0.5F * (1.0F + (float) Math.sin(phase - k * LAG))));
            CUBES[k].m_171332_(poseStack.m_85850_(), buffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
            poseStack.m_252880_(0.0F, STRIP_HEIGHT / 16.0F, 0.0F);
        }
        poseStack.m_85849_();
    }
}
