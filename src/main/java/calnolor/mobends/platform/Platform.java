package calnolor.mobends.platform;

import calnolor.mobends.core.addon.IAddon;
import calnolor.mobends.core.network.ServerRulesPayload;
import calnolor.mobends.forge.ForgePlatform;

import java.nio.file.Path;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

/**
 * Loader-specific services (addon discovery, server-rules networking, loader queries) behind one interface.
 */
public interface Platform
{

    /**
     * The platform implementation in use.
     */
    Platform INSTANCE = new ForgePlatform();

    /**
     * @return The loader name.
     */
    String loaderName();

    /**
     * @return true if the given mod is loaded.
     */
    boolean isModLoaded(String modId);

    /**
     * @return The display name of a loaded mod, or null if absent.
     */
    @Nullable String modName(String modId);

    /**
     * @return true if this platform binds a reload listener. Defaults to false.
     */
    default boolean registersReloadListener()
    {
        // Platforms that do not override this report that they bind no reload listener.
        // Implementations that do bind one override it to return true.
        return false;
    }

    /**
     * @return true when running on the client.
     */
    boolean isClient();

    /**
     * @return The game config directory.
     */
    Path configDir();

    /**
     * @return The file this mod was loaded from, or null if unavailable.
     */
    @Nullable Path modFile();

    /**
     * Register a handler for the server-rules payload. {@code handler} may be null.
     */
    void registerServerRules(@Nullable Consumer<ServerRulesPayload> handler);

    /**
     * Send a server-rules payload to one client.
     */
    void sendToPlayer(ServerPlayer player, ServerRulesPayload payload);

    /**
     * Invoke the callback for every discovered addon with its id.
     */
    void findAddons(BiConsumer<String, IAddon> consumer);
}
