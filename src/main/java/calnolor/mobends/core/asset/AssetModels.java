/*
 * Parses downloaded accessory models into boxes and draws them as textured quads. get hands the
 * path to a shared AssetDownloads, which runs read on a background thread and caches the result.
 * render then walks each box through the FACES table, emitting four corners per face with the
 * whole texture across each face.
 */
package calnolor.mobends.core.asset;

import com.google.gson.JsonParseException;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import calnolor.mobends.core.util.ConnectionHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.annotation.Nullable;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Accessory models from the API: boxes in pixels, {@code {"boxes": [{"from": [-4, 0, 2], "to": [4, 12, 3]}]}}.
 */
public final class AssetModels
{
    /**
     * Shared by every caller, so a path asked for again returns the cached model, or null while
     * pending, rather than downloading again.
     */
    private static final AssetDownloads<AssetModel> MODELS = new AssetDownloads<>("model", AssetModels::read);

    /** Per face: its normal's axis and sign, then its corners as picks of from (0) or to (1) on x, y, z. */
    private static final int[][] FACES = {
        {0, -1, 0,0,0, 0,0,1, 0,1,1, 0,1,0},
        {0, 1, 1,0,1, 1,0,0, 1,1,0, 1,1,1},
        {1, -1, 0,0,1, 0,0,0, 1,0,0, 1,0,1},
        {1, 1, 0,1,0, 0,1,1, 1,1,1, 1,1,0},
        {2, -1, 1,0,0, 0,0,0, 0,1,0, 1,1,0},
        {2, 1, 0,0,1, 1,0,1, 1,1,1, 0,1,1},
    };
    /** Each face shows the whole texture. */
    private static final float[][] UV = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};

    private AssetModels()
    {
    }

    /** The model at the asset path, or null until it has been downloaded. */
    @Nullable
    public static AssetModel get(String path)
    {
        return MODELS.get(path);
    }

    private static AssetModel read(String path, byte[] bytes) throws IOException
    {
        try
        {
            AssetModel model = ConnectionHelper.GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), AssetModel.class);
            // Gson yields null for empty text, so an empty body becomes an IOException like any
            // other failure.
            if (model == null)
            {
                throw new IOException("The model " + path + " is empty");
            }
            for (Box box : model.boxes())
            {
                // Checking this lets render read indices 0 to 2 of every corner; one bad box
                // rejects the whole model.
                if (box.from == null || box.to == null || box.from.length != 3 || box.to.length != 3)
                {
                    throw new IOException("A box of the model " + path + " lacks its from or to corner");
                }
            }
            return model;
        }
        catch (JsonParseException e)
        {
            throw new IOException("The model " + path + " isn't JSON boxes: " + e.getMessage(), e);
        }
    }

    /** A model made of boxes. */
    public static final class AssetModel
    {
        @Nullable
        private List<Box> boxes;

        private List<Box> boxes()
        {
            // A model without a "boxes" key draws nothing rather than failing.
            return this.boxes != null ? this.boxes : List.of();
        }

        /** Draws every box through the pose as textured quads tinted by argb. */
        public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int argb)
        {
            Matrix4f pose = poseStack.m_85850_().m_252922_();
            Matrix3f normals = poseStack.m_85850_().m_252943_();
            // For example, argb 0x80FF0000 gives r 1, g 0, b 0, and a 128/255, about 0.5; the
            // unsigned shift keeps alpha positive when its top bit is set.
            float r = (argb >> 16 & 0xFF) / 255.0F, g = (argb >> 8 & 0xFF) / 255.0F, b = (argb & 0xFF) / 255.0F;
            float a = (argb >>> 24) / 255.0F;
            Vector4f corner = new Vector4f();
            Vector3f normal = new Vector3f();

            for (Box box : boxes())
            {
                float[][] ends = {box.from, box.to};
                for (int[] face : FACES)
                {
                    // The axis and sign give a unit axis vector, turned by the normal matrix and
                    // renormalised so a scaled pose keeps it unit length.
                    normal.set(0.0F).setComponent(face[0], face[1]).mul(normals).normalize();
                    for (int i = 0; i < 4; i++)
                    {
                        // For face 0, corner 0 picks from on x, y and z, so box from [-4, 0, 2]
                        // gives (-0.25, 0, 0.125) before the pose.
                        corner.set(ends[face[2 + i * 3]][0] / 16.0F, ends[face[3 + i * 3]][1] / 16.0F,
                                ends[face[4 + i * 3]][2] / 16.0F, 1.0F).mul(pose);
                        consumer.m_5954_(corner.x, corner.y, corner.z, r, g, b, a, UV[i][0], UV[i][1],
                                overlay, light, normal.x, normal.y, normal.z);
                    }
                }
            }
        }
    }

    private static final class Box
    {
        float[] from;
        float[] to;
    }
}
