/*
 * Records play sessions as elapsedRealtime intervals and answers how much play time falls inside a
 * query window. startSession marks the start and reports the playing flags to StateCollectModel.
 * stopSession appends a closed PlaySession when play-time collection is enabled, and trimSessions
 * drops old sessions from the front. getPlayDuration sums the overlap of each closed session with
 * the window, plus the open session up to now, all under the list's own monitor.
 */
package com.zaltatro.common.datacollect;

import android.os.SystemClock;

import androidx.annotation.IntRange;

import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 播放时段的跟踪
 */
public class PlayTimeTracker {

    private static volatile PlayTimeTracker instance;

    /**
     * Start of the open session and end of the last closed one, both taken from elapsedRealtime.
     */
    long startTime = 0;
    long endTime = 0;

    /**
     * Appended in stop order, so endTime ascends, and trimSessions relies on that order to stop at
     * the first session it keeps. Guarded by synchronizing on the list itself.
     */
    final ArrayList<PlaySession> sessions = new ArrayList<>();

    boolean mainPlaying = false;
    boolean playing = false;

    /**
     * Scratch session reused by getPlayDuration to measure the open session; it is only changed
     * under the sessions lock.
     */
    private final PlaySession currentSession = new PlaySession(0, 0);

    public static PlayTimeTracker getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object) null, 106231721145877L);
            if (proxyResult.isSupported) {
                return (PlayTimeTracker) proxyResult.result;
            }
        }

        if (instance == null) {
            instance = new PlayTimeTracker();
        }
        return instance;
    }

    private void setMainPlaying(boolean value) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(value, this, 106244606048272L).isSupported) {
                return;
            }
        }

        mainPlaying = value;
        StateCollectModel.getInstance().collectState("MainPlayPlaying", value ? 1 : 0);
    }

    private void setPlaying(boolean value) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(value, this, 106248901015569L).isSupported) {
                return;
            }
        }

        playing = value;
        StateCollectModel.getInstance().collectState("playing", value ? 1 : 0);
    }

    public long getPlayDuration(@IntRange(from = 0) long queryStart, @IntRange(from = 0) long queryEnd) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(queryStart, queryEnd, this, 106270375852054L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }

        // Example: a closed session [100, 300] and query [200, 500] add 100; if play started at
        // 450 and now is 600, the open session adds min(600, 500) - max(450, 200) = 50, for a
        // total of 150.
        synchronized (sessions) {
            int heat = 0;
            for (PlaySession session : sessions) {
                heat += session.getOverlap(queryStart, queryEnd);
            }
            // The open session counts only while playing, and its end is now, so repeated queries
            // keep growing until stopSession.
            if (playing) {
                currentSession.startTime = startTime;
                currentSession.endTime = SystemClock.elapsedRealtime();
                heat += currentSession.getOverlap(queryStart, queryEnd);
            }
            return heat;
        }
    }

    public long getPlayTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 106261785917460L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }

        return startTime;
    }
    public long getStopTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 106266080884757L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }

        return endTime;
    }

    /**
     * Starting again while already playing moves startTime forward without closing the earlier
     * interval.
     */
    public void startSession() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 106240311080471L).isSupported) {
                return;
            }
        }

        startTime = SystemClock.elapsedRealtime();
        setMainPlaying(true);
        setPlaying(true);
    }

    public void stopSession() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 106253195982866L).isSupported) {
                return;
            }
        }

        // When collection is disabled this returns before clearing the flags, so playing and
        // mainPlaying keep their values.
        if (!DataCollectConfig.getInstance().isPlayTimeCollectEnabled()) {
            return;
        }

        // Only an open session is saved; a second stop in a row adds nothing because playing is
        // already false.
        if (playing) {
            endTime = SystemClock.elapsedRealtime();
            synchronized (sessions) {
                sessions.add(new PlaySession(startTime, endTime));
            }
        }
        setMainPlaying(false);
        setPlaying(false);
    }

    /**
     * Removes sessions whose endTime is strictly before the cutoff, scanning from the oldest; a
     * session ending exactly at before, and every session after the first kept one, stays.
     */
    public void trimSessions(@IntRange(from = 0) long before) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(before, this, 106257490950163L).isSupported) {
                return;
            }
        }

        synchronized (sessions) {
            for (Iterator<PlaySession> it = sessions.iterator(); it.hasNext(); ) {
                PlaySession session = it.next();
                if (session.endTime < before) {
                    it.remove();
                } else {
                    break;
                }
            }
        }
    }

    public static final class PlaySession {
        public long startTime;
        public long endTime;

        public PlaySession(@IntRange(from = 0) long start, @IntRange(from = 0) long end) {
            // A reversed interval is logged and clamped to zero length at start, so getOverlap
            // returns 0 for it.
            if (start > end) {
                DebugLog.logErrorWithThrowable("PlayHeatStateModel", new IllegalArgumentException("startTime can't gt endTime"));
                end = start;
            }
            startTime = start;
            endTime = end;
        }

        public long getOverlap(@IntRange(from = -2147483648) long queryStart,
                               @IntRange(from = -2147483648) long queryEnd) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(queryStart, queryEnd, this, 108490873977363L);
                if (proxyResult.isSupported) {
                    return (long) proxyResult.result;
                }
            }

            // Touching intervals do not overlap: a session ending at queryStart or starting at
            // queryEnd yields 0.
            if (endTime <= queryStart || startTime >= queryEnd) {
                return 0;
            }
            // Otherwise the overlap runs from the later start to the earlier end; for example,
            // session [100, 300] and query [0, 200] give 200 - 100 = 100.
            return Math.min(endTime, queryEnd) - Math.max(startTime, queryStart);
        }
    }
}
