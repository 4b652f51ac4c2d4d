/*
 * Signs in Alex with a token the local API knows, then checks how the session follows the server.
 * logOut revokes the token there, verify picks up a renamed account, a revoked token signs the
 * player out, and other server errors keep the session. verify runs in the background and calls
 * its callback when the session changed.
 */
package calnolor.mobends.core.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.api.ApiServer;

/** The session endpoints, as the account menu uses them. */
class MoBendsAccountTest
{
    private ApiServer api;

    @BeforeEach
    void start(@TempDir Path dir) throws IOException
    {
        this.api = TestApi.start(dir, "{\"accounts\": {\"alex\": {\"displayName\": \"Alex\", \"tokens\": [\"token-alex\"]}}}");
        // Each test gets a fresh server and a fresh sign-in.
        MoBendsAccount.signIn("Alex", "token-alex");
    }

    @AfterEach
    void stop()
    {
        this.api.stop();
    }

    @Test
    void logOutRevokesTheToken()
    {
        MoBendsAccount.logOut();
        assertNull(MoBendsAccount.getCurrent());
        // logOut clears the local session at once, but the token leaves the server later, so the
        // test waits.
        TestApi.waitUntil(() -> !TestApi.read().contains("token-alex"));
    }

    @Test
    void renameOnTheServerShows()
    {
        TestApi.write(TestApi.read().replace("\"Alex\"", "\"Alexandra\""));
        verify();
        assertEquals("Alexandra", MoBendsAccount.getCurrent().displayName());
    }

    @Test
    void revokedTokenLogsOut()
    {
        // Swapping the token on the server makes the client's token unknown.
        TestApi.write(TestApi.read().replace("token-alex", "token-new"));
        verify();
        assertNull(MoBendsAccount.getCurrent());
    }

    @Test
    void otherErrorsKeepTheSession() throws InterruptedException
    {
        // A 500 gives no callback to wait on. The test waits for the request, pauses for the
        // answer, then runs the game's queued tasks before checking that the token is still held.
        TestApi.write("{\"faults\": {\"/api/minecraft-link/session\": {\"status\": 500, \"body\": \"<html>oops</html>\"}}}");
        MoBendsAccount.verify(() -> { });
        TestApi.waitUntil(() -> this.api.handled().contains("GET /api/minecraft-link/session"));
        Thread.sleep(200);
        Minecraft.m_91087_().runTasks();
        assertEquals("token-alex", MoBendsAccount.getCurrent().token());
    }

    private static void verify()
    {
        AtomicBoolean changed = new AtomicBoolean();
        MoBendsAccount.verify(() -> changed.set(true));
        TestApi.waitUntil(changed::get);
    }
}
