package com.zaltatro.common.network.elrezo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide white list of hosts (host:port), in the order they were listed.
 */
public class WhiteListManager {

    private final Set<String> hosts = new LinkedHashSet<>();

    private static class InstanceHolder {
        private static final WhiteListManager instance = new WhiteListManager();
    }

    public static WhiteListManager getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized List<String> getWhiteList() {
        // A copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(hosts);
    }

    /** Adds the host to the list, or with add false takes it off; true when the list changed. */
    public synchronized boolean setWhiteListed(String host, boolean add) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        // Adding a host already listed returns false and keeps it in its first position.
        return add ? hosts.add(host) : hosts.remove(host);
    }
}
