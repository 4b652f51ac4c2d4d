// Stand-in for the Mo' Bends web API (account linking, sessions, supporter accessories, asset files), served on loopback.
package standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

/**
 * Answers from a JSON data file, read anew for each request and written back when a request changes it:
 * <pre>
 * {"accounts": {"alex": {"displayName": "Alex", "tokens": ["t1"]}},
 *  "linkCodes": {"ABCD-EFGH": {"account": "alex", "state": "valid"}},   (or "spent")
 *  "accessories": {"wings": {"displayName": "Wings", "defaultColor": 16777215, "parts": [{"bindPoint": {"bone": "body"},
 *                  "modelPath": "/api/assets/wings.json", "diffuseTexturePath": "/api/assets/wings.png"}]}},
 *  "players": {"Player": {"wings": {"unlocked": true, "hidden": false, "color": 3368652}}},   (by name or uuid)
 *  "assets": {"wings.json": {"json": {"boxes": [...]}}, "wings.png": {"base64": "..."}, "x.png": {"file": "x.png"}},
 *  "faults": {"/api/accessory/details": {"status": 502, "body": "Bad Gateway"}}}   (answered as is)
 * </pre>
 */
public final class ApiServer
{
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String ASSETS = "/api/assets/";

    private final Path dataFile;
    private final HttpServer server;
    private final List<String> handled = new CopyOnWriteArrayList<>();

