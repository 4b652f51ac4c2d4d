package calnolor.mobends.core.connection;

import com.google.gson.JsonObject;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.util.ApiErrorException;
import calnolor.mobends.core.util.ConnectionHelper;

import java.io.IOException;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;

/**
 * Links the Minecraft profile to a Mo' Bends account in two steps: {@link #start} sends the code
 * from the dashboard and learns which account it belongs to, {@link #confirm} completes the link
 * and signs in. Callbacks run on the game thread.
 */
public final class MinecraftLink
{
    private MinecraftLink()
    {
    }

    /**
     * A started link, waiting to be confirmed.
     *
     * @param displayName the Mo' Bends account the code belongs to.
     */
    public record Start(String requestId, String displayName)
    {
    }

    /**
     * @param username the Minecraft name that was linked.
     * @param displayName the Mo' Bends account it was linked to.
     */
    public record Completion(String username, String displayName)
    {
    }

    /**
     * @param codeSpent whether the code can't be used again, so a new one is needed.
     * @param translationKey the message shown.
     */
    public record Failure(boolean codeSpent, String translationKey)
    {
    }

    /**
     * Sends the code with the current Minecraft profile.
     */
    public static void start(String code, Consumer<Start> onStarted, Consumer<Failure> onFailed)
    {
        User user = Minecraft.m_91087_().m_91094_();
        JsonObject body = new JsonObject();
        body.addProperty("code", code.strip());
        body.addProperty("uuid", user.m_240411_().toString());
        body.addProperty("name", user.m_92546_());

        ConnectionHelper.runInBackground("account", () ->
        {
            try
            {
                Start start = ConnectionHelper.post("/api/minecraft-link/start", body, Start.class);
                if (start == null || start.requestId() == null || start.displayName() == null)
                {
                    throw new IOException("The API's answer to the link code names no account");
                }
                ConnectionHelper.onRenderThread(() -> onStarted.accept(start));
            }
            catch (IOException e)
            {
                fail(e, onFailed);
            }
        });
    }

    /**
     * Completes the started link and signs in with the account it gives.
     */
    public static void confirm(Start start, Consumer<Completion> onLinked, Consumer<Failure> onFailed)
    {
        JsonObject body = new JsonObject();
        body.addProperty("requestId", start.requestId());

        ConnectionHelper.runInBackground("account", () ->
        {
            try
            {
                Linked linked = ConnectionHelper.post("/api/minecraft-link/confirm", body, Linked.class);
                if (linked == null || linked.token == null || linked.displayName == null)
                {
                    throw new IOException("The API's answer to the link names no session");
                }
                ConnectionHelper.onRenderThread(() ->
                {
                    MoBendsAccount.signIn(linked.displayName, linked.token);
                    onLinked.accept(new Completion(linked.username, linked.displayName));
                });
            }
            catch (IOException e)
            {
                fail(e, onFailed);
            }
        });
    }

    /**
     * 404 is a code (or started link) the API doesn't know, which may be mistyped; 410 a spent
     * one. Anything else is the API's trouble, so the same code may be tried again.
     */
    private static void fail(IOException e, Consumer<Failure> onFailed)
    {
        if (ConnectionHelper.isOffline(e))
        {
            MoBends.LOGGER.info("Couldn't reach the Mo' Bends API to link the account ({})", e.toString());
        }
        else
        {
            MoBends.LOGGER.warn("Couldn't link the Mo' Bends account: {}", e.toString());
        }
        int status = e instanceof ApiErrorException error ? error.getStatus() : 0;
        Failure failure = status == 410 ? new Failure(true, "mobends.gui.link.code_spent")
                : status == 404 ? new Failure(false, "mobends.gui.link.unknown_code")
                : new Failure(false, ConnectionHelper.isOffline(e) ? "mobends.gui.link.offline" : "mobends.gui.link.failed");
        ConnectionHelper.onRenderThread(() -> onFailed.accept(failure));
    }

    /** Mirrors the API's {@code /api/minecraft-link/confirm} response. */
    private static final class Linked
    {
        String token;
        String username;
        String displayName;
    }
}
