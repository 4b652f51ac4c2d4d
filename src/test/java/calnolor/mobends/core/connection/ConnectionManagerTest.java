/*
 * Serves a player Steve with two unlocked accessories from a local API and checks how
 * SupporterContent fetches them. Lookups return an empty map until the answer arrives, a player is
 * asked for only once however often he is looked up, and ConnectionManager.refresh forgets the
 * answer so the next lookup asks again. Requests are counted from the server's log of handled
 * requests.
 */
package calnolor.mobends.core.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import calnolor.mobends.core.supporters.SupporterContent;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.api.ApiServer;

class ConnectionManagerTest
{
    private ApiServer api;

    @BeforeEach
    void start(@TempDir Path dir) throws IOException
    {
        // wings is shown with a colour, while halo is unlocked but hidden.
        this.api = TestApi.start(dir, """
                {"accessories": {"wings": {}, "halo": {}},
                 "players": {"Steve": {"wings": {"unlocked": true, "color": 16711680}, "halo": {"unlocked": true, "hidden": true}}}}
                """);
    }

    @AfterEach
    void stop()
    {
        this.api.stop();
    }

    @Test
    void asksOncePerPlayerAndRefreshForgets()
    {
        RemotePlayer steve = new RemotePlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Steve"));
        ConnectionManager.refresh();
        // Three lookups before any answer, as on three frames, all give empty maps and must not
        // each send a request.
        for (int frame = 0; frame < 3; frame++)
        {
            assertTrue(SupporterContent.getAccessorySettingsMapFor(steve).isEmpty());
        }
        // Waiting on both conditions makes sure the fetch has ended and the map is filled.
        TestApi.waitUntil(() -> !SupporterContent.isFetchingAccessories() && !SupporterContent.getAccessorySettingsMapFor(steve).isEmpty());
        assertEquals(1, settingsRequests());
        assertTrue(SupporterContent.getSettingsFor(steve, "wings").isShown());
        assertFalse(SupporterContent.getSettingsFor(steve, "halo").isShown());

        ConnectionManager.refresh();
        // The lookup inside the wait is what starts the second request after refresh.
        TestApi.waitUntil(() -> !SupporterContent.getAccessorySettingsMapFor(steve).isEmpty());
        assertEquals(2, settingsRequests());
    }

    private long settingsRequests()
    {
        return this.api.handled().stream().filter("GET /api/accessory/settings"::equals).count();
    }
}
