package calnolor.mobends.core.connection;

import com.google.gson.JsonObject;

import calnolor.mobends.MoBends;
import calnolor.mobends.core.util.ApiErrorException;
import calnolor.mobends.core.util.ConnectionHelper;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;

/**
 * Links the Minecraft profile to a Mo' Bends account: {@link #start} sends the dashboard's code and learns its
 * account, {@link #confirm} links and signs in. Callbacks run on the game thread.
 */
public final class MinecraftLink
{
    private MinecraftLink()
    {
    }

    /** A started link, waiting to be confirmed; displayName is the code's Mo' Bends account. */
    public record Start(String requestId, String displayName)
    {
    }

    /** The Minecraft name that was linked, and the Mo' Bends account it was linked to. */
    public record Completion(String username, String displayName)
    {
    }

    /** A failed step: whether a new code is needed, and the message shown. */
    public record Failure(boolean codeSpent, String translationKey)
    {
    }

    /** Sends the code with the current Minecraft profile. */
    public static void start(String code, Consumer<Start> onStarted, Consumer<Failure> onFailed)
    {
        User user = Minecraft.m_91087_().m_91094_();
        JsonObject body = new JsonObject();
        body.addProperty("code", code.strip());
        body.addProperty("uuid", user.m_240411_().toString());
        body.addProperty("name", user.m_92546_());

        post("start", body, Start.class, start -> start.requestId() != null && start.displayName() != null, onStarted, onFailed);
    }

    /** Completes the started link and signs in with the account it gives. */
    public static void confirm(Start start, Consumer<Completion> onLinked, Consumer<Failure> onFailed)
    {
        JsonObject body = new JsonObject();
        body.addProperty("requestId", start.requestId());
        post("confirm", body, Linked.class, linked -> linked.token != null && linked.displayName != null, linked ->
        {
            MoBendsAccount.signIn(linked.displayName, linked.token);
            onLinked.accept(new Completion(linked.username, linked.displayName));
        }, onFailed);
    }

    /** Posts the step in the background; a complete answer goes to done on the game thread. */
    private static <T> void post(String step, JsonObject body, Class<T> type, Predicate<T> complete, Consumer<T> done,
                                 Consumer<Failure> onFailed)
    {
        ConnectionHelper.runInBackground("account", () ->
        {
            try
            {
                T answer = ConnectionHelper.post("/api/minecraft-link/" + step, body, type);
                if (answer == null || !complete.test(answer))
                {
                    throw new IOException("The API's answer to " + step + " is incomplete");
                }
                ConnectionHelper.onRenderThread(() -> done.accept(answer));
            }
            catch (IOException e)
            {
                fail(e, onFailed);
            }
        });
    }

    /** 404 is an unknown (maybe mistyped) code, 410 a spent one; after anything else the code may be retried. */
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
