/*
 * Base for a fee task that a dispatcher thread starts and then parks on: waitForPayment blocks on
 * a private monitor while waitingForPayment stays true. getCallback supplies the
 * MusicFeesInterface that the task is started with, and the isPending value is passed along with
 * it. Each method first lets SwordProxy answer the call.
 */
package com.zaltatro.common.musicfees.framework;

import com.zaltatro.common.musicfees.MusicFeesInterface;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ixvezo.DebugLogger;

public abstract class FeeTask<T> {

    protected int status = 0;
    protected boolean paid = false;
    boolean cancelled = false;
    protected int finishType = 0;
    protected boolean needsAuth = false;

    protected boolean finished = false;
    /**
     * Starts true, so any call to waitForPayment blocks until another thread takes lock, sets this
     * to false and calls notify or notifyAll on lock. The waiting loop reads the field only while
     * holding lock.
     */
    boolean waitingForPayment = true;

    /**
     * Zero-length array used only as a monitor object.
     */
    private final byte[] lock = new byte[0];

    /**
     * Source retention means the annotation is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskFinishType {
    }

    private MusicFeesInterface callback;

    public MusicFeesInterface getCallback() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 162689067093014L);
            if (result.isSupported) {
                return (MusicFeesInterface) result.result;
            }
        }
        return callback;
    }

    public boolean isPending() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 162770671473169L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }

    /**
     * Blocks the calling thread while waitingForPayment is true. It loops around wait() so
     * spurious wakeups do not end the wait. An interrupt ends the wait silently, and the interrupt
     * flag is restored.
     */
    void waitForPayment() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 162693362060311L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            DebugLogger.log("FeeTask", "start waitForPayment:" + this);
        }
        try {
            synchronized (lock) {
                while (waitingForPayment) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        if (KGLog.loggingActive) {
            DebugLogger.log("FeeTask", "exit waitForPayment");
        }
    }
}
