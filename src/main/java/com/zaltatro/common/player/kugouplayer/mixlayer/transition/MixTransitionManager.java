/*
 * Holds the single current mix transition config and answers timing questions from it: when the
 * crossfade starts, how long it lasts, and whether playback has reached the mix point. Callers
 * install a config with updateMixTransitionConfig, which refreshes its derived parameters, then
 * poll isStartMix with the playback position; a positive result records the start through
 * onMixStart until clean resets it. The constructor registers a processor progress listener on
 * TrackMixController, so completing the main track's gain ramp triggers the player's auto-next.
 * Most methods first consult SwordProxy and, when it reports support, return its result instead of
 * running their own body.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

import com.zaltatro.common.player.kugouplayer.mixlayer.CallTrackManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.mixer.AudioMixerProgressListenerPro;
import com.zaltatro.common.player.kugouplayer.mixlayer.mixer.TrackMixController;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.ResampleProcessor;
import com.zaltatro.common.player.kugouplayer.mixlayer.state.MixLayerStateManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixLayerLogger;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.service.KGPlayerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mediautils.MediaUtils;

/**
 * 混音转场配置管理器
 */
public class MixTransitionManager {
    private static final String TAG = "MixTransitionManager";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile MixTransitionManager instance;

    /**
     * Null means no transition is configured; the getters then return 0 and isStartMix returns
     * true.
     */
    private MixTransitionConfig currentMixTransitionConfig;
    /**
     * A value of -1 means no mix start has been recorded since the last clean.
     */
    private long mixStartPosition = -1L;

    /**
     * Wall-clock time of the last auto-next call; it starts at 0, so the first completion always
     * passes the 3000 ms check.
     */
    private long lastAutoNextTime = 0;

