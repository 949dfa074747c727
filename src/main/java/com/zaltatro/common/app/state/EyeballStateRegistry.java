package com.zaltatro.common.app.state;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks that hear when the app comes to the front or goes behind.
 */
public class EyeballStateRegistry {
    private static final EyeballStateRegistry instance = new EyeballStateRegistry();

    /**
     * Dispatch walks a snapshot, so a callback may register others without an error. The new ones
     * hear only from the next change.
     */
    private final CopyOnWriteArrayList<EyeballState.Callback> callbacks = new CopyOnWriteArrayList<>();

    public static EyeballStateRegistry getInstance() {
        return instance;
    }

    public void addCallback(EyeballState.Callback callback) {
        // Nulls are skipped. A callback added twice hears each change twice.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    void dispatchBringToFront() {
        for (EyeballState.Callback callback : callbacks) {
            callback.onAppBringToFront(true);
        }
    }

    void dispatchThrowToBehind() {
        for (EyeballState.Callback callback : callbacks) {
            callback.onAppThrowToBehind(true);
        }
    }
}
