/*
 * Goes through linking with a code: MinecraftLink.start sends the code and reports the account's
 * display name, then confirm links the account and stores the session. TestApi.await turns the
 * callbacks into a return value: each call takes a success and a failure consumer, and the test
 * fails on whichever one it does not expect. A Failure carries a flag and a translation key.
 */
package calnolor.mobends.core.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.api.ApiServer;

class MinecraftLinkTest
{
    /**
     * DATA leaves its outer object open, so a test can add a "faults" entry before closing it.
     */
    private static final String DATA = """
            {"accounts": {"alex": {"displayName": "Alex"}},
             "linkCodes": {"ABCD-EFGH": {"account": "alex", "state": "valid"}}
            """;

    private ApiServer api;

    @BeforeEach
    void start(@TempDir Path dir) throws IOException
    {
        this.api = TestApi.start(dir, DATA + "}");
    }

    @AfterEach
    void stop()
    {
        this.api.stop();
    }

    @Test
    void validCodeLinksAndKeepsTheSession() throws IOException
    {
        // A leading space and lower case still find the code ABCD-EFGH.
        MinecraftLink.Start start = TestApi.await(done -> MinecraftLink.start(" abcd-efgh", done, f -> fail(f.toString())));
        assertEquals("Alex", start.displayName());
        MinecraftLink.Completion linked = TestApi.await(done -> MinecraftLink.confirm(start, done, f -> fail(f.toString())));

        // The completion pairs the Minecraft player name with the account name.
        assertEquals(new MinecraftLink.Completion("Player", "Alex"), linked);
        String token = MoBendsAccount.getCurrent().token();
        // The new token is stored both in the local account file and in the server's data.
        assertTrue(Files.readString(TestApi.accountFile()).contains(token));
        assertTrue(TestApi.read().contains(token));
        // The code is spent by the link.
        assertEquals(new MinecraftLink.Failure(true, "mobends.gui.link.code_spent"), failureOf("ABCD-EFGH"));
    }

    @Test
    void wrongCodesAndBrokenAnswersFailWithRetry()
    {
        assertEquals(new MinecraftLink.Failure(false, "mobends.gui.link.unknown_code"), failureOf("ABCD-EFGX"));
        // A 502 with an HTML body gives the general "failed" key.
        TestApi.write(DATA + ", \"faults\": {\"/api/minecraft-link/start\": {\"status\": 502, \"body\": \"<html>Bad Gateway</html>\"}}}");
        assertEquals(new MinecraftLink.Failure(false, "mobends.gui.link.failed"), failureOf("ABCD-EFGH"));

        // A 200 from confirm with no body also fails and leaves no account signed in.
        TestApi.write(DATA + ", \"faults\": {\"/api/minecraft-link/confirm\": {\"status\": 200}}}");
        MinecraftLink.Start start = TestApi.await(done -> MinecraftLink.start("ABCD-EFGH", done, f -> fail(f.toString())));
        assertEquals(new MinecraftLink.Failure(false, "mobends.gui.link.failed"),
                TestApi.<MinecraftLink.Failure>await(done -> MinecraftLink.confirm(start, c -> fail("linked"), done)));
        assertNull(MoBendsAccount.getCurrent());

        this.api.stop();
        // With the server stopped, start reports "offline".
        assertEquals(new MinecraftLink.Failure(false, "mobends.gui.link.offline"), failureOf("ABCD-EFGH"));
    }

    /**
     * Runs start expecting a failure; a successful start fails the test.
     */
    private static MinecraftLink.Failure failureOf(String code)
    {
        return TestApi.await(done -> MinecraftLink.start(code, start -> fail("started"), done));
    }
}
