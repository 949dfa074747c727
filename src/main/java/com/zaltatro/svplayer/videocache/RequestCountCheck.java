package com.zaltatro.svplayer.videocache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the requests of each url (or file id) in this process. A url requested more than
 * MAX_REQUEST_COUNT times is out of count: the proxy stops caching it and its work log stops.
 */
public class RequestCountCheck {

    /**
     * Out of count once the count exceeds this, so the 201st request is the first one refused.
     */
    public static final int MAX_REQUEST_COUNT = 200;

    private static final RequestCountCheck INSTANCE = new RequestCountCheck();

    private final ConcurrentHashMap<String, Long> counts = new ConcurrentHashMap<>();

    public static RequestCountCheck getInstance() {
        return INSTANCE;
    }

    /**
     * Keyed by the file-name hash, so urls that differ only in host or query share one count.
     */
    private static String key(String url) {
        String hash = ProxyCacheUtils.splitHashFromUrl(url);
        return hash == null ? "" : hash;
    }

    /**
     * Counts one more request of url.
     */
    void addRequest(String url) {
        // Atomic on ConcurrentHashMap. Counts are never reset while the process lives.
        counts.merge(key(url), 1L, Long::sum);
    }

    public long getRequestCount(String url) {
        Long count = counts.get(key(url));
        return count == null ? 0 : count;
    }

    public boolean checkRequestOutOfCount(String url) {
        return getRequestCount(url) > MAX_REQUEST_COUNT;
    }

    public boolean isShowWorkLog(String fileID) {
        return !checkRequestOutOfCount(fileID);
    }
}
