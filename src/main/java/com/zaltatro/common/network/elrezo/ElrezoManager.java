package com.zaltatro.common.network.elrezo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide lists of the hosts known for each host type.
 */
public class ElrezoManager {

    private final Map<String, List<String>> hostsByType = new HashMap<>();

    private static class InstanceHolder {
        private static final ElrezoManager instance = new ElrezoManager();
    }

    public static ElrezoManager getInstance() {
        return InstanceHolder.instance;
    }

    /** A copy of the hosts of this type, empty when it has none. */
    public synchronized List<String> getHostList(String type) {
        List<String> hosts = hostsByType.get(type);
        // A copy, so callers may change it without touching the stored list.
        return hosts == null ? new ArrayList<String>() : new ArrayList<>(hosts);
    }

    /** Adds the host to its type's list, or with add false removes it; true when the list changed. */
    public synchronized boolean updateHost(String host, String type, boolean add) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        List<String> hosts = hostsByType.get(type);
        if (!add) {
            // Removing from a type that has no list returns false.
            return hosts != null && hosts.remove(host);
        }
        if (hosts == null) {
            hosts = new ArrayList<>();
            // A type's list is created on its first add and stays after it empties.
            hostsByType.put(type, hosts);
        }
        // The list is no set, so duplicates are refused here; the lookup is linear in the list's
        // length.
        if (hosts.contains(host)) {
            return false;
        }
        return hosts.add(host);
    }
}
