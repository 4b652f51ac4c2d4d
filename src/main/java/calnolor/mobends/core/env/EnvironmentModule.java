package calnolor.mobends.core.env;

/**
 * Where the mod's web API lives.
 */
public final class EnvironmentModule
{
    private EnvironmentModule()
    {
    }

    /** The API base URL from the {@code mobends.api} system property (else local), without a trailing slash. */
    public static String apiUrl()
    {
        String url = System.getProperty("mobends.api", "http://127.0.0.1:8377");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
