/*
 * Holds the current display mode, which starts at FEED_NORMAL, and tells registered listeners
 * about each change, passing the new and the previous mode. setMode decides whether a call counts
 * as a change, and notifyListeners calls the listeners synchronously on the caller's thread in
 * registration order.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public final class VideoDisplayModeStore {
    private final List<Listener> listeners = new ArrayList<>();

    private DisplayMode mode = DisplayMode.FEED_NORMAL;

    public interface Listener {
        void onModeChanged(DisplayMode newMode, DisplayMode oldMode);
    }

    public DisplayMode getMode() {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy0Arg(this, 27797028753423L); if (p.isSupported) { return (DisplayMode) p.result; } }
        return mode;
    }

    /**
     * Null listeners and listeners already registered are ignored, so each listener gets at most
     * one call per change.
     */
    public void addListener(Listener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 27801323721224L).isSupported) { return; }
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not registered, or null, does nothing.
     */
    public void removeListener(Listener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 27805618688521L).isSupported) { return; }
        listeners.remove(listener);
    }

    /**
     * A null mode counts as FEED_NORMAL. Setting the current mode again does nothing unless force
     * is true; with force, listeners are called with the new and old mode equal.
     */
    public void setMode(DisplayMode mode, boolean force) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(mode, force, this, 27814208623115L).isSupported) { return; }
        if (mode == null) {
            mode = DisplayMode.FEED_NORMAL;
        }
        DisplayMode old = this.mode;
        if (old == mode && !force) {
            return;
        }
        this.mode = mode;
        notifyListeners(mode, old);
    }

    private void notifyListeners(DisplayMode newMode, DisplayMode oldMode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(newMode, oldMode, this, 27818503590412L).isSupported) { return; }
        // Iterates over a copy so that a listener can add or remove listeners during its callback
        // without breaking the loop.
        List<Listener> copy = new ArrayList<>(listeners);
        for (Listener listener : copy) {
            if (listener != null) {
                listener.onModeChanged(newMode, oldMode);
            }
        }
    }
}