    private record Answer(int status, byte[] body)
    {
        Answer(int status, JsonElement json)
        {
            this(status, json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private ApiServer(Path dataFile, int port) throws IOException
    {
        this.dataFile = dataFile;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    /** Serves the data file on the port (0 picks a free one). */
    public static ApiServer start(Path dataFile, int port) throws IOException
    {
        return new ApiServer(dataFile, port);
    }

    /** Arguments: &lt;data.json&gt; [port, default 8377]. */
    public static void main(String[] args) throws IOException
    {
        ApiServer api = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8377);
        System.out.println("Mo' Bends API stand-in at " + api.url() + ", answering from " + args[0]);
    }

    public String url()
    {
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    /** "METHOD path" of every request so far. */
    public List<String> handled()
    {
        return this.handled;
    }

    public void stop()
    {
        this.server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException
    {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        this.handled.add(method + " " + path);
        Answer answer;
        try
        {
            JsonObject data = JsonParser.parseString(Files.readString(this.dataFile)).getAsJsonObject();
            String before = data.toString();
            answer = answer(data, method, path, exchange);
            if (!data.toString().equals(before))
            {
                Files.writeString(this.dataFile, GSON.toJson(data));
            }
        }
        catch (IOException | RuntimeException e)
        {
            answer = error(500, "server_error", e.toString());
        }
        System.out.println("[api] " + method + " " + path + " -> " + answer.status());
        exchange.sendResponseHeaders(answer.status(), answer.body().length == 0 ? -1 : answer.body().length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(answer.body());
        }
    }

    private Answer answer(JsonObject data, String method, String path, HttpExchange exchange) throws IOException
    {
        JsonObject fault = find(find(data, "faults"), path);
        if (fault != null)
        {
            String body = string(fault, "body");
            return new Answer(fault.get("status").getAsInt(), (body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
        JsonObject account = accountOf(data, token);
        switch (method + " " + path)
        {
            case "GET /api/accessory/details":
                return new Answer(200, wrap("details", child(data, "accessories")));
            case "GET /api/accessory/settings":
            {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JsonObject players = find(data, "players");
                JsonObject settings = find(players, query.get("uuid"));
                return new Answer(200, wrap("settings", settings != null ? settings : child(players, query.get("name"))));
            }
            case "POST /api/minecraft-link/start":
                return startLink(data, body(exchange));
            case "POST /api/minecraft-link/confirm":
                return confirmLink(data, body(exchange));
            case "GET /api/minecraft-link/session":
                return account == null ? error(401, "invalid_token", "Unknown or revoked token")
                        : new Answer(200, wrap("account", object("displayName", string(account, "displayName"))));
            case "DELETE /api/minecraft-link/session":
                if (account == null)
                {
                    return error(401, "invalid_token", "Unknown or revoked token");
                }
                account.getAsJsonArray("tokens").remove(new JsonPrimitive(token));
                return new Answer(204, new byte[0]);
            default:
                return method.equals("GET") && path.startsWith(ASSETS) ? asset(data, path.substring(ASSETS.length()))
                        : error(404, "not_found", "No endpoint " + method + " " + path);
        }
    }

    /** {code, uuid, name} to {requestId, displayName}: a started link to confirm. */
    private static Answer startLink(JsonObject data, JsonObject body)
    {
        String code = String.valueOf(string(body, "code")).toUpperCase(Locale.ROOT);
        JsonObject entry = find(find(data, "linkCodes"), code);
        JsonObject account = find(find(data, "accounts"), string(entry, "account"));
        if (account == null)
        {
            return error(404, "unknown_code", "No such link code");
        }
        if ("spent".equals(string(entry, "state")))
        {
            return error(410, "code_spent", "The link code was used already");
        }
        String requestId = UUID.randomUUID().toString();
        if (!data.has("requests"))
        {
            data.add("requests", new JsonObject());
        }
        data.getAsJsonObject("requests").add(requestId,
                object("code", code, "uuid", string(body, "uuid"), "name", string(body, "name")));
        return new Answer(200, object("requestId", requestId, "displayName", string(account, "displayName")));
    }

    /** {requestId} to {token, username, displayName}: spends the code and gives its account a new token. */
    private static Answer confirmLink(JsonObject data, JsonObject body)
    {
        String requestId = string(body, "requestId");
        JsonObject request = find(find(data, "requests"), requestId);
        JsonObject entry = find(find(data, "linkCodes"), string(request, "code"));
        JsonObject account = find(find(data, "accounts"), string(entry, "account"));
        if (account == null)
        {
            return error(404, "unknown_request", "No such link was started");
        }
        if ("spent".equals(string(entry, "state")))
        {
            return error(410, "code_spent", "The link code was used already");
        }
        entry.addProperty("state", "spent");
        data.getAsJsonObject("requests").remove(requestId);
        String token = UUID.randomUUID().toString().replace("-", "");
        if (!account.has("tokens"))
        {
            account.add("tokens", new JsonArray());
        }
        account.getAsJsonArray("tokens").add(token);
        return new Answer(200, object("token", token, "username", string(request, "name"),
                "displayName", string(account, "displayName")));
    }

    private Answer asset(JsonObject data, String name) throws IOException
    {
        JsonObject asset = find(find(data, "assets"), name);
        if (asset == null)
        {
            return error(404, "not_found", "No asset " + name);
        }
        if (asset.has("json"))
        {
            return new Answer(200, asset.get("json"));
        }
        return new Answer(200, asset.has("base64") ? Base64.getDecoder().decode(string(asset, "base64"))
                : Files.readAllBytes(this.dataFile.resolveSibling(String.valueOf(string(asset, "file")))));
    }

    @Nullable
    private static JsonObject accountOf(JsonObject data, @Nullable String token)
    {
        for (Map.Entry<String, JsonElement> account : child(data, "accounts").entrySet())
        {
            JsonArray tokens = account.getValue().getAsJsonObject().getAsJsonArray("tokens");
            if (token != null && tokens != null && tokens.contains(new JsonPrimitive(token)))
            {
                return account.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException
    {
        JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(@Nullable String raw)
    {
        Map<String, String> pairs = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
        {
            String[] parts = pair.split("=", 2);
            pairs.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return pairs;
    }

    @Nullable
    private static JsonObject find(@Nullable JsonObject object, @Nullable String key)
    {
        JsonElement value = object == null || key == null ? null : object.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    /** The object under the key, or an empty one (not added). */
    private static JsonObject child(@Nullable JsonObject object, @Nullable String key)
    {
        JsonObject found = find(object, key);
        return found != null ? found : new JsonObject();
    }

    @Nullable
    private static String string(@Nullable JsonObject object, String key)
    {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** An object of string properties: key, value, key, value... */
    private static JsonObject object(String... pairs)
    {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2)
        {
            object.addProperty(pairs[i], pairs[i + 1]);
        }
        return object;
    }

    private static JsonObject wrap(String key, JsonElement value)
    {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static Answer error(int status, String error, String message)
    {
        return new Answer(status, object("error", error, "message", message));
    }
}
