/*
 * Checks the text ApiErrorException.read builds from an HTTP status and a response body, whether
 * the body is a JSON error object or something else.
 */
package calnolor.mobends.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ApiErrorExceptionTest
{
    @Test
    void readsJsonErrorsAndSurvivesOtherBodies()
    {
        assertEquals("API error 401 (invalid_token): Token revoked",
                ApiErrorException.read(401, "{\"error\": \"invalid_token\", \"message\": \"Token revoked\"}").toString());
        // A body that is not JSON is shown as it came.
        assertEquals("API error 502: <html>Bad Gateway</html>", ApiErrorException.read(502, "<html>Bad Gateway</html>").toString());
        // A blank body falls back to HTTP followed by the status code.
        assertEquals("API error 500: HTTP 500", ApiErrorException.read(500, "  ").toString());
        // Valid JSON that is not an object is shown as it came, not read for error fields.
        assertEquals("API error 404: [1, 2]", ApiErrorException.read(404, "[1, 2]").toString());
    }
}
