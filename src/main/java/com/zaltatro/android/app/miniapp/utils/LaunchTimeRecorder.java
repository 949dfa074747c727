/*
 * Holds launch timing in a process-wide singleton. It keeps a start time plus timestamps for the
 * download and unzip stages. Each stage timestamp is stored in a name-keyed map and turned into a
 * duration measured against the current clock.
 */
package com.zaltatro.android.app.miniapp.utils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class LaunchTimeRecorder {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LaunchTimeRecorder instance = null;
    private long elapsedTime = 0;
    private long downDuration = 0;
    private long lastTime = 0;
    private long startTime = 0;
    private long totalTime = 0;
    /**
     * Holds the keys "downTime" and "zipTime"; recording a stage again overwrites its earlier
     * value.
     */
    private HashMap<String, Long> timeMarks = new HashMap<>();
    private long zipDuration = 0;

    public static LaunchTimeRecorder getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 21732534841355L);
            if (proxyResult.isSupported) {
                return (LaunchTimeRecorder) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (LaunchTimeRecorder.class) {
                // Checked again under the lock, so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new LaunchTimeRecorder();
                }
            }
        }
        return instance;
    }

    public void setStartTime(long startTime2) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Long.valueOf(startTime2), this, 21736829808652L).isSupported) {
            this.startTime = startTime2;
        }
    }

    public void recordDownTime(long downTime) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Long.valueOf(downTime), this, 21745419743246L).isSupported) {
            this.timeMarks.put("downTime", Long.valueOf(downTime));
            // The duration is the current time minus the given stamp, so a stamp taken 1,000 ms
            // ago gives 1000. The stamp must therefore be in System.currentTimeMillis units.
            this.downDuration = System.currentTimeMillis() - downTime;
        }
    }

    public void recordZipTime(long zipTime) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Long.valueOf(zipTime), this, 21754009678344L).isSupported) {
            this.timeMarks.put("zipTime", Long.valueOf(zipTime));
            // Computed the same way as downDuration, from the unzip stamp.
            this.zipDuration = System.currentTimeMillis() - zipTime;
        }
    }

    private LaunchTimeRecorder() {
    }
}
