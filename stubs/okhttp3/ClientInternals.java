/*
 * Stand-in for two accessors of the app's changed OkHttp (no registry serves it) that the served
 * OkHttp keeps package-private: the client a call runs on and a client's internal cache.
 */
package okhttp3;

import okhttp3.internal.cache.InternalCache;

public final class ClientInternals {

    private ClientInternals() {
    }

    /** The client of a call that OkHttp made; null for any other Call. */
    public static OkHttpClient client(Call call) {
        return call instanceof RealCall ? ((RealCall) call).client : null;
    }

    public static InternalCache internalCache(OkHttpClient client) {
        return client.internalCache();
    }
}
