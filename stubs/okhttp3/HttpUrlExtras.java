/*
 * Stand-in for the marks that the app's changed OkHttp keeps on its HttpUrl (no registry serves that
 * OkHttp): whether the URL is marked for the WNS channel, the WNS command, its retry limit and its
 * option flags. Kept per URL beside the served HttpUrl.
 */
package okhttp3;

import java.util.Map;
import java.util.WeakHashMap;

public final class HttpUrlExtras {
    private static final Map<HttpUrl, HttpUrlExtras> EXTRAS = new WeakHashMap<>();

    public volatile boolean marked;
    public volatile String command;
    public volatile int maxRetries;
    public volatile int flags;

    public static HttpUrlExtras of(HttpUrl url) {
        synchronized (EXTRAS) {
            HttpUrlExtras extras = EXTRAS.get(url);
            if (extras == null) {
                extras = new HttpUrlExtras();
                EXTRAS.put(url, extras);
            }
            return extras;
        }
    }
}
