package calnolor.mobends.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import calnolor.mobends.core.env.EnvironmentModule;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.StringJoiner;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;

/**
 * The single place that talks to the API, using the JDK's {@link java.net.http.HttpClient}.
 * {@link #runInBackground} exists for anything worth doing outside the render thread.
 */
public final class ConnectionHelper
{
    public static final Gson GSON = new Gson();

    /**
     * Serves as the client's connect timeout and as every request's timeout. Running out raises
     * HttpTimeoutException, which isOffline counts as being offline.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    /**
     * One client is shared by every call. The NORMAL policy follows redirects, except from HTTPS
     * to HTTP.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .connectTimeout(TIMEOUT)
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    private static final String USER_AGENT = "MoBends/2.0.0-alpha.4 (Minecraft 1.20.1)";

    private ConnectionHelper()
    {
    }

    public static URI endpoint(String path)
    {
        // The path is appended as is, so it must bring its own leading separator. Characters a URI
        // can't hold make URI.create throw IllegalArgumentException.
        return URI.create(EnvironmentModule.apiUrl() + path);
    }

    /**
     * Sends a GET request and returns the parsed JSON answer, or {@code null} when there's nothing
     * in the answer to read.
     *
     * @throws java.io.IOException if the API can't answer right now.
     * @throws ApiErrorException if the API answers with an error instead.
     */
    @Nullable
    public static <T> T get(String path, Map<String, String> params, Class<T> type) throws IOException
    {
        StringJoiner pairs = new StringJoiner("&", "?", "");
        // Without an empty value, an empty map would still leave a lone "?" on the URI.
        pairs.setEmptyValue("");

        for (Map.Entry<String, String> param : params.entrySet())
        {
            // Keys and values are encoded separately, so an '&' or '=' inside them can't split a
            // pair. For example, {"q": "a b"} becomes "?q=a+b".
            pairs.add(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8) + "="
                    + URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }

        // Only the query is encoded here; the path goes in unchanged.
        return send(request(URI.create(endpoint(path).toString() + pairs)).GET().build(), type);
    }

    /**
     * Sends a JSON body and returns the parsed JSON answer.
     *
     * @throws java.io.IOException if the API can't answer right now.
     * @throws ApiErrorException if the API answers with an error instead.
     */
    @Nullable
    public static <T> T post(String path, JsonObject body, Class<T> type) throws IOException
    {
        HttpRequest request = request(endpoint(path))
                .header("Content-Type", "application/json; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body), StandardCharsets.UTF_8))
                .build();
        return send(request, type);
    }

    /**
     * Sends an authorized, bodyless request with the given method and returns the parsed JSON answer.
     *
     * @throws java.io.IOException if the API can't answer right now.
     * @throws ApiErrorException if the API answers with an error instead.
     */
    @Nullable
    public static <T> T sendAuthorized(String method, String path, String token, Class<T> type)
            throws IOException
    {
        HttpRequest request = request(endpoint(path))
                .header("Authorization", "Bearer " + token)
                .method(method, HttpRequest.BodyPublishers.noBody())
                .build();
        return send(request, type);
    }

    /**
     * Downloads the raw bytes of whatever resource the URI points at. Unlike {@link #get} and
     * {@link #post}, this doesn't assume that the resource answers with JSON.
     *
     * @throws java.io.IOException if the resource can't be reached or can't be read.
     */
    public static byte[] download(URI uri) throws IOException
    {
        HttpResponse<byte[]> response = exchange(request(uri).GET().build(),
                HttpResponse.BodyHandlers.ofByteArray());

        // Any status under 400 counts as success, and its body is returned without being parsed.
        if (response.statusCode() >= 400)
        {
            throw new ApiErrorException(response.statusCode(), null, uri.toString());
        }

        return response.body();
    }

    /**
     * Tells whether a request gave up because there was no connection to the API.
     */
    public static boolean isOffline(IOException e)
    {
        // A failed name lookup may also come wrapped inside another exception.
        return e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof HttpTimeoutException
                || e.getCause() instanceof UnknownHostException;
    }

    /**
     * Runs the task on a new daemon thread named after it.
     */
    public static void runInBackground(String name, Runnable task)
    {
        Thread thread = new Thread(task, "Mo' Bends " + name);
        // As a daemon, the thread won't keep the game from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs the task on Minecraft's own thread.
     */
    public static void onRenderThread(Runnable task)
    {
        Minecraft.m_91087_().execute(task);
    }

    private static HttpRequest.Builder request(URI uri)
    {
        // Downloads send this Accept header too, even though they don't expect JSON.
        return HttpRequest.newBuilder(uri)
                .timeout(TIMEOUT)
                .header("User-Agent", USER_AGENT)
                .header("Accept", "application/json");
    }

    @Nullable
    private static <T> T send(HttpRequest request, Class<T> type) throws IOException
    {
        HttpResponse<String> response = exchange(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        int status = response.statusCode();
        if (status >= 400)
        {
            // Error statuses are thrown before any parsing, so an error body is never read as the
            // requested type.
            throw ApiErrorException.read(status, response.body());
        }

        String body = response.body();
        // A successful call can still return null, so callers must handle it. This happens on 204,
        // on an empty or blank body, or when Void was asked for.
        if (status == 204 || body == null || body.isBlank() || type == Void.class)
        {
            return null;
        }

        try
        {
            return GSON.fromJson(body, type);
        }
        catch (JsonParseException e)
        {
            // Parse failures become IOException, so callers handle one exception type. Only the
            // path goes into the message, not the query.
            throw new IOException("The API's response to " + request.uri().getPath()
                    + " isn't what was expected: " + e.getMessage(), e);
        }
    }

    private static <B> HttpResponse<B> exchange(HttpRequest request, HttpResponse.BodyHandler<B> handler)
            throws IOException
    {
        try
        {
            return CLIENT.send(request, handler);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so the calling thread still sees it. isOffline doesn't
            // count the resulting InterruptedIOException as offline.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted while calling " + request.uri());
        }
    }
}
