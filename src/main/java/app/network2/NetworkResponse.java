/*
 * Carries a network response: status code, body bytes, headers, a not-modified flag and network
 * time. The shorter constructors assume status 200, not modified false and time 0. The array and
 * map are stored as given, so later changes by the caller show through.
 */
package app.network2;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public class NetworkResponse implements Serializable {

    public final int statusCode;
    public final byte[] data;
    public final boolean notModified;
    public final long networkTimeMs;
    public final Map<String, String> headers;

    public NetworkResponse(
            int statusCode,
            byte[] data,
            Map<String, String> headers,
            boolean notModified,
            long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    public NetworkResponse(byte[] data) {
        // Collections.emptyMap is immutable, so headers from this constructor cannot be added to.
        this(200, data, Collections.emptyMap(), false, 0L);
    }

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false, 0L);
    }

}
