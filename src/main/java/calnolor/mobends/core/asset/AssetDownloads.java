package calnolor.mobends.core.asset;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.util.ConnectionHelper;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * Assets of one kind, downloaded once each in the background and kept by path. Game thread only.
 */
final class AssetDownloads<T>
{
    /** Turns downloaded bytes into the asset; throws when they aren't one. */
    interface Reader<T>
    {
        T read(String path, byte[] bytes) throws IOException;
    }

    private final String kind;
    private final Reader<T> reader;
    /** Empty while downloading, and for good once a download failed. */
    private final Map<String, Optional<T>> assets = new HashMap<>();

    AssetDownloads(String kind, Reader<T> reader)
    {
        this.kind = kind;
        this.reader = reader;
    }

    /**
     * The asset at the path (on the API when it starts with "/", else a URI), or null until the download the first
     * call starts has arrived.
     */
    @Nullable
    T get(String path)
    {
        Optional<T> asset = this.assets.putIfAbsent(path, Optional.empty());
        if (asset != null)
        {
            return asset.orElse(null);
        }

        ConnectionHelper.runInBackground(this.kind, () ->
        {
            try
            {
                URI uri = path.startsWith("/") ? ConnectionHelper.endpoint(path) : URI.create(path);
                T read = this.reader.read(path, ConnectionHelper.download(uri));
                ConnectionHelper.onRenderThread(() -> this.assets.put(path, Optional.of(read)));
            }
            catch (IOException | RuntimeException e)
            {
                MoBends.LOGGER.warn("Couldn't load the {} {}{}: {}", this.kind, path,
                        e instanceof IOException io && ConnectionHelper.isOffline(io) ? " (offline)" : "", e.toString());
            }
        });
        return null;
    }
}
