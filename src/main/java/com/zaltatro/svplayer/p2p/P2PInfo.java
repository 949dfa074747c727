/*
 * Holds one job's url, module id, job id and start time, plus a proxy url set after construction,
 * and reports how long has passed since the start. Each accessor first offers the call to
 * SwordProxy when SwordSwitches.switches3 is non-null, and returns the proxy's result if it
 * reports the call as supported; otherwise the plain body runs.
 */
package com.zaltatro.svplayer.p2p;

import android.os.SystemClock;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * p2p信息
 */
public class P2PInfo {
    public long jobId;
    public int moduleId;
    public String url;

    public long mStartTime;
    public boolean cancelJob = false;
    public String p2pProxyUrl;

    /**
     * Starts at -1. No method in this class assigns it, so -1 stays until a caller sets the field.
     */
    public long p2pConnectTime = -1;

    /**
     * startTime must come from SystemClock.elapsedRealtime, because both duration methods subtract
     * it from that clock.
     */
    public P2PInfo(String url, int moduleId, long jobId, long startTime) {
        this.url = url;
        this.moduleId = moduleId;
        this.jobId = jobId;
        this.mStartTime = startTime;
    }


    /**
     * 传输耗时 MS
     */
    public long durationMS() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 231593226913817L);
            if(swordProxyResult.isSupported)
                {
                return (long) swordProxyResult.result;
                }
        }
        // Elapsed milliseconds on the boot-based clock. For example, a start of 10000 and a
        // current reading of 12500 give 2500.
        return SystemClock.elapsedRealtime() - mStartTime;
    }

    /**
     * 传输耗时  s
     */
    public float durationS() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 231588931946520L);
            if(swordProxyResult.isSupported)
                {
                return (float) swordProxyResult.result;
                }
        }
        // The difference is cast to float before the division, so fractions survive: 2500 ms gives
        // 2.5, where integer division would give 2.
        return (float) (SystemClock.elapsedRealtime() - mStartTime) / 1000;
    }


    public String getP2pProxyUrl() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 231580342011422L);
            if(swordProxyResult.isSupported)
                {
                return (String) swordProxyResult.result;
                }
        }
        return p2pProxyUrl;
    }

    public void setP2pProxyUrl(String p2pProxyUrl) {
        if (SwordSwitches.switches3 != null) {
            // When the proxy handles the call, the field keeps its old value.
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(p2pProxyUrl, this, 231584636978719L);
            if(swordProxyResult.isSupported)
                {
                return;
                }
        }
        this.p2pProxyUrl = p2pProxyUrl;
    }

    @Override
    public String toString() {
        // Goes through durationS, so each call reads the clock again and the printed duration
        // grows over time.
        return " jobId=" + jobId + " moduleId=" + moduleId + ", durationS=" + durationS();
    }
}
