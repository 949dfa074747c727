/*
 * Keeps two ordered lists of transitions, one for the main track and one for the standby track,
 * and derives three timing values from their start times. Callers add transitions and then call
 * refreshParams, which recomputes mainTrackStartTimeMs, minNextPlayStartTimeMs and
 * transitionStartOffsetTimeMs; until then those getters return 0, and getTransitionStartTime
 * returns -1 until setTransitionStartTime is called. Every method except toString first asks
 * SwordProxy and, if it reports isSupported, returns the proxy's result instead of running its own
 * body.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class MixTransitionConfig {
    private static final String TAG = "MixTransitionConfig";
    /**
     * Both lists keep insertion order and accept duplicates and nulls; a null entry would make
     * refreshParams throw when it reads startTimeMs.
     */
    private final List<BaseMixTransition> mainTrackEffects = new ArrayList<>();
    private final List<BaseMixTransition> standbyTrackEffects = new ArrayList<>();

    private long mainTrackStartTimeMs;// 主轨起始时间
    private long minNextPlayStartTimeMs;// 下一首歌最小起始时间

    private long transitionStartOffsetTimeMs;// 预调度轨开始播放时间

    private long transitionStartTime = -1;// 转场开始时间

    /**
     * Decides whether a standby transition may set the start offset: a CrossFadeMixTransition
     * whose startGain equals endGain under Float.compare, such as 1.0 to 1.0, holds the gain
     * constant and is excluded, while any other transition, including non-fade types, counts.
     */
    private boolean shouldUseForTransitionStartOffset(BaseMixTransition transition) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy1Arg(transition, this, 129995775548946L);
            if (proxyRet.isSupported) {
                return ((Boolean) proxyRet.result).booleanValue();
            }
        }
        if (transition instanceof CrossFadeMixTransition) {
            CrossFadeMixTransition transition1 = (CrossFadeMixTransition) transition;
            boolean isConstant = Float.compare(transition1.startGain, transition1.endGain) == 0;
            if (isConstant) {
                return false;
            }
        }
        return true;
    }

    public void addMainTrackTransition(BaseMixTransition transition) {
        if (SwordSwitches.switches2 != null && ((SwordProxy.proxy1Arg(transition, this, 129978595679254L)).isSupported)) {
            return;
        }
        mainTrackEffects.add(transition);
    }

    public void addStandbyTrackTransition(BaseMixTransition transition) {
        if (SwordSwitches.switches2 != null && ((SwordProxy.proxy1Arg(transition, this, 129982890646551L)).isSupported)) {
            return;
        }
        standbyTrackEffects.add(transition);
    }

    public long getMainTrackStartTimeMs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 130004365483540L);
            if (proxyRet.isSupported) {
                return ((Long) proxyRet.result).longValue();
            }
        }
        return mainTrackStartTimeMs;
    }

    public long getMinNextPlayStartTimeMs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 130008660450837L);
            if (proxyRet.isSupported) {
                return ((Long) proxyRet.result).longValue();
            }
        }
        return minNextPlayStartTimeMs;
    }

    /**
     * Returns the live internal list, not a copy, so callers that add to or remove from it change
     * what refreshParams and toString see.
     */
    public List<BaseMixTransition> getTrackTransitions(boolean isMainTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy1Arg(isMainTrack, this, 129987185614352L);
            if (proxyRet.isSupported) {
                return (List) proxyRet.result;
            }
        }
        return isMainTrack ? mainTrackEffects : standbyTrackEffects;
    }

    public long getTransitionStartOffsetTimeMs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 130017250385431L);
            if (proxyRet.isSupported) {
                return ((Long) proxyRet.result).longValue();
            }
        }
        return transitionStartOffsetTimeMs;
    }

    public long getTransitionStartTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 130012955418134L);
            if (proxyRet.isSupported) {
                return ((Long) proxyRet.result).longValue();
            }
        }
        return transitionStartTime;
    }

    public void refreshParams() {
        if (SwordSwitches.switches2 != null && ((SwordProxy.proxy0Arg(this, 129991480581649L)).isSupported)) {
            return;
        }
        // Both maxima start at 0, so an empty list or only negative start times yields 0;
        // minOffset starts at Integer.MAX_VALUE as a marker for no candidate found.
        long tmpMainTrackStartTimeMs = 0, tmpMinNextPlayStartTimeMs = 0;
        long minOffset = Integer.MAX_VALUE;
        for (BaseMixTransition t : getTrackTransitions(true)) {
            tmpMainTrackStartTimeMs = Math.max(tmpMainTrackStartTimeMs, t.startTimeMs);
        }
        for (BaseMixTransition t : getTrackTransitions(false)) {
            tmpMinNextPlayStartTimeMs = Math.max(tmpMinNextPlayStartTimeMs, t.startTimeMs);
            // A standby transition at time 0 still counts toward minNextPlayStartTimeMs above but
            // is skipped as an offset candidate, so the offset is the earliest nonzero start among
            // qualifying transitions.
            if (t.startTimeMs == 0) {
                continue;
            }
            if (shouldUseForTransitionStartOffset(t)) {
                minOffset = Math.min(minOffset, t.startTimeMs);
            }
        }
        // With no candidate the offset falls back to 0. Example: main starts 5000 and 8000 give
        // mainTrackStartTimeMs 8000; standby starts 0, 2000 (gain 1.0 to 1.0), 3000 (stereo) and
        // 4000 (fade) give minNextPlayStartTimeMs 4000 and offset 3000, since 0 is skipped and
        // 2000 is excluded.
        if (minOffset == Integer.MAX_VALUE) {
            minOffset = 0;
        }
        this.mainTrackStartTimeMs = tmpMainTrackStartTimeMs;
        this.minNextPlayStartTimeMs = tmpMinNextPlayStartTimeMs;
        this.transitionStartOffsetTimeMs = minOffset;

        DebugLog.e(TAG, "refreshParams ==>" +
                " mainTrackStartTimeMs:" + mainTrackStartTimeMs +
                " transitionStartOffsetTimeMs:" + minOffset +
                " minNextPlayStartTimeMs:" + minNextPlayStartTimeMs);
    }

    /**
     * Returns this so the call can be chained; the value is stored as given, and refreshParams
     * neither reads nor changes it.
     */
    public MixTransitionConfig setTransitionStartTime(long transitionStartTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy1Arg(transitionStartTime, this, 130000070516243L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfig) proxyRet.result;
            }
        }
        this.transitionStartTime = transitionStartTime;
        return this;
    }

    /**
     * Prints only the two lists, one entry per line; the derived times and transitionStartTime are
     * left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MixingConfig {");
        sb.append("\n");

        sb.append("  mainTrackEffects:");
        sb.append("\n");
        for (BaseMixTransition effect : mainTrackEffects) {
            sb.append("    ");
            sb.append(effect.toString());
            sb.append("\n");
        }
        sb.append("  standbyTrackEffects:");
        sb.append("\n");
        for (BaseMixTransition effect : standbyTrackEffects) {
            sb.append("    ");
            sb.append(effect.toString());
            sb.append("\n");
        }

        sb.append("}");
        return sb.toString();
    }
}
