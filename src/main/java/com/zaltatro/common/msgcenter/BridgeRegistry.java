package com.zaltatro.common.msgcenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the bridge each module registers with the message center, by module id.
 */
public class BridgeRegistry {
    private static final BridgeRegistry INSTANCE = new BridgeRegistry();

    private final Map<Integer, IBridge> bridges = new ConcurrentHashMap<>();

    public static BridgeRegistry getInstance() {
        return INSTANCE;
    }

    /** A later bridge with the same module id replaces the earlier one. */
    public void registerBridge(IBridge bridge) {
        bridges.put(bridge.getModuleId(), bridge);
    }
}
