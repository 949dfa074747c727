/*
 * Keeps the last-sent time in GlobalValueStore and links it to play-session tracking and state
 * sending. Setting the time persists it, trims PlayTimeTracker sessions that ended before it and
 * asks StateCollectModel to send collected state. The play start and stop calls delegate to
 * PlayTimeTracker, and FlushTask posts a data flush to DataCollectSender from the UI process.
 */
package com.zaltatro.common.datacollect;

import androidx.annotation.IntRange;

import app.AppState;
import com.zaltatro.common.datacollect.cache.DataCollectCache;
import com.zaltatro.common.utils.AssertUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import user.GlobalValueStore;

/**
 * 处理最后发送时间相关的逻辑
 */
public class LastSentTracker {

    private static volatile LastSentTracker instance;

    public static LastSentTracker getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object) null, 107593225799186L);
            if (proxyResult.isSupported) {
                return (LastSentTracker) proxyResult.result;
            }
        }

        if (instance == null) {
            instance = new LastSentTracker();
        }
        return instance;
    }

    public static long getLastSentTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object) null, 107618995603472L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }

        // Reads slot 262 with a default of 0, which stands for nothing stored yet.
        long totalTime = GlobalValueStore.getInstance().getLong(262, 0);
        // On the first read in the UI process the slot is seeded from the cache's start time,
        // which also trims sessions and sends state, but this call still returns 0; the seeded
        // value only shows from the next call.
        if (totalTime == 0 && AppState.isUiProcess()) {
            // 之前没存过，用首次启动的时间作为最后发送时间保存
            setLastSentTime(DataCollectCache.getInstance().getStartTime());
        }
        return totalTime;
    }

    public static void setLastSentTime(@IntRange(from = 0) long totalTime) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(totalTime, (Object) null, 107614700635671L).isSupported) {
                return;
            }
        }

        // The new time is persisted before the trim and the state send that follow.
        GlobalValueStore.getInstance().putLong(262, totalTime);
        // 清理在此时间之前结束的播放时段
        PlayTimeTracker.getInstance().trimSessions(totalTime);
        StateCollectModel.getInstance().sendCollectedState();
    }

    public void startPlaying() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 107601815733780L).isSupported) {
                return;
            }
        }

        PlayTimeTracker.getInstance().startSession();
    }

    public void stopPlaying() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 107606110701077L).isSupported) {
                return;
            }
        }

        PlayTimeTracker.getInstance().stopSession();
    }

    public static class FlushTask implements Runnable {
        @Override
        public void run() {
            // FlushTask must run in the UI process; the flush itself is posted to
            // DataCollectSender rather than run by the caller.
            AssertUtils.assertCondition(AppState.isUiProcess());
            DataCollectSender.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    DataCollector.getSupportCollector().flushData();
                }
            });
        }
    }
}
