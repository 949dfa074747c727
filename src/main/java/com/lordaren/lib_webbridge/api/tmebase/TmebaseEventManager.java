/*
 * Lazily builds and caches one default sender for each of four event groups (event, message,
 * screen and window), each built around the BridgeSendEvent given to the constructor. Callers get
 * a sender through its getter: the first call creates it, and later calls on the same manager
 * return that same object.
 */
package com.lordaren.lib_webbridge.api.tmebase;

import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseEventEvent;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseEventEventDefault;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseMessageEvent;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseMessageEventDefault;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseScreenEvent;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseScreenEventDefault;
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseWindowEvent;
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseWindowEventDefault;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;

public class TmebaseEventManager {
    /**
     * Fixed at construction and handed to every default sender this manager creates, so all four
     * groups send through the same object.
     */
    private final BridgeSendEvent mBridgeSendEvent;

    public TmebaseEventManager(BridgeSendEvent bridgeSendEvent) {
        this.mBridgeSendEvent = bridgeSendEvent;
    }

    private TmebaseEventEvent mTmebaseEventEvent = null;

    /**
     * Checks the field once without locking and again inside the lock, so threads racing on the
     * first call do not each build a sender. The lock is the class object, so all four getters and
     * every manager instance share it.
     */
    public TmebaseEventEvent getTmebaseEventEvent() {
        if (mTmebaseEventEvent == null) {
            synchronized (TmebaseEventManager.class) {
                if (mTmebaseEventEvent == null) {
                    mTmebaseEventEvent = new TmebaseEventEventDefault(this.mBridgeSendEvent);
                }
            }
        }
        return mTmebaseEventEvent;
    }

    private TmebaseMessageEvent mTmebaseMessageEvent = null;

    /**
     * Uses the same check, lock and check sequence to create the message sender once.
     */
    public TmebaseMessageEvent getTmebaseMessageEvent() {
        if (mTmebaseMessageEvent == null) {
            synchronized (TmebaseEventManager.class) {
                if (mTmebaseMessageEvent == null) {
                    mTmebaseMessageEvent = new TmebaseMessageEventDefault(this.mBridgeSendEvent);
                }
            }
        }
        return mTmebaseMessageEvent;
    }

    private TmebaseScreenEvent mTmebaseScreenEvent = null;

    /**
     * Uses the same pattern for the screen sender.
     */
    public TmebaseScreenEvent getTmebaseScreenEvent() {
        if (mTmebaseScreenEvent == null) {
            synchronized (TmebaseEventManager.class) {
                if (mTmebaseScreenEvent == null) {
                    mTmebaseScreenEvent = new TmebaseScreenEventDefault(this.mBridgeSendEvent);
                }
            }
        }
        return mTmebaseScreenEvent;
    }

    private TmebaseWindowEvent mTmebaseWindowEvent = null;

    /**
     * Uses the same pattern for the window sender.
     */
    public TmebaseWindowEvent getTmebaseWindowEvent() {
        if (mTmebaseWindowEvent == null) {
            synchronized (TmebaseEventManager.class) {
                if (mTmebaseWindowEvent == null) {
                    mTmebaseWindowEvent = new TmebaseWindowEventDefault(this.mBridgeSendEvent);
                }
            }
        }
        return mTmebaseWindowEvent;
    }

}
