package com.zaltatro.common.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

/**
 * The URLs a server has put under a limit: a limit response names, in its Retry-After header, how
 * many seconds the URL is to rest, and addLimit keeps the time until which it rests.
 */
public class HostLimitManager {

    private static final HostLimitManager INSTANCE = new HostLimitManager();

    private final Map<String, Long> limitedUntil = new ConcurrentHashMap<>();

    public static HostLimitManager getInstance() {
        return INSTANCE;
    }

    public boolean isLimitResponse(Response response) {
        return getLimitTimeout(response) > 0;
    }

    /** The rest the response asks for, in milliseconds; 0 where it names none. */
    public int getLimitTimeout(Response response) {
        // Only whole seconds are read. The HTTP-date form fails to parse and counts as no limit.
        String retryAfter = response.header("Retry-After");
        if (retryAfter == null) {
            return 0;
        }
        try {
            // "Retry-After: 30" gives 30000; a negative number gives 0.
            return Math.max(0, Integer.parseInt(retryAfter.trim()) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void addLimit(String url, int timeout) {
        // timeout is in milliseconds. A later call for the same url replaces the earlier time.
        limitedUntil.put(url, System.currentTimeMillis() + timeout);
    }
}
