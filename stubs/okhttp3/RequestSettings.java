/*
 * Stand-in for the per-request settings that the app's changed OkHttp keeps on its Request (no
 * registry serves that OkHttp): the Cronet flag, the three timeouts, and the socket factory and DNS of
 * one request. The served OkHttp carries them as the request's tag (Request.Builder.tag(
 * RequestSettings.class, ...)); a request without one has none set.
 */
package okhttp3;

import javax.net.SocketFactory;

public final class RequestSettings {
    /** Whether the request goes through Cronet. */
    public boolean cronet;
    /** Timeouts in milliseconds; 0 leaves the client's. */
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public SocketFactory socketFactory;
    public Dns dns;

    public static RequestSettings of(Request request) {
        RequestSettings settings = request.tag(RequestSettings.class);
        return settings != null ? settings : new RequestSettings();
    }
}
