package calnolor.mobends.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** A worn piece splits each quad at the cuts and moves every part to its segment's frame. */
class WornPieceTest
{
    /** A 1x1 quad upright in x/y, v running from 0 at y 0 to 1 at y 1, facing -z. */
    private static List<BufferBuilder.Vertex> cutQuad(WornPiece piece)
    {
        BufferBuilder out = new BufferBuilder();
        VertexConsumer cut = piece.cut(out);
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (float[] c : corners)
        {
            cut.m_5954_(c[0], c[1], 0, 1, 1, 1, 1, c[0], c[1], 0, 0xF000F0, 0, 0, -1);
        }
        return out.vertices();
    }

    @Test
    void aQuadCrossingBothCutsIsSplitIntoThreeMovedPieces()
    {
        WornPiece piece = new WornPiece(new Matrix4f[] {new Matrix4f(), new Matrix4f().translation(0, 0, 1),
                new Matrix4f().translation(0, 0, 2)}, new float[] {0.25F, 0.75F}, 1);

        List<BufferBuilder.Vertex> vertices = cutQuad(piece);

        assertEquals(12, vertices.size());
        float[][] spans = {{0, 0.25F}, {0.25F, 0.75F}, {0.75F, 1}};
        for (int k = 0; k < 3; k++)
        {
            float low = Float.MAX_VALUE, high = -Float.MAX_VALUE;
            for (BufferBuilder.Vertex vertex : vertices.subList(4 * k, 4 * k + 4))
            {
                assertEquals(k, vertex.z(), 1e-6);
                // Texture v follows y across the cut, and the light is kept.
                assertEquals(vertex.y(), vertex.v(), 1e-6);
                assertEquals(0xF000F0, vertex.light());
                low = Math.min(low, vertex.y());
                high = Math.max(high, vertex.y());
            }
            assertEquals(spans[k][0], low, 1e-6);
            assertEquals(spans[k][1], high, 1e-6);
        }
    }

    @Test
    void theMovedPieceTurnsItsNormalAndAQuadWithinOnePieceStaysWhole()
    {
        // The second segment is turned a quarter about y at the cut.
        WornPiece piece = new WornPiece(new Matrix4f[] {new Matrix4f(), new Matrix4f().rotationY((float) Math.PI / 2)},
                new float[] {0.5F}, 1);

        List<BufferBuilder.Vertex> crossing = cutQuad(piece);
        BufferBuilder.Vertex moved = crossing.get(4);
        assertEquals(8, crossing.size());
        assertEquals(-1, moved.normalX(), 1e-6);
        assertEquals(0, moved.normalZ(), 1e-6);

        List<BufferBuilder.Vertex> whole = cutQuad(new WornPiece(new Matrix4f[] {new Matrix4f(), new Matrix4f()},
                new float[] {2.0F}, 1));
        assertEquals(4, whole.size());
    }
}
