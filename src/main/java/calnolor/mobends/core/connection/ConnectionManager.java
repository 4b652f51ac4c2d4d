package calnolor.mobends.core.connection;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.supporters.AccessorySettings;
import calnolor.mobends.core.supporters.SupporterContent;
import calnolor.mobends.core.util.ConnectionHelper;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Fetches players' accessory settings from the API for {@link SupporterContent}. Game thread only.
 */
public final class ConnectionManager
{
    /** Players whose settings are being fetched. */
    private static final Set<String> fetching = new HashSet<>();
    /** Bumped by {@link #refresh()}, so answers to older requests are dropped. */
    private static int generation;

    private ConnectionManager()
    {
    }

    /**
     * Fetches the player's accessory settings in the background (once until {@link #refresh}) and registers them
     * with {@link SupporterContent}; a failed fetch registers none.
     */
    public static void fetchSettingsForPlayer(String playerName, UUID profileId)
    {
        if (!fetching.add(playerName))
        {
            return;
        }

        int askedIn = generation;
        ConnectionHelper.runInBackground("player settings", () ->
        {
            Map<String, AccessorySettings> settings = download(playerName, profileId);
            ConnectionHelper.onRenderThread(() ->
            {
                if (askedIn == generation)
                {
                    fetching.remove(playerName);
                    SupporterContent.registerPlayerAccessorySettings(playerName, settings);
                }
            });
        });
    }

    private static Map<String, AccessorySettings> download(String playerName, UUID profileId)
    {
        try
        {
            SettingsResponse response = ConnectionHelper.get("/api/accessory/settings",
                    Map.of("name", playerName, "uuid", profileId.toString()), SettingsResponse.class);
            return response != null && response.settings != null ? response.settings : Map.of();
        }
        catch (IOException e)
        {
            if (ConnectionHelper.isOffline(e))
            {
                MoBends.LOGGER.info("Couldn't reach the Mo' Bends API for {}'s accessories ({})", playerName, e.toString());
            }
            else
            {
                MoBends.LOGGER.warn("Couldn't fetch {}'s accessories: {}", playerName, e.toString());
            }
            return Map.of();
        }
    }

    /** Forgets every fetch and fetches the supporter accessories anew. */
    public static void refresh()
    {
        generation++;
        fetching.clear();
        SupporterContent.refresh();
    }

    /** Mirrors the API's {@code /api/accessory/settings} response. */
    private static final class SettingsResponse
    {
        Map<String, AccessorySettings> settings;
    }
}
