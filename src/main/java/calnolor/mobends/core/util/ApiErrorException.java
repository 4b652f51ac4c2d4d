package calnolor.mobends.core.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * The API answered with an error status.
 */
public class ApiErrorException extends IOException
{
    private final int status;
    @Nullable
    private final String error;

    /** error is the API's error code, or null. */
    public ApiErrorException(int status, @Nullable String error, String message)
    {
        super(message);
        this.status = status;
        this.error = error;
    }

    /** Reads an error answer: the code and message of a JSON {@code {"error", "message"}}, else the body. */
    public static ApiErrorException read(int status, @Nullable String body)
    {
        String text = body == null ? "" : body.strip();
        try
        {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject())
            {
                JsonObject object = json.getAsJsonObject();
                String error = string(object, "error");
                String message = string(object, "message");
                return new ApiErrorException(status, error, message != null ? message : error != null ? error : text);
            }
        }
        catch (JsonParseException e)
        {
            // The body is the message.
        }

        return new ApiErrorException(status, null, text.isEmpty() ? "HTTP " + status : text);
    }

    @Nullable
    private static String string(JsonObject object, String key)
    {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** The HTTP status. */
    public int getStatus()
    {
        return this.status;
    }

    @Override
    public String toString()
    {
        return "API error " + this.status + (this.error != null ? " (" + this.error + ")" : "") + ": " + getMessage();
    }
}
