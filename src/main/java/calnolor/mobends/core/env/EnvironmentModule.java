package calnolor.mobends.core.env;

/**
 * Where the mod's web API lives.
 */
public final class EnvironmentModule
{
    /**
     * The system property that points the mod at an API.
     */
    private static final String API_PROPERTY = "mobends.api";
    private static final String DEFAULT_API = "http://127.0.0.1:8377";

    private EnvironmentModule()
    {
    }

    /**
     * The API base URL from the {@code mobends.api} system property (a local address when unset),
     * without a trailing slash, as callers append paths that start with one.
     */
    public static String apiUrl()
    {
        String url = System.getProperty(API_PROPERTY, DEFAULT_API);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
