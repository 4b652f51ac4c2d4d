/*
 * Splits worn geometry so each span along one bone-space axis follows its own frame. A WornPiece
 * holds frames, with frames[0] as the frame the geometry is drawn in, and optional cut values.
 * cut() wraps a VertexConsumer in a Cut when the cuts are usable. The Cut buffers four corners per
 * quad and maps each corner into frames[0] bone space to read its coordinate on the chosen axis.
 * It clips quads that cross a cut value into one polygon per piece and moves piece k by frames[k]
 * times the inverse of frames[0]. It then emits the result as quads to the delegate.
 */
package calnolor.mobends.core.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class WornPiece
{
    private final Matrix4f[] frames;

    @Nullable
    private final float[] cuts;

    private final int axis;

    WornPiece(Matrix4f[] frames, @Nullable float[] cuts, int axis)
    {
        this.frames = frames;
        // Cuts are kept only when there is exactly one fewer than there are frames and the axis is
        // non-negative; for example, 3 frames need 2 cuts. Otherwise cut() returns the buffer
        // unchanged.
        this.cuts = cuts != null && cuts.length == frames.length - 1 && axis >= 0 ? cuts : null;
        this.axis = axis;
    }

    public Matrix4fc frame()
    {
        return frames[0];
    }

    public VertexConsumer cut(VertexConsumer buffer)
    {
        return cuts == null ? buffer : new Cut(buffer, this);
    }

    public static final class Cut implements VertexConsumer
    {
        // Per corner: x, y, z, u, v, normal x, y, z, and the position along the cut axis in bone space.
        private static final int STRIDE = 9;
        /**
         * Index of the bone-space axis value. It sits inside the stride, so clip interpolates it
         * with the other values.
         */
        private static final int AXIS = 8;

        /**
         * Not final, so setDelegate can point an existing Cut at another buffer while keeping its
         * precomputed matrices.
         */
        private VertexConsumer delegate;
        private final Matrix4f toBone;
        private final float[] cuts;
        private final int axis;
        /**
         * For k of 1 or more, moves[k] takes a point drawn under frames[0] back to bone space and
         * out through frames[k]. Index 0 stays null because piece 0 is never moved. normalMoves
         * holds the matching normal matrices.
         */
        private final Matrix4f[] moves;
        private final Matrix3f[] normalMoves;
        private final float[] quad = new float[4 * STRIDE];
        /**
         * Filled per corner, but emit reads only slot 0, so every output corner takes the first
         * corner's color, overlay and light.
         */
        private final int[] colors = new int[4];
        private final int[] overlays = new int[4];
        private final int[] lights = new int[4];
        private int corners;
        /**
         * Clipping a convex quad against one plane adds at most one corner, so two clips give at
         * most 6 corners, within the 8 slots.
         */
        private final float[] polygon = new float[8 * STRIDE];
        private final float[] clipped = new float[8 * STRIDE];
        private final Vector4f position = new Vector4f();
        private final Vector3f normal = new Vector3f();

        Cut(VertexConsumer delegate, WornPiece piece)
        {
            this.delegate = delegate;
            this.toBone = new Matrix4f(piece.frames[0]).invert();
            this.cuts = piece.cuts;
            this.axis = piece.axis;
            this.moves = new Matrix4f[piece.frames.length];
            this.normalMoves = new Matrix3f[piece.frames.length];
            for (int k = 1; k < piece.frames.length; k++)
            {
                this.moves[k] = new Matrix4f(piece.frames[k]).mul(toBone);
                this.normalMoves[k] = this.moves[k].normal(new Matrix3f());
            }
        }

        public VertexConsumer delegate()
        {
            return delegate;
        }

        public void setDelegate(VertexConsumer delegate)
        {
            this.delegate = delegate;
        }

        /**
         * Only this bulk call is buffered and cut; the single-element calls further down go
         * straight to the delegate.
         */
        @Override
        public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha,
                            float u, float v, int packedOverlay, int packedLight, float normalX, float normalY, float normalZ)
        {
            add(x, y, z, VanillaDraw.argb(red, green, blue, alpha), u, v, packedOverlay, packedLight, normalX, normalY, normalZ);
        }

        // Collects corners until a full quad is available, then splits it along the cuts.
        private void add(float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight,
                         float normalX, float normalY, float normalZ)
        {
            int at = corners * STRIDE;
            quad[at] = x;         quad[at + 1] = y; quad[at + 2] = z;
            quad[at + 3] = u;     quad[at + 4] = v;
            quad[at + 5] = normalX; quad[at + 6] = normalY; quad[at + 7] = normalZ;
            position.set(x, y, z, 1.0F);
            toBone.transform(position);
            // Axis 0 reads x, axis 1 reads y, and any other value reads z.
            quad[at + AXIS] = axis == 0 ? position.x : axis == 1 ? position.y : position.z;
            colors[corners] = color;
            overlays[corners] = packedOverlay;
            lights[corners] = packedLight;
            // A quad is drawn only after its fourth corner arrives; fewer corners stay buffered.
            if (++corners == 4)
            {
                corners = 0;
                drawQuad();
            }
        }

        /**
         * Takes the index after the last cut that along reaches. With cuts {0.5, 1.0}, 0.2 gives
         * 0, 0.5 gives 1 and 1.2 gives 2, so a value exactly on a cut belongs to the later piece.
         */
        private int pieceAt(float along)
        {
            int piece = 0;
            for (int k = 0; k < cuts.length; k++)
            {
                if (along >= cuts[k]) piece = k + 1;
            }
            return piece;
        }

        private void drawQuad()
        {
            // first and last span the pieces the corners fall in. With cuts {0.5, 1.0} and corners
            // at 0.2 and 0.8, piece 0 keeps the part below 0.5. Piece 1 keeps the part from 0.5
            // on, and clipping it at 1.0 removes nothing.
            int first = Integer.MAX_VALUE;
            int last = Integer.MIN_VALUE;
            for (int i = 0; i < 4; i++)
            {
                int piece = pieceAt(quad[i * STRIDE + AXIS]);
                first = Math.min(first, piece);
                last = Math.max(last, piece);
            }
            if (first == last)
            {
                System.arraycopy(quad, 0, polygon, 0, 4 * STRIDE);
                draw(polygon, 4, first);
                return;
            }
            for (int piece = first; piece <= last; piece++)
            {
                // A fresh copy each time, because clip and draw overwrite polygon in place.
                System.arraycopy(quad, 0, polygon, 0, 4 * STRIDE);
                int count = 4;
                // Piece 0 has no lower bound and the last piece has no upper bound; results under
                // 3 corners are dropped.
                if (piece > 0) count = clip(polygon, count, cuts[piece - 1], true);
                if (piece < cuts.length && count >= 3) count = clip(polygon, count, cuts[piece], false);
                if (count >= 3) draw(polygon, count, piece);
            }
        }

        // Clips the polygon against one cut plane, keeping the side past it or before it.
        private int clip(float[] corners, int count, float cut, boolean keepPast)
        {
            int kept = 0;
            for (int i = 0; i < count; i++)
            {
                int a = i * STRIDE;
                int b = ((i + 1) % count) * STRIDE;
                float da = keepPast ? corners[a + AXIS] - cut : cut - corners[a + AXIS];
                float db = keepPast ? corners[b + AXIS] - cut : cut - corners[b + AXIS];
                // A corner lying on the plane counts as kept, and an edge that only touches it
                // adds no extra corner.
                if (da >= 0.0F)
                {
                    System.arraycopy(corners, a, this.clipped, kept++ * STRIDE, STRIDE);
                }
                if ((da > 0.0F && db < 0.0F) || (da < 0.0F && db > 0.0F))
                {
                    float t = da / (da - db);
                    int at = kept++ * STRIDE;
                    for (int k = 0; k < STRIDE; k++)
                    {
                        this.clipped[at + k] = corners[a + k] + (corners[b + k] - corners[a + k]) * t;
                    }
                    this.clipped[at + AXIS] = cut;
                }
            }
            System.arraycopy(this.clipped, 0, corners, 0, kept * STRIDE);
            return kept;
        }

        private void draw(float[] corners, int count, int piece)
        {
            // Piece 0 is emitted where it lies. Other pieces have their positions and normals
            // moved by that piece's matrices.
            if (piece > 0)
            {
                Matrix4f move = moves[piece];
                Matrix3f normalMove = normalMoves[piece];
                for (int i = 0; i < count; i++)
                {
                    int at = i * STRIDE;
                    position.set(corners[at], corners[at + 1], corners[at + 2], 1.0F);
                    move.transform(position);
                    corners[at] = position.x;
                    corners[at + 1] = position.y;
                    corners[at + 2] = position.z;
                    normal.set(corners[at + 5], corners[at + 6], corners[at + 7]);
                    float length = normal.length();
                    normalMove.transform(normal);
                    // Rescales the moved normal to its original length; a normal that becomes zero
                    // is left as it is.
                    if (normal.lengthSquared() > 0.0F) normal.normalize(length);
                    corners[at + 5] = normal.x;
                    corners[at + 6] = normal.y;
                    corners[at + 7] = normal.z;
                }
            }
            // Fans the polygon out as quads, repeating the last corner when one is missing.
            for (int i = 1; i + 1 < count; i += 2)
            {
                // Four corners give (0,1,2,3) and three give (0,1,2,2). Five give (0,1,2,3) and
                // (0,3,4,4), and six give (0,1,2,3) and (0,3,4,5).
                emit(corners, 0);
                emit(corners, i);
                emit(corners, i + 1);
                emit(corners, Math.min(i + 2, count - 1));
            }
        }

        private void emit(float[] corners, int corner)
        {
            int at = corner * STRIDE;
            VanillaDraw.vertex(this.delegate,
                    corners[at], corners[at + 1], corners[at + 2],
                    colors[0], corners[at + 3], corners[at + 4],
                    overlays[0], lights[0],
                    corners[at + 5], corners[at + 6], corners[at + 7]);
        }

        /**
         * Forwarded without buffering, and each returns this so chained calls keep going through
         * the Cut.
         */
        @Override public VertexConsumer m_5483_(double x, double y, double z) { delegate.m_5483_(x, y, z); return this; }
        @Override public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { delegate.m_6122_(red, green, blue, alpha); return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { delegate.m_7421_(u, v); return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { delegate.m_7122_(u, v); return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { delegate.m_7120_(u, v); return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { delegate.m_5601_(x, y, z); return this; }

        /**
         * Forwarded as is; corners buffered in this Cut are neither flushed nor dropped.
         */
        @Override
        public void m_5752_()
        {
            delegate.m_5752_();
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha)
        {
            delegate.m_7404_(red, green, blue, alpha);
        }

        @Override
        public void m_141991_()
        {
            delegate.m_141991_();
        }
    }
}
