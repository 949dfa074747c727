/*
 * Measures accumulated play time as a pausable stopwatch: start marks a segment, pause adds that
 * segment to the total, and reset clears both. A startMillis of zero means no segment is running.
 * getElapsedMillis reports only completed segments, so time since the last start is left out until
 * pause is called. Example: a start at 1000 ms and a pause at 4000 ms add 3000 ms.
 */
package com.zaltatro.pulu.video.adapter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayTimer {
    private long accumulatedMillis;
    private long startMillis;

    public void pause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31018254273549L).isSupported) {
            return;
        }
        if (startMillis == 0) return;
        accumulatedMillis += System.currentTimeMillis() - startMillis;
        startMillis = 0;
    }

    public long getElapsedMillis() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy0Arg(this, 31022549240846L);
            if (gate.isSupported) {
                return ((Long) gate.result).longValue();
            }
        }
        return accumulatedMillis;
    }

    public void reset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31026844208143L).isSupported) {
            return;
        }
        accumulatedMillis = 0;
        startMillis = 0;
    }

    public void start() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31013959306252L).isSupported) {
            return;
        }
        startMillis = System.currentTimeMillis();
    }
}
