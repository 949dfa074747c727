/*
 * Holds the two event managers built from one BridgeSendEvent, so callers reach each family of
 * event senders through a single object.
 */
package com.lordaren.lib_webbridge.api;

import com.lordaren.lib_webbridge.api.tme.TmeEventManager;
import com.lordaren.lib_webbridge.api.tmebase.TmebaseEventManager;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;

/**
 * 事件管理类，将所有的事件对象集中管理
 */
public class EventManager {

    private final TmebaseEventManager mTmebaseEventManager;
    private final TmeEventManager mTmeEventManager;

    /**
     * Both managers are created here and share the same sender; the getters only hand back these
     * instances.
     */
    public EventManager(BridgeSendEvent bridgeSendEvent) {
        mTmebaseEventManager = new TmebaseEventManager(bridgeSendEvent);
        mTmeEventManager = new TmeEventManager(bridgeSendEvent);
    }

    public TmeEventManager getTmeEventManager() {
        return mTmeEventManager;
    }

    public TmebaseEventManager getTmebaseEventManager() {
        return mTmebaseEventManager;
    }
}
