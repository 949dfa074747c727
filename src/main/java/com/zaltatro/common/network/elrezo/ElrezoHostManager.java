package com.zaltatro.common.network.elrezo;

import com.zaltatro.svapm.core.ack.entity.ElrezoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide gateway entries of each domain, less the hosts (ip or ip:port) that are blocked.
 */
public class ElrezoHostManager {

    private final Map<String, List<ElrezoEntity>> entities = new HashMap<>();
    private final Set<String> blockedHosts = new HashSet<>();

    private static class InstanceHolder {
        private static final ElrezoHostManager instance = new ElrezoHostManager();
    }

    public static ElrezoHostManager getInstance() {
        return InstanceHolder.instance;
    }

    /** The domain's entries whose host is not blocked; empty when it has none. */
    public synchronized List<ElrezoEntity> getElrezoEntities(String domain) {
        // A new list on every call, so the caller may change it.
        List<ElrezoEntity> result = new ArrayList<>();
        List<ElrezoEntity> all = entities.get(domain);
        if (all != null) {
            for (ElrezoEntity entity : all) {
                if (!blockedHosts.contains(entity.ip) && !blockedHosts.contains(entity.ip + ":" + entity.port)) {
                    result.add(entity);
                }
            }
        }
        return result;
    }

    /** Blocks the host, or with add false unblocks it; true when that changed anything. */
    public synchronized boolean setHostBlocked(String host, boolean add) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        // Blocking an already blocked host returns false.
        return add ? blockedHosts.add(host) : blockedHosts.remove(host);
    }
}