    private MixTransitionManager() {
        // Registered once, from the singleton constructor, so the controller gets a single
        // listener for the manager's whole lifetime.
        TrackMixController.getInstance().setProcessorProgressListener(new AudioMixerProgressListenerPro() {
            @Override
            public void onProcessingComplete(String processorName, boolean isMainTrack, int trackId, long totalProcessedFrames) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy4Arg(processorName, isMainTrack, trackId, totalProcessedFrames, this, 129970005744660L).isSupported) {
                    return;
                }
                DebugLog.logErrorWithTag("AudioMixerProgressListener", "isMainTrack:" + isMainTrack + " onProcessingComplete:" + processorName + " trackId:" + trackId + " totalProcessedFrames:" + totalProcessedFrames);
                // Only the main track's GainRampProcessor finishing advances the player, and
                // repeats within 3000 ms are dropped; completions at 10000 and 11500 ms trigger
                // autoNext only once.
                if (isMainTrack && "GainRampProcessor".equals(processorName) && System.currentTimeMillis() - lastAutoNextTime > 3000) {
                    lastAutoNextTime = System.currentTimeMillis();
                    KGPlayerManager.getInstance().autoNext();
                }

            }

            @Override
            public void onProcessingProgress(String processorName, boolean isMainTrack, int trackId, long processedFrames, long totalFrames, long absoluteStartFrame, long currentBlockFrames) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy7Arg(processorName, isMainTrack, trackId, processedFrames, totalFrames, absoluteStartFrame, currentBlockFrames, this, 129965710777363L).isSupported) {
                    return;
                }
                // Progress is only logged; it changes no state here.
                DebugLog.logDebugWithPrefix("AudioMixerProgressListener", "isMainTrack:" + isMainTrack + " onProcessingProgress:" + processorName + " trackId:" + trackId + " processedFrames:" + processedFrames + " totalFrames:" + totalFrames + " absoluteStartFrame:" + absoluteStartFrame + " currentBlockFrames:" + currentBlockFrames);
            }
        });
    }

    public static MixTransitionManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 130111739667477L);
            if (result.isSupported) {
                return (MixTransitionManager) result.result;
            }
        }
        // The first check avoids taking the lock once the instance exists, and the second stops
        // two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (MixTransitionManager.class) {
                if (instance == null) {
                    instance = new MixTransitionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重置混音起始位置
     */
    public void clean() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130116034634774L).isSupported) {
            return;
        }
        // Clears only the recorded start position and leaves the current config installed.
        mixStartPosition = -1L;
    }

    public long fetMixCurrentTransitionStartTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130141804439060L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Returns 0 when no config is installed, and getTransitionStartTime treats 0 as having no
        // explicit start point.
        if (currentMixTransitionConfig == null) {
            return 0;
        }

        return currentMixTransitionConfig.getTransitionStartTime();
    }

    public long fetMixCurrentTransitionTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130150394373654L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Returns 0 when the main-track list is empty, even if the secondary list holds fade-ins.
        if (currentMixTransitionConfig == null || currentMixTransitionConfig.getTrackTransitions(true).isEmpty()) {
            return 0;
        }

        long maxFadeOutDuration = 0;
        long maxFadeInDuration = 0;

        // 找出最大的fadeOut时长
        for (BaseMixTransition transition : currentMixTransitionConfig.getTrackTransitions(true)) {
            if (transition.durationMs > maxFadeOutDuration) {
                maxFadeOutDuration = transition.durationMs;
            }
        }

        // 找出最大的fadeIn时长
        for (BaseMixTransition transition : currentMixTransitionConfig.getTrackTransitions(false)) {
            if (transition.durationMs > maxFadeInDuration) {
                maxFadeInDuration = transition.durationMs;
            }
        }

        // 返回fadeOut和fadeIn中较大的时长
        return Math.max(maxFadeOutDuration, maxFadeInDuration);
    }

    public long fetTransitionOffsetTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130137509471763L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // A fixed 1500 ms lead that getTransitionStartTime subtracts from an explicit start point.
        return 1500L;
    }

    public long fetTransitionStartOffsetTimeMs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130146099406357L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (currentMixTransitionConfig == null) {
            return 0;
        }

        return currentMixTransitionConfig.getTransitionStartOffsetTimeMs();
    }

    public long fetchMainTrackFadeOutTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130133214504466L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (currentMixTransitionConfig == null || currentMixTransitionConfig.getTrackTransitions(true).isEmpty()) {
            return 0;
        }
        // Returns the config's main-track start time, not a fade duration; it is 0 when there is
        // no config or the main-track list is empty.
        return currentMixTransitionConfig.getMainTrackStartTimeMs();
    }

    /**
     * 获取当前混音转场配置
     *
     * @return 混音转场配置，如果没有则返回null
     */
    public MixTransitionConfig getCurrentMixTransitionConfig() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130154689340951L);
            if (result.isSupported) {
                return (MixTransitionConfig) result.result;
            }
        }
        return currentMixTransitionConfig;
    }

    /**
     * Works in milliseconds and narrows the result to int, so values beyond the int range wrap.
     */
    public int getTransitionStartTime(int duration) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(duration, this, 130163279276049L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        long startTime = fetMixCurrentTransitionStartTime();
        // An explicit start of 180000 gives 180000 - 1500 = 178500.
        if (startTime > 0) {
            return (int) (startTime - fetTransitionOffsetTime());
        }

        // Without an explicit start the point is counted back from the end: duration 240000 with a
        // 4500 ms transition gives 240000 - 4500 - 1000 = 234500.
        return (int) (duration - fetMixCurrentTransitionTime() - 1000);
    }

    /**
     * 是否有转场配置
     *
     * @return true表示有转场配置，否则没有转场配置
     */
    public boolean hadMixTransitionConfig() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130120329602071L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return currentMixTransitionConfig != null;
    }

    public boolean isStartMix(long positionMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(positionMs, this, 130158984308752L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // With no usable config this reports true, so the caller treats the mix as already due.
        if (currentMixTransitionConfig == null || currentMixTransitionConfig.getTrackTransitions(true).isEmpty()) {
            DebugLog.logErrorWithTag("MixTransitionManager", "currentMixTransitionConfig is none");
            return true;
        }

        // The buffered audio is added so the decision refers to what will be heard once the buffer
        // drains, not to the decoder position.
        long bufferAreaTime = CallTrackManager.getInstance().getBufferAreaTime();
        long finalPositionMs = positionMs + bufferAreaTime;
        long mainTrackTime = currentMixTransitionConfig.getMainTrackStartTimeMs();
        long res = finalPositionMs - mainTrackTime;
        // Mixing is held back only when a positive main-track start lies 40 ms or more ahead:
        // position 100000, buffer 500 and start 100560 give res -60, so false; at position 100030
        // res is -30, so true.
        boolean isStartMix = !(mainTrackTime > 0 && res <= -40);

        // Records the buffer-adjusted position, not the raw positionMs, as the mix start.
        if (isStartMix) {
            onMixStart(finalPositionMs);
        }

        if (isStartMix) {
            MixLayerLogger.e("MixTransitionManager", "currentMixTransitionConfig isStartMix: " + isStartMix + " positionMs:" + positionMs + ", bufferAreaTime: " + bufferAreaTime + ", finalPositionMs: " + finalPositionMs + ", mainTrackStartTimeMs: " + mainTrackTime + " res:" + res
                    + " \r\n "+ MixLayerStateManager.getInstance().queueTrackLog()
                    + " \n " + ResampleProcessor.getInstance().getDebugInfo());
        } else {
            DebugLog.logError("currentMixTransitionConfig isStartMix: " + isStartMix + " positionMs:" + positionMs + ", bufferAreaTime: " + bufferAreaTime + ", finalPositionMs: " + finalPositionMs + ", mainTrackStartTimeMs: " + mainTrackTime + " res:" + res);
        }
        return isStartMix;
    }

    public void onMixStart(long curPosition) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(curPosition, this, 130128919537169L).isSupported) {
            return;
        }
        // Overwrites any earlier start, so repeated true results from isStartMix keep moving it to
        // the latest position.
        mixStartPosition = curPosition;
        MixLayerLogger.e("MixTransitionManager", "onMixStart mixStartPosition:" + mixStartPosition);
    }

    /**
     * 更新混音转场配置
     *
     * @param mixTransitionConfig 混音转场配置，包含所有淡入淡出参数
     * @param from                调用来源
     */
    public void updateMixTransitionConfig(MixTransitionConfig mixTransitionConfig, String from) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(mixTransitionConfig, from, this, 130124624569872L).isSupported) {
            return;
        }
        // Passing null clears the config, after which hadMixTransitionConfig returns false.
        this.currentMixTransitionConfig = mixTransitionConfig;
        if (mixTransitionConfig != null) {
            // Refreshed before the logging and debug timing below, so they read the config's
            // updated values.
            mixTransitionConfig.refreshParams();
        }
        MixLayerLogger.d("MixTransitionManager", "updateMixTransitionConfig:" + currentMixTransitionConfig + " from:" + from);

        // Only in debug builds with flagBit4 set, using the player's current duration as the
        // fallback base for the preparation point.
        if (DebugLog.isDebugEnabled() && mixTransitionConfig != null && DebugLog.flagBit4) {
            int transitionStartTime = getTransitionStartTime((int) (long) KGPlayerManager.getInstance().getDuration());
            int mixTime = (int) fetMixCurrentTransitionStartTime();
            DebugLog.logInfoWithTag(TAG, msg = "混音预备点:" + MediaUtils.formatDuration(transitionStartTime) + " \n 转场混音点:" + MediaUtils.formatDuration(mixTime) + " \n 时长:" + fetMixCurrentTransitionTime() + "ms\n" + " from:" + from);
            // Removing the pending runnable before reposting means several updates within 3 s show
            // only the last message.
            ThreadPoolManager.removeFromMainThread(runnable);
            ThreadPoolManager.postToMainThreadDelayed(runnable, 3000);
        }
    }

    /**
     * Written by updateMixTransitionConfig and read later by the runnable on the main thread, so
     * it holds the most recent debug text.
     */
    String msg = "";
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            KGPlayerManager.getInstance().showMsg(msg);
        }
    };
}
