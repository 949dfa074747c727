/*
 * Keeps a mutable timing record for playback: start and last marks, a paused flag, a frame counter
 * and time accumulated over segments. A segment opens when the caller stores a millisecond
 * timestamp through setSegmentStart and closes in pauseTiming, which adds the elapsed time to
 * totalTime. Each method first lets SwordProxy short-circuit it when SwordSwitches.switches1 is
 * non-null. The fields are plain and unsynchronized.
 */
package app.stats7;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayTimeStats {
    private long startMark = 0;
    private boolean paused = false;
    private long lastMark = 0;
    private long frameCount;
    private long totalTime;
    /**
     * Zero means no segment is open, and pauseTiming relies on that to skip accumulation. No
     * getter exposes this field.
     */
    private long segmentStart;

    public long getStartMark() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 31112743555595L);
            if (result.isSupported) {
                // The proxy result is cast to Long and then unboxed to long, so a null result
                // would throw NullPointerException. The other getters follow the same pattern.
                return (Long) result.result;
            }
        }
        return this.startMark;
    }

    public long getLastMark() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 31121333490189L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.lastMark;
    }

    public long getFrameCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 31061203947023L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.frameCount;
    }

    public long getTotalTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 31086973751309L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.totalTime;
    }

    public void addFrame() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31082678784012L).isSupported) {
            return;
        }
        // Counts one frame per call with no upper bound, and only reset or resetCounters bring it
        // back to zero.
        this.frameCount = this.frameCount + 1;
    }

    public boolean isPaused() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 31117038522892L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.paused;
    }

    /**
     * Clears all six fields, whereas resetCounters leaves startMark, lastMark and paused
     * untouched.
     */
    public void reset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31056908979726L).isSupported) {
            return;
        }
        this.startMark = 0;
        this.paused = false;
        this.lastMark = (0);
        this.frameCount = 0;
        this.totalTime = 0;
        this.segmentStart = 0;
    }

    /**
     * Clears only the accumulation state, so any open segment is dropped without being added to
     * totalTime.
     */
    public void resetCounters() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31091268718606L).isSupported) {
            return;
        }
        this.segmentStart = 0;
        this.totalTime = 0;
        this.frameCount = 0;
    }

    public void pauseTiming() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31074088849418L).isSupported) {
            return;
        }
        // Example: with segmentStart at 1000 and a clock reading of 1600, totalTime grows by 600
        // and segmentStart returns to 0. A second call then adds nothing.
        if (this.segmentStart > 0) {
            totalTime += System.currentTimeMillis() - segmentStart;
        }
        this.segmentStart = 0;
    }

    public void setPaused(boolean paused) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(paused, this, 31104153621001L).isSupported) {
            return;
        }
        this.paused = paused;
    }

    public void setStartMark(long startMark) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(startMark, this, 31099858653704L).isSupported) {
            return;
        }
        this.startMark = startMark;
    }

    public void setLastMark(long lastMark) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(lastMark, this, 31108448588298L).isSupported) {
            return;
        }
        this.lastMark = lastMark;
    }

    /**
     * The value must be in System.currentTimeMillis units for pauseTiming's subtraction to make
     * sense. Setting it again before pauseTiming discards the time of the open segment.
     */
    public void setSegmentStart(long segmentStart) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(segmentStart, this, 31069793882121L).isSupported) {
            return;
        }
        this.segmentStart = segmentStart;
    }
}
