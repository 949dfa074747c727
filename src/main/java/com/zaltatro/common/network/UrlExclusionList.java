package com.zaltatro.common.network;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The URLs that never take the WNS channel (HttpClientManager checks each request against it). */
public class UrlExclusionList {

    private static final UrlExclusionList INSTANCE = new UrlExclusionList();

    /**
     * Copy-on-write lets request threads look up without a lock; each write copies the whole set.
     */
    private final Set<String> urls = new CopyOnWriteArraySet<>();

    public static UrlExclusionList getInstance() {
        return INSTANCE;
    }

    public boolean contains(String url) {
        // Exact string match: the url must equal a listed one character for character.
        return urls.contains(url);
    }
}
