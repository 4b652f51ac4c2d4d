// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelPart (plain, for running the mod outside the game).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import net.minecraft.util.RandomSource;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** A model part: a pivot (in 1/16 block), a rotation, cubes and named children. */
public final class ModelPart
{
    /** x, y, z: the pivot */
    public float f_104200_, f_104201_, f_104202_;
    /** xRot, yRot, zRot in radians, applied Z then Y then X */
    public float f_104203_, f_104204_, f_104205_;
    /** visible */
    public boolean f_104207_ = true;
    /** skipDraw: the part's own cubes are not drawn, its children are. */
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

    /** A part pivoted at x, y, z holding the cubes; children are added with {@link #with}. */
    public static ModelPart of(float x, float y, float z, Cube... cubes)
    {
        ModelPart part = new ModelPart(List.of(cubes), new LinkedHashMap<>());
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
        return part;
    }

    /** Adds a named child (while a tree is built) and returns this part. */
    public ModelPart with(String name, ModelPart child)
    {
        f_104213_.put(name, child);
        return this;
    }

    /** Sets the rest rotation (while a tree is built) and returns this part. */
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

    /** getAllParts: this part and all below it. */
    public Stream<ModelPart> m_171331_()
    {
        return Stream.concat(Stream.of(this), f_104213_.values().stream().flatMap(ModelPart::m_171331_));
    }

    /** A random one of the part's cubes. */
    public Cube getRandomCube(RandomSource random)
    {
        return f_104212_.get(random.m_188503_(f_104212_.size()));
    }

    /** copyFrom: takes the other part's pivot and rotation. */
    public void m_104315_(ModelPart other)
    {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    /** translateAndRotate: moves the stack into this part's frame. */
    public void m_104299_(PoseStack poseStack)
    {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F)
        {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    /** render in white */
    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay)
    {
        m_104306_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** render: the cubes through the part's frame, then the children. */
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

        /** polygons */
        private final Polygon[] f_104341_;
        /** minX, minY, minZ, maxX, maxY, maxZ */
        public final float f_104335_, f_104336_, f_104337_, f_104338_, f_104339_, f_104340_;

        /** A w x h x d box at x, y, z grown by grow on every side, its texture at texU, texV. */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float grow)
        {
            f_104335_ = x - grow;
            f_104336_ = y - grow;
            f_104337_ = z - grow;
            f_104338_ = x + w + grow;
            f_104339_ = y + h + grow;
            f_104340_ = z + d + grow;
            // Texture rectangles u0, v0, u1, v1 of the faces in FACES order.
            float u = texU, v = texV;
            float[][] uvs = {{u + d, v, u + d + w, v + d}, {u + d + w, v, u + d + w + w, v + d},
                    {u, v + d, u + d, v + d + h}, {u + d, v + d, u + d + w, v + d + h},
                    {u + d + w, v + d, u + d + w + d, v + d + h}, {u + d + w + d, v + d, u + d + w + d + w, v + d + h}};
            f_104341_ = new Polygon[6];
            for (int f = 0; f < 6; f++)
            {
                Vertex[] vertices = new Vertex[4];
                for (int i = 0; i < 4; i++)
                {
                    int c = FACES[f][i];
                    float[] uv = uvs[f];
                    vertices[i] = new Vertex(new Vector3f((c & 1) != 0 ? f_104338_ : f_104335_,
                            (c & 2) != 0 ? f_104339_ : f_104336_, (c & 4) != 0 ? f_104340_ : f_104337_),
                            (i == 0 || i == 3 ? uv[2] : uv[0]) / 64.0F, (i < 2 ? uv[1] : uv[3]) / 64.0F);
                }
                f_104341_[f] = new Polygon(vertices, new Vector3f(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]));
            }
        }

        /** compile: emits the six quads through the pose (positions in blocks) and its normal matrix. */
        public void m_171332_(PoseStack.Pose pose, VertexConsumer consumer, int packedLight, int packedOverlay,
                              float red, float green, float blue, float alpha)
        {
            Matrix4f matrix = pose.m_252922_();
            Matrix3f normals = pose.m_252943_();
            for (Polygon polygon : f_104341_)
            {
                Vector3f n = normals.transform(new Vector3f(polygon.f_104360_));
                for (Vertex vertex : polygon.f_104359_)
                {
                    Vector3f p = vertex.f_104371_;
                    Vector4f at = matrix.transform(new Vector4f(p.x() / 16.0F, p.y() / 16.0F, p.z() / 16.0F, 1.0F));
                    consumer.m_5954_(at.x(), at.y(), at.z(), red, green, blue, alpha, vertex.f_104372_, vertex.f_104373_,
                            packedOverlay, packedLight, n.x(), n.y(), n.z());
                }
            }
        }
    }

    /** One face of a cube. */
    public static class Polygon
    {
        /** vertices */
        public final Vertex[] f_104359_;
        /** normal */
        public final Vector3f f_104360_;

        public Polygon(Vertex[] vertices, Vector3f normal)
        {
            f_104359_ = vertices;
            f_104360_ = normal;
        }
    }

    /** One corner of a face: position in 1/16 block and texture u, v. */
    public static class Vertex
    {
        /** pos */
        public final Vector3f f_104371_;
        /** u, v */
        public final float f_104372_, f_104373_;

        public Vertex(Vector3f pos, float u, float v)
        {
            f_104371_ = pos;
            f_104372_ = u;
            f_104373_ = v;
        }
    }
}
