/*
 * Serves three assets from a test API: a one-box model, a tiny PNG and a PNG path whose body is
 * JSON. The first lookups return null while the fetches run in the background, and the test waits
 * for the two good assets to appear. It then renders the model and checks its corners and colour,
 * checks the texture's namespace, and checks that the broken texture never resolves and that the
 * server handled three requests.
 */
package calnolor.mobends.core.asset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import calnolor.mobends.core.connection.TestApi;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.api.ApiServer;

class AssetsTest
{
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    void modelsAndTexturesArriveInTheBackground(@TempDir Path dir) throws IOException
    {
        // The model box spans 16 by 8 by 4 pixels; broken.png is served as JSON, so it can't
        // decode as an image.
        ApiServer api = TestApi.start(dir, "{\"assets\": {\"cube.json\": {\"json\": {\"boxes\": [{\"from\": [0, 0, 0], \"to\": [16, 8, 4]}]}},"
                + " \"cube.png\": {\"base64\": \"" + PNG + "\"}, \"broken.png\": {\"json\": {}}}}");
        assertNull(AssetModels.get("/api/assets/cube.json"));
        assertNull(AssetTextures.get("/api/assets/cube.png"));
        assertNull(AssetTextures.get("/api/assets/broken.png"));
        // Only the two good assets are waited for, because the broken one never arrives.
        TestApi.waitUntil(() -> AssetModels.get("/api/assets/cube.json") != null && AssetTextures.get("/api/assets/cube.png") != null);

        PoseStack pose = new PoseStack();
        // Shifts the model one block along x, which the +x face check below relies on.
        pose.m_252880_(1.0F, 0.0F, 0.0F);
        BufferBuilder buffer = new BufferBuilder();
        AssetModels.get("/api/assets/cube.json").render(pose, buffer, 0xF000F0, 0, 0xFF00FF00);
        List<BufferBuilder.Vertex> vertices = buffer.vertices();
        // One box gives 6 faces of 4 corners each, so 24 vertices.
        assertEquals(24, vertices.size());
        // The +x face lies at x = 1 + 16/16, its top at y = 8/16.
        assertEquals(2.0F, vertices.get(4).x());
        assertEquals(0.5F, vertices.get(6).y());
        // The colour passed to render reaches the vertices unchanged.
        assertEquals(0xFF00FF00, vertices.get(0).color());

        ResourceLocation texture = AssetTextures.get("/api/assets/cube.png");
        assertEquals("mobends", texture.m_135827_());
        assertNull(AssetTextures.get("/api/assets/broken.png"));
        // Three handled requests, one per asset, even though get was called many times.
        assertEquals(3, api.handled().size());
        api.stop();
    }
}
