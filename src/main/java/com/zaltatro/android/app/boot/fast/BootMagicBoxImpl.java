/*
 * Tracks boot progress: a cached boot background drawable, a booted flag with its time, and lists
 * of completion and stable listeners. notifyBootComplete marks the app booted and calls a snapshot
 * of the completion listeners, and a listener added later is called at once. notifyBootStable
 * fires at most once and empties its list, and stable listeners added after that are posted
 * through ThreadUtils2 instead of stored. reset clears the booted state and the completion
 * listeners but not the stable state. Only the drawable is guarded by a lock.
 */
package com.zaltatro.android.app.boot.fast;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.MainThread;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import app.AppState;
import skin.SkinManager;
import app.ui.config.BackgroundType;

public class BootMagicBoxImpl extends IBootMagicBox {
    private ArrayList<BootCompleteListener> completeListeners;
    private Drawable bootDrawable;
    private View mainView, overlayView, subView;
    /**
     * booted goes back to false on reset, while stableNotified is never cleared.
     */
    private boolean booted = false, stableNotified = false;
    /**
     * Stays -1 until notifyBootComplete stores SystemClock.elapsedRealtime(), in milliseconds.
     */
    private long bootTime = -1;
    private ArrayList<BootStableListener> stableListeners;
    private ReentrantLock drawableLock, listenerLock, completeLock, stableLock;

    public BootMagicBoxImpl() {
        drawableLock = new ReentrantLock();
        listenerLock = new ReentrantLock();
        completeLock = new ReentrantLock();
        stableLock = new ReentrantLock();
    }

    private boolean isOnMainThread() {
        return Thread.currentThread() == AppState.getMainThread();
    }

    private void clearViews() {
        mainView = null;
        overlayView = null;
        subView = null;
    }

    // Returns true when the lock is busy and the caller is not on the main thread; the main thread waits for it.
    private boolean lockOrSkip(ReentrantLock reentrantLock) {
        // A free lock, or one this thread already holds, is taken without blocking, so a false
        // result means the caller holds the lock and must unlock it.
        if (!reentrantLock.tryLock()) {
            if (!isOnMainThread()) {
                return true;
            }
            reentrantLock.lock();
        }
        return false;
    }

    @Override
    public Drawable getBootDrawable(boolean clear) {
        // This check runs without the lock, and the second null check under the lock keeps two
        // threads from both loading the drawable.
        if (bootDrawable == null) {
            if (lockOrSkip(drawableLock)) {
                return null;
            }
            try {
                if (bootDrawable == null) {
                    bootDrawable = SkinManager.getInstance().getBackgroundDrawable(BackgroundType.MAIN);
                }
            } finally {
                drawableLock.unlock();
            }
        }
        Drawable drawable = bootDrawable;
        // With clear, the cached drawable is handed out once, and the next call asks SkinManager
        // again.
        if (clear) {
            bootDrawable = null;
        }
        return drawable;
    }

    @Override
    @MainThread
    public void addCompleteListener(BootCompleteListener listener) {
        if (listener == null) {
            return;
        }
        if (completeListeners == null) {
            completeListeners = new ArrayList();
        }
        if (!completeListeners.contains(listener)) {
            completeListeners.add(listener);
        }
        // A listener added after boot is called immediately, even if it was already in the list.
        if (booted) {
            listener.onBootComplete();
        }
    }

    @Override
    @MainThread
    public void removeCompleteListener(BootCompleteListener listener) {
        if (completeListeners == null) {
            return;
        }
        completeListeners.remove(listener);
    }

    @Override
    public void addStableListener(final BootStableListener listener) {
        if (listener == null) {
            return;
        }
        // After the stable event the listener is not stored but handed to ThreadUtils2.post
        // instead of being called here.
        if (stableNotified) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBootStable();
                }
            });
            return;
        }
        if (stableListeners == null) {
            stableListeners = new ArrayList();
        }
        if (!stableListeners.contains(listener)) {
            stableListeners.add(listener);
        }
    }

    @Override
    public void removeStableListener(BootStableListener listener) {
        if (stableListeners == null) {
            return;
        }
        stableListeners.remove(listener);
    }

    @MainThread
    public void notifyBootComplete() {
        // The flag and time are set before the callbacks, so listeners see isBooted() as true, and
        // any listener they add during the loop is called by addCompleteListener.
        booted = true;
        bootTime = SystemClock.elapsedRealtime();
        if (completeListeners != null) {
            // The snapshot lets listeners add or remove themselves during the loop without
            // disturbing the iteration.
            ArrayList listeners = (ArrayList) completeListeners.clone();
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                try {
                    if (listeners.get(i) != null) {
                        ((BootCompleteListener) listeners.get(i)).onBootComplete();
                    }
                } catch (Exception e) {
                    DebugLog.reportError(e);
                    // The first exception ends the loop. With listeners A, B and C where B throws,
                    // A runs and C is not called.
                    return;
                }
            }
        }
    }

    @Override
    public long getBootTime() {
        return bootTime;
    }

    @Override
    public boolean isBooted() {
        return booted;
    }

    @MainThread
    public void notifyBootStable() {
        if (!stableNotified) {
            // This is set before the callbacks so that a listener registered during them is posted
            // instead of stored.
            stableNotified = true;
            if (stableListeners != null) {
                ArrayList listeners = (ArrayList) stableListeners.clone();
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    BootStableListener listener = (BootStableListener) listeners.get(i);
                    if (listener != null) {
                        listener.onBootStable();
                    }
                }
                stableListeners.clear();
            }
        }
    }

    @MainThread
    public void reset() {
        // Completion listeners must register again after reset, while bootDrawable and the stable
        // listeners are kept.
        booted = false;
        bootTime = -1;
        if (completeListeners != null) {
            completeListeners.clear();
        }
        clearViews();
    }
}
