package calnolor.mobends.core.client.definition;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.client.VanillaDraw;
import calnolor.mobends.core.definition.DefinedEntityData;
import calnolor.mobends.core.math.Quaternion;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.RandomSource;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * One bone of a bent model: the cubes of its vanilla part, placed at the part's rest pose and then moved
 * by the bone's animated transform. Vanilla's own animation of the part is not used.
 */
public final class DefinedModelPart
{
    final String name;
    /** The vanilla part: its cubes are drawn, and only while it is visible. */
    final ModelPart visibleWith;
    @Nullable
    DefinedModelPart parent;
    final List<DefinedModelPart> children = new ArrayList<>();
    /** The pieces past this part when it is split, in order; each hangs off the one before. */
    List<DefinedModelPart> segments = List.of();
    /** When split: the quads of this piece's share of the cubes, drawn instead of them (see DefinedModelBuilder.split). */
    @Nullable
    List<float[][]> share;
    /** The vanilla children that aren't bones and hold none, drawn with this part. */
    final List<ModelPart> extras = new ArrayList<>();
    private final List<ModelPart.Cube> cubes;
    private final int slot;
    private final float[] position;
    private final Quaternionf restRotation;

    DefinedModelPart(String name, ModelPart vanilla, List<ModelPart.Cube> cubes, int slot, float[] position,
                     Quaternionf restRotation)
    {
        this.name = name;
        this.visibleWith = vanilla;
        this.cubes = cubes;
        this.slot = slot;
        this.position = position;
        this.restRotation = restRotation;
    }

    public static Quaternionf toJoml(Quaternion rotation)
    {
        return new Quaternionf(rotation.x, rotation.y, rotation.z, rotation.w);
    }

    /**
     * Applies the parents' frames, then this part's, with its place moved by the nudge (in model pixels), as
     * vanilla moves slim arms.
     */
    void applyVanillaFrame(PoseStack poseStack, DefinedEntityData<?> data, float nudgeX, float nudgeY, float nudgeZ)
    {
        if (parent != null)
        {
            parent.applyFrame(poseStack, data);
        }
        place(poseStack, data, nudgeX, nudgeY, nudgeZ);
    }

    /** Applies the animated frames of the parents and of this part. */
    void applyFrame(PoseStack poseStack, DefinedEntityData<?> data)
    {
        applyVanillaFrame(poseStack, data, 0.0F, 0.0F, 0.0F);
    }

    /** Applies the animated offset and rotation of this part from its rest pose. */
    void applyLocalTransform(PoseStack poseStack, DefinedEntityData<?> data)
    {
        DefinedEntityData.Transform transform = data.transform(slot);
        poseStack.m_252880_(transform.position.getX() / 16.0F, transform.position.getY() / 16.0F,
                transform.position.getZ() / 16.0F);
        VanillaDraw.rotate(poseStack, toJoml(transform.rotation.getSmooth()));
    }

    private void place(PoseStack poseStack, DefinedEntityData<?> data, float nudgeX, float nudgeY, float nudgeZ)
    {
        float[] at = data.positionOf(name, position);
        poseStack.m_252880_((at[0] + nudgeX) / 16.0F, (at[1] + nudgeY) / 16.0F, (at[2] + nudgeZ) / 16.0F);
        VanillaDraw.rotate(poseStack, restRotation);
        applyLocalTransform(poseStack, data);
    }

    boolean hasBoxes()
    {
        return !cubes.isEmpty();
    }

    /** One of the part's cubes, at random; only for a part with boxes. */
    ModelPart.Cube stuckCube(RandomSource random)
    {
        return cubes.get(random.m_188503_(cubes.size()));
    }

    /** Draws this part and what hangs from it; the caller has applied the frame above it. */
    void renderAsRoot(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color,
                      DefinedEntityData<?> data)
    {
        render(poseStack, consumer, packedLight, packedOverlay, (color >> 16 & 0xFF) / 255.0F,
                (color >> 8 & 0xFF) / 255.0F, (color & 0xFF) / 255.0F, (color >>> 24) / 255.0F, data);
    }

    private void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                        float red, float green, float blue, float alpha, DefinedEntityData<?> data)
    {
        if (!visibleWith.f_104207_)
        {
            return;
        }
        poseStack.m_85836_();
        place(poseStack, data, 0.0F, 0.0F, 0.0F);
        if (!visibleWith.f_233556_)
        {
            if (share != null)
            {
                drawShare(poseStack.m_85850_(), consumer, light, overlay, red, green, blue, alpha);
            }
            else
            {
                for (ModelPart.Cube cube : cubes)
                {
                    cube.m_171332_(poseStack.m_85850_(), consumer, light, overlay, red, green, blue, alpha);
                }
            }
        }
        for (ModelPart extra : extras)
        {
            extra.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
        }
        for (DefinedModelPart child : children)
        {
            child.render(poseStack, consumer, light, overlay, red, green, blue, alpha, data);
        }
        poseStack.m_85849_();
    }

    private void drawShare(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                           float red, float green, float blue, float alpha)
    {
        for (float[][] quad : share)
        {
            Vector3f normal = pose.m_252943_().transform(new Vector3f(quad[0][5], quad[0][6], quad[0][7]));
            for (float[] corner : quad)
            {
                Vector4f at = pose.m_252922_().transform(new Vector4f(corner[0] / 16.0F, corner[1] / 16.0F,
                        corner[2] / 16.0F, 1.0F));
                consumer.m_5954_(at.x, at.y, at.z, red, green, blue, alpha, corner[3], corner[4], overlay, light,
                        normal.x, normal.y, normal.z);
            }
        }
    }
}
