// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart
{
    /** x, y, z: the pivot (1/16 block) */
    public float f_104200_, f_104201_, f_104202_;
    /** xRot, yRot, zRot in radians, applied Z then Y then X */
    public float f_104203_, f_104204_, f_104205_;
    /** visible */
    public boolean f_104207_ = true;
    /** skipDraw */
    public boolean f_233556_;
    /** cubes */
    private final List<Cube> f_104212_;
    /** children */
    private final Map<String, ModelPart> f_104213_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children)
    {
        this.f_104212_ = cubes;
        this.f_104213_ = children;
    }

    public static ModelPart of(float x, float y, float z, Cube... cubes)
    {
        ModelPart part = new ModelPart(List.of(cubes), new LinkedHashMap<>());
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
        return part;
    }

    public ModelPart with(String name, ModelPart child)
    {
        f_104213_.put(name, child);
        return this;
    }

    public ModelPart rotated(float xRot, float yRot, float zRot)
    {
        f_104203_ = xRot;
        f_104204_ = yRot;
        f_104205_ = zRot;
        return this;
    }

    /** getChild */
    public ModelPart m_171324_(String name)
    {
        ModelPart child = f_104213_.get(name);
        if (child == null)
        {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** hasChild */
    public boolean m_233562_(String name)
    {
        return f_104213_.containsKey(name);
    }

    /** getAllParts */
    public Stream<ModelPart> m_171331_()
    {
        return Stream.concat(Stream.of(this), f_104213_.values().stream().flatMap(ModelPart::m_171331_));
    }

    public Cube getRandomCube(RandomSource random)
    {
        return f_104212_.get(random.m_188503_(f_104212_.size()));
    }

    /** copyFrom */
    public void m_104315_(ModelPart other)
    {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    /** translateAndRotate */
    public void m_104299_(PoseStack poseStack)
    {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F)
        {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    /** render */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha)
    {
        if (!f_104207_ || f_104212_.isEmpty() && f_104213_.isEmpty())
        {
            return;
        }
        poseStack.m_85836_();
        m_104299_(poseStack);
        if (!f_233556_)
        {
            for (Cube cube : f_104212_)
            {
                cube.m_171332_(poseStack.m_85850_(), consumer, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
        for (ModelPart child : f_104213_.values())
        {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** A box in 1/16 block with its six quads, textured from a 64x64 box layout. */
    public static class Cube
    {
        // Corners are numbered by bits: 1 = max x, 2 = max y, 4 = max z. Each face lists its four corners.
        private static final int[][] FACES = {{5, 4, 0, 1}, {2, 3, 7, 6}, {0, 4, 6, 2}, {1, 0, 2, 3}, {5, 1, 3, 7}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};

        /** minX, minY, minZ, maxX, maxY, maxZ */
        public final float f_104335_, f_104336_, f_104337_, f_104338_, f_104339_, f_104340_;
        // Per face and corner: x, y, z, u, v.
        private final float[][][] quads = new float[6][4][];

        /** A w x h x d box at x, y, z, grown by grow, textured at texU, texV. */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float grow)
        {
            f_104335_ = x - grow;
            f_104336_ = y - grow;
            f_104337_ = z - grow;
            f_104338_ = x + w + grow;
            f_104339_ = y + h + grow;
            f_104340_ = z + d + grow;
            float u = texU, v = texV;
            float[][] uvs = {{u + d, v, u + d + w, v + d}, {u + d + w, v, u + d + w + w, v + d},
                    {u, v + d, u + d, v + d + h}, {u + d, v + d, u + d + w, v + d + h},
                    {u + d + w, v + d, u + d + w + d, v + d + h}, {u + d + w + d, v + d, u + d + w + d + w, v + d + h}};
            for (int f = 0; f < 6; f++)
            {
                float[] uv = uvs[f];
                for (int i = 0; i < 4; i++)
                {
                    int c = FACES[f][i];
                    // UVs are divided by a fixed 64 here, whereas Minecraft divides by the texture
                    // size that the layer definition gives and can mirror a cube's UVs.
                    quads[f][i] = new float[] {(c & 1) != 0 ? f_104338_ : f_104335_, (c & 2) != 0 ? f_104339_ : f_104336_,
                            (c & 4) != 0 ? f_104340_ : f_104337_, (i == 0 || i == 3 ? uv[2] : uv[0]) / 64.0F,
                            (i < 2 ? uv[1] : uv[3]) / 64.0F};
                }
            }
        }

        /** compile */
        public void m_171332_(PoseStack.Pose pose, VertexConsumer consumer, int packedLight, int packedOverlay,
                              float red, float green, float blue, float alpha)
        {
            Matrix4f matrix = pose.m_252922_();
            for (int f = 0; f < 6; f++)
            {
                Vector3f n = pose.m_252943_().transform(new Vector3f(NORMALS[f]));
                for (float[] p : quads[f])
                {
                    Vector4f at = matrix.transform(new Vector4f(p[0] / 16.0F, p[1] / 16.0F, p[2] / 16.0F, 1.0F));
                    consumer.m_5954_(at.x(), at.y(), at.z(), red, green, blue, alpha, p[3], p[4], packedOverlay,
                            packedLight, n.x(), n.y(), n.z());
                }
            }
        }
    }
}
