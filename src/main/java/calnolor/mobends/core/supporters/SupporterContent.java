/*
 * Keeps two kinds of supporter data for rendering: accessory details downloaded from the API, and
 * per-player accessory settings looked up by player name. fetchAccessoryDetails downloads on a
 * background thread and publishes the result on the render thread, bumping a revision counter so
 * readers can notice the swap. getAccessorySettingsMapFor resolves an entity's settings by
 * preferring a preview override, then registered player settings; otherwise it asks
 * ConnectionManager for them and returns an empty map. getTrailColorFor combines that lookup with
 * the fetched details.
 */
package calnolor.mobends.core.supporters;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.connection.ConnectionManager;
import calnolor.mobends.core.util.ConnectionHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Supporter accessories: their details, fetched from the Mo' Bends API, and each player's settings
 * for them.
 */
public final class SupporterContent
{
    public static final String SWORD_TRAIL = "sword_trail";

    /** White. */
    private static final int DEFAULT_TRAIL_COLOR = 0xFFFFFF;

    /**
     * Replaced as a whole with an unmodifiable map on each successful fetch, and empty until the
     * first one succeeds.
     */
    private static Map<String, AccessoryDetails> accessories = Collections.emptyMap();
    /** Bumps whenever {@link #accessories} changes. */
    private static int accessoryDetailsRevision;
    /**
     * Guards against overlapping fetches. It is set before the background task starts and cleared
     * on the render thread whether or not the download worked.
     */
    private static boolean fetchingAccessories;
    /**
     * Keyed by player name. refresh empties it, so each player's settings are requested again on
     * their next lookup.
     */
    private static final Map<String, Map<String, AccessorySettings>> settingsPerPlayer = new HashMap<>();
    /**
     * Weak keys let a previewed entity's override disappear once nothing else holds the entity,
     * even if no call passes null.
     */
    private static final Map<LivingEntity, Map<String, AccessorySettings>> previewAccessories = new WeakHashMap<>();

    private SupporterContent()
    {
    }

    /** Fetches in the background. No-op while a fetch is in flight. */
    public static void fetchAccessoryDetails()
    {
        if (fetchingAccessories)
        {
            return;
        }

        fetchingAccessories = true;

        ConnectionHelper.runInBackground("accessory details", () ->
        {
            Map<String, AccessoryDetails> downloaded = downloadAccessoryDetails();

            ConnectionHelper.onRenderThread(() ->
            {
                // A failed download leaves the previous details and revision untouched, but the
                // flag below still clears so a later call can try again.
                if (downloaded != null)
                {
                    accessories = downloaded;
                    accessoryDetailsRevision++;
                }

                fetchingAccessories = false;
            });
        });
    }

    @Nullable
    private static Map<String, AccessoryDetails> downloadAccessoryDetails()
    {
        try
        {
            DetailsResponse response = ConnectionHelper.get("/api/accessory/details", Map.of(), DetailsResponse.class);

            if (response == null || response.details == null)
            {
                MoBends.LOGGER.warn("The Mo' Bends API's accessory details have no details");
                return null;
            }

            // A LinkedHashMap keeps the response's key order. Null entries are dropped, so a
            // lookup by key finds either details or nothing.
            Map<String, AccessoryDetails> details = new LinkedHashMap<>(response.details);
            details.values().removeIf(Objects::isNull);
            MoBends.LOGGER.info("Fetched the supporter accessories: {}", details.keySet());
            return Collections.unmodifiableMap(details);
        }
        catch (IOException e)
        {
            // An unreachable API gets a short info line; any other IO failure is logged as a
            // warning with its stack trace.
            if (ConnectionHelper.isOffline(e))
            {
                MoBends.LOGGER.info("Couldn't reach the Mo' Bends API for the supporter accessories ({})", e.toString());
            }
            else
            {
                MoBends.LOGGER.warn("Couldn't fetch the supporter accessories", e);
            }

            return null;
        }
    }

    /**
     * Fetches the supporter accessories anew and forgets the players' settings.
     */
    public static void refresh()
    {
        fetchAccessoryDetails();
        settingsPerPlayer.clear();
    }

    public static Map<String, AccessoryDetails> getAccessories()
    {
        return accessories;
    }

    public static int getAccessoryDetailsRevision()
    {
        return accessoryDetailsRevision;
    }

    public static boolean isFetchingAccessories()
    {
        return fetchingAccessories;
    }

    /**
     * Replaces the accessory settings of one player.
     */
    public static void registerPlayerAccessorySettings(String playerName, Map<String, AccessorySettings> settings)
    {
        // Copying detaches the stored map from the caller's. Dropping null values means
        // getSettingsFor falls back to the default instead of returning null.
        Map<String, AccessorySettings> copy = new HashMap<>(settings);
        copy.values().removeIf(Objects::isNull);
        settingsPerPlayer.put(playerName, Collections.unmodifiableMap(copy));
    }

    public static void forgetPlayer(String playerName)
    {
        settingsPerPlayer.remove(playerName);
    }

    /** Overrides the accessory settings of a previewed entity; null removes the override. */
    public static void setPreviewAccessories(LivingEntity entity, @Nullable Map<String, AccessorySettings> settings)
    {
        if (settings == null)
        {
            previewAccessories.remove(entity);
        }
        else
        {
            previewAccessories.put(entity, settings);
        }
    }

    public static Map<String, AccessorySettings> getAccessorySettingsMapFor(LivingEntity entity)
    {
        // A preview override wins even for players, so a preview shows its own settings regardless
        // of what is registered under that name.
        Map<String, AccessorySettings> preview = previewAccessories.get(entity);

        if (preview != null)
        {
            return preview;
        }

        if (entity instanceof Player player)
        {
            String name = player.m_36316_().getName();
            Map<String, AccessorySettings> settings = settingsPerPlayer.get(name);

            // An unknown player triggers a settings request and renders with no accessories for
            // now. A later call returns their settings once registerPlayerAccessorySettings has
            // stored them.
            if (settings == null)
            {
                ConnectionManager.fetchSettingsForPlayer(name, player.m_36316_().getId());
                return Collections.emptyMap();
            }

            return settings;
        }

        return Collections.emptyMap();
    }

    /** Falls back to {@link AccessorySettings#DEFAULT} when nothing is registered for the key. */
    public static AccessorySettings getSettingsFor(LivingEntity entity, String key)
    {
        return getAccessorySettingsMapFor(entity).getOrDefault(key, AccessorySettings.DEFAULT);
    }

    /**
     * The color of the entity's sword trail; white when it has no shown trail.
     */
    public static int getTrailColorFor(LivingEntity entity)
    {
        // For example, a player with no sword_trail entry or a hidden one gets 0xFFFFFF. A shown
        // one gets colorOr with the fetched default color as fallback, or 0xFFFFFF if details have
        // not been fetched yet.
        AccessorySettings settings = getAccessorySettingsMapFor(entity).get(SWORD_TRAIL);

        if (settings == null || !settings.isShown())
        {
            return DEFAULT_TRAIL_COLOR;
        }

        AccessoryDetails details = accessories.get(SWORD_TRAIL);
        return settings.colorOr(details != null ? details.defaultColorOrWhite() : DEFAULT_TRAIL_COLOR);
    }

    /** Mirrors the Mo' Bends API's {@code /api/accessory/details} response. */
    private static final class DetailsResponse
    {
        Map<String, AccessoryDetails> details;
    }
}
