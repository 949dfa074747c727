/*
 * Weak reference to one watched object, carrying the details LeakMonitor still needs once the
 * referent may have been collected. Because only a weak reference is held, callers detect
 * collection when get() returns null. The other fields are fixed at construction except retained,
 * which LeakMonitor sets after reporting.
 */
package com.zaltatro.common.app.monitor.leakcheck;

import android.os.SystemClock;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

/**
 * 一个监控对象的弱引用包装
 *
 */
class LeakRecord extends WeakReference<Object> {
    private String className;
    /**
     * 标识ID
     */
    private String key;

    /**
     * 是否是用户主动添加的监控对象
     */
    private boolean tracked;

    /**
     * 是否已经被上报
     */
    private boolean retained;

    /**
     * 开始监测的时间
     */
    private long startTime;

    LeakRecord(Object referent, boolean tracked, String key) {
        super(referent);
        // Captured now because the referent may be cleared later; a null referent fails here with
        // a NullPointerException.
        className = referent.getClass().getName();
        this.key = key;
        this.tracked = tracked;
        // elapsedRealtime is monotonic and keeps counting during device sleep, so wall-clock
        // changes don't affect the timeout.
        startTime = SystemClock.elapsedRealtime();
    }

    public String getKey() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 215113437153308L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return key;
    }

    public String getClassName() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 215100552251417L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return className;
    }

    public boolean isTracked() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 215109142186011L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return tracked;
    }

    public boolean isRetained() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 215104847218714L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return retained;
    }

    /**
     * 是否超时了
     */
    public boolean isTimedOut() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 215117732120605L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Strictly more than 60000 ms must have passed: for a record started at 10000 ms, this is
        // true at 70001 ms but not at 70000 ms.
        return SystemClock.elapsedRealtime() - startTime > 60000;
    }

    public void setRetained(boolean retained) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(retained, this, 215096257284120L).isSupported) {
            return;
        }
        this.retained = retained;
    }
}
