package com.zaltatro.common.msgcenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the bridge each module registers with the message center, by module id.
 */
public class BridgeRegistry {
    /**
     * One registry per process, created when the class loads.
     */
    private static final BridgeRegistry INSTANCE = new BridgeRegistry();

    /**
     * A concurrent map, so bridges may register while another thread iterates; iteration may or
     * may not see a bridge added meanwhile.
     */
    private final Map<Integer, IBridge> bridges = new ConcurrentHashMap<>();

    public static BridgeRegistry getInstance() {
        return INSTANCE;
    }

    /** A later bridge with the same module id replaces the earlier one. */
    public void registerBridge(IBridge bridge) {
        bridges.put(bridge.getModuleId(), bridge);
    }

    /** The message executors of the registered modules, for the message center to hand new messages to. */
    public List<IBaseExecuteMessage> getMessageExecutors() {
        // A fresh list on each call, empty when no bridge offers an executor.
        List<IBaseExecuteMessage> executors = new ArrayList<>();
        for (IBridge bridge : bridges.values()) {
            IBaseExecuteMessage executor = bridge.getService(IBaseExecuteMessage.class);
            if (executor != null) {
                executors.add(executor);
            }
        }
        return executors;
    }
}
