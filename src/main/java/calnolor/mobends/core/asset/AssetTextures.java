package calnolor.mobends.core.asset;

import calnolor.mobends.core.util.Ids;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

/**
 * Accessory textures downloaded from the API, each registered under an id of its own.
 */
public final class AssetTextures
{
    private static final AssetDownloads<ResourceLocation> TEXTURES = new AssetDownloads<>("texture", AssetTextures::register);
    private static int registered;

    private AssetTextures()
    {
    }

    /** The id the texture at the asset path is drawn with, or null until it has been downloaded. */
    @Nullable
    public static ResourceLocation get(String path)
    {
        return TEXTURES.get(path);
    }

    private static ResourceLocation register(String path, byte[] bytes) throws IOException
    {
        // The game would upload the image here; without a GPU, decoding it checks it is one.
        if (ImageIO.read(new ByteArrayInputStream(bytes)) == null)
        {
            throw new IOException("The texture " + path + " isn't an image");
        }
        synchronized (AssetTextures.class)
        {
            return Ids.of("mobends", "dynamic/texture_" + registered++);
        }
    }
}
