/*
 * Collects black-screen report data in two steps: startStatistic stores the module id, h265 csd0
 * mode and retry value, and endStatistic sends them with the black-screen flag to
 * SVPlayerStatistics.reportBlackScreen. Both methods return early when SwordSwitches.switches3 is
 * set and the SwordProxy call reports isSupported.
 */
package com.zaltatro.svplayer.media.player.statistic;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ApmBlackScreen {

    private int mModuleId;
    private boolean mIsBlackScreen;
    private int mH265csd0Mode;
    private int mRetry;

    /**
     * Sends whatever startStatistic stored; if startStatistic was never called, the module id,
     * mode and retry are still 0.
     */
    public void endStatistic(boolean isBlackScreen) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isBlackScreen, this, 230261787032091L).isSupported) {
            return;
        }
        // 是否黑屏,是否h265逃生,是否重试
        SVPlayerStatistics.reportBlackScreen(mModuleId, isBlackScreen, mH265csd0Mode, mRetry);
    }

    public void startStatistic(int moduleId, int h265csd0Mode, int retry) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(moduleId, h265csd0Mode, retry, this, 230257492064794L).isSupported) {
            return;
        }
        mModuleId = moduleId;
        mH265csd0Mode = h265csd0Mode;
        mRetry = retry;
    }
}
