/*
 * Measures first-frame latency: startStatistic stamps the wall-clock start and stores the module
 * id and cache flag, and endStatistic reports the elapsed milliseconds to SVPlayerStatistics. Each
 * method returns early when the SwordProxy hook reports the call as supported.
 */
package com.zaltatro.svplayer.media.player.statistic;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ApmFirstFrameTime {
    private long mStartTimeMs;//开始时间戳
    private long mTotalTime;//首帧时间
    private int mModuleId;
    private boolean mIsCached;

    public void endStatistic() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230270376966685L).isSupported) {
            return;
        }
        long currentTimeMs = System.currentTimeMillis();
        mTotalTime = currentTimeMs - mStartTimeMs;
        // Only positive durations are reported: a start at 1000 ms and an end at 1350 ms report
        // 350, while an end in the same millisecond or after the clock steps back reports nothing.
        if(mTotalTime>0) {
            SVPlayerStatistics.reportFirstFrame(mModuleId, mTotalTime, mIsCached);
        }
    }

    public void startStatistic(int moduleId, boolean isCached) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(moduleId, isCached, this, 230266081999388L).isSupported) {
            return;
        }
        mStartTimeMs = System.currentTimeMillis();
        mModuleId = moduleId;
        mIsCached = isCached;
    }
}
