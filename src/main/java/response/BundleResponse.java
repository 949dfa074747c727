package response;

import java.io.InputStream;
import java.util.Map;

/**
 * A response that the web container serves in place of a network load (an offline bundle file, a
 * loading page, a cached reply): MIME type, encoding and body, and optionally the HTTP status,
 * reason and headers.
 */
public class BundleResponse {

    private final String mimeType;
    private final String encoding;
    private final InputStream data;
    /**
     * Status and reason start at 200 OK and the class has no setter for them, so every response
     * reports that.
     */
    private int statusCode = 200;
    private String reasonPhrase = "OK";
    /**
     * Null unless setResponseHeaders is called; the map is kept as given, not copied.
     */
    private Map<String, String> responseHeaders;

    public BundleResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        this.responseHeaders = headers;
    }
}
