package com.zaltatro.common.network.elrezo;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of the protocol config of each host key.
 */
public class HostKeyProtocolManager {

    private final Map<String, HostKeyProtocolEntity> protocols = new HashMap<>();

    private static class InstanceHolder {
        private static final HostKeyProtocolManager instance = new HostKeyProtocolManager();
    }

    public static HostKeyProtocolManager getInstance() {
        return InstanceHolder.instance;
    }

    /** The config stored for this host key, or null when it has none. */
    public synchronized HostKeyProtocolEntity getHostKeyProtocol(String hostKey) {
        // Returns the stored object itself, so any change a caller makes shows for everyone. A
        // null key gives null.
        return hostKey == null ? null : protocols.get(hostKey);
    }
}
