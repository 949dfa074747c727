/*
 * Routes every audio-track call from registered mix tracks to one of three state playbacks, chosen
 * by a shared crossfade state. Tracks join a queue through onMixTrackCreate and leave it through
 * release. Player events (onCross, onMusicPlay, onMusicPause, onMusicSeek, onSwitchDone) and the
 * ByteBuffer write move playBackState between 0 play, 2 ready to cross, 3 crossing, 4 seek and 5
 * paused while crossing. pickStatePlayback sends state 3 to the mix playback, 5 to the cross-pause
 * playback and every other state to the main playback. changeState tells all three playbacks about
 * each move before storing it. A sampled config rate and a realtime switch decide whether tracks
 * may join at all.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.state;

import androidx.annotation.NonNull;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.player.kugouplayer.mixlayer.CallTrackManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.IMixAudioProxy;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.player.kugouplayer.mixlayer.mixer.TrackMixController;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.ResampleProcessor;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.ResampleUtils;
import com.zaltatro.common.player.kugouplayer.mixlayer.transition.MixTransitionManager;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.HeadPositionRecorder;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixLayerBiSender;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.MixLayerLogger;
import com.zaltatro.common.utils.SampleUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.KGPlayerManager;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.setting.operator.PlaylistSeamlessPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import config.switches.PlayConfigUtil;

import config3.BaseConfigManager;
import config3.ConfigManager2;

/**
 * Desc 混音状态中心
 */
public class MixLayerStateManager extends IMixAudioProxy implements IMixLayerStateCall {
    public static final String TAG = "MixLayerStateManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MixLayerStateManager sInstance;
    /**
     * 混音轨道对象队列
     */
    private final Queue<MixAudioTrack> trackQueue = new ArrayDeque<>();
    /**
     * Guards iteration and changes of trackQueue; changeState synchronizes on this object instead.
     */
    final Object queueLock = new Object(); // 保护队列的锁
    /**
     * Throttle counter for logCheckCount; only one of every 15 unforced calls is logged.
     */
    private int logCount;
    /**
     * 记录seek位置(ms)
     */
    public int seekMs;
    /**
     * Current State value. It is -1 until the first changeState, and -1 routes to the main
     * playback and is labelled unknown by stateName.
     */
    private final AtomicInteger playBackState = new AtomicInteger(-1);
    /**
     * State before the last changeState; in this class it is read only for logs and BI reports.
     */
    private final AtomicInteger lastPlayBackState = new AtomicInteger(-1);



    /**
     * 状态播放器
     */
    BaseStatePlayBack mainPlayback = new MainStatePlayback();
    BaseStatePlayBack mixStatePlayback = new MixStatePlayback();
    BaseStatePlayBack crossPauseStatePlayback = new CrossPauseStatePlayback();
    /**
     * Shared recorder read by getPlaybackHeadPosition and cleared by onMusicSeek while crossing.
     */
    HeadPositionRecorder headPositionRecorder = HeadPositionRecorder.getInstance();

    private MixLayerStateManager() {
    }

    public static MixLayerStateManager getInstance() {
        // When the proxy switches are set and the proxy reports the call as supported, its result
        // replaces the body; every method below starts with the same hook.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 130240588688403L);
            if (result.isSupported) {
                return (MixLayerStateManager) result.result;
            }
        }
        if (sInstance == null) {
            synchronized (MixLayerStateManager.class) {
                if (sInstance == null) {
                    sInstance = new MixLayerStateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Lock-free read of the atomic state; it can change right after it returns.
     */
    @State
    public int getCurrentState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130266358492689L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return playBackState.get();
    }

    @Override
    public int write(MixAudioTrack mixAudioTrack, byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(mixAudioTrack, audioData, offsetInBytes, sizeInBytes, this, 130300718231569L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return pickStatePlayback(mixAudioTrack).write(mixAudioTrack, audioData, offsetInBytes, sizeInBytes);
    }

    @Override
    public int write(MixAudioTrack mixAudioTrack, @NonNull ByteBuffer audioData, int sizeInBytes, int writeMode, String fileName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(mixAudioTrack, audioData, sizeInBytes, writeMode, fileName, this, 130305013198866L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        boolean crossfadeEnded = false;
        // Captured once, so a move from 2 to 3 in this call is not checked against the queue size
        // until the next write.
        int state = playBackState.get();
        // The first write from a standby track while ready to cross starts the crossfade. If that
        // track has already completed, the state falls back to 0 and the track roles are
        // recomputed instead.
        if (2 == state && !mixAudioTrack.isMainTrackPlayer) {
            DebugLog.logErrorWithTag(TAG, "副播放play(),切换为过度状态,mixAudioTrack completion:" + mixAudioTrack.isComplete() + " ->" + mixAudioTrack.getTrackSongName());
            if (mixAudioTrack.isComplete()) {
                changeState(0, "副播放play(),切换为过度失败");
                refreshTrackType("副播放play(),切换为过度失败");
            } else {
                changeState(3, "副播放play(),切换为过度状态");
            }
        }
        if (3 == state) {
            // The flag picks what is counted. Example: two queued tracks with one of them no
            // longer in local play state 3 give getQueueSize 2, which keeps crossing, and
            // getQueuePlaySize 1, which ends the crossfade.
            int queueSize = PlayConfigUtil.INSTANCE.isSafeFlagAllowed("fixMixLayerCrossState") ? getQueueSize() : getQueuePlaySize();
            // An empty queue also ends the crossfade here.
            if (queueSize <= 1) {
                changeState(0, "过度结束 getQueueSize() <= 1");
                refreshTrackType("过度结束 getQueueSize() <= 1");
                crossfadeEnded = true;
            }
        }
        // When the crossfade just ended because at most one track remains, crossfadeEnded is true,
        // but the shown selector ignores it, so the choice rests only on the state changeChangeState
        // set above, which is now 0 (main playback).
        return pickStatePlayback(mixAudioTrack, crossfadeEnded).write(mixAudioTrack, audioData, sizeInBytes, writeMode, fileName);
    }

    /**
     * Synchronized on this, so concurrent transitions apply one at a time. Logging and BI run only
     * while the queue is non-empty, and BI is sent when diagnostics are on or when entering state
     * 2.
     */
    private synchronized void changeState(@State int value, String fromStr) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(value, fromStr, this, 130386617578517L).isSupported) {
            return;
        }
        int last = lastPlayBackState.get();
        int current = playBackState.get();
        if (getQueueSize() > 0) {
            if (SystemUtils.isDiagnosticsEnabled() || 2 == value) {
                MixLayerBiSender.sendMixLayerBi("STATE_CHANGE", current + "", last + "", fromStr, value + "");
            }
            MixLayerLogger.d(TAG, "混音状态机切换 state-> " + stateName(value) + " last:" + stateName(current) + " from:" + fromStr + queueTrackLog()
                    + "\n " + queueTrackLog()
                    + "\n " + CallTrackManager.getInstance().getDebugInfo()
                    + "\n " + ResampleProcessor.getInstance().getDebugInfo());
        }
        // The playbacks are notified before playBackState is stored, so code they call still sees
        // the old state through getCurrentState.
        mixStatePlayback.onPlayBackStateChange(current, value);
        mainPlayback.onPlayBackStateChange(current, value);
        crossPauseStatePlayback.onPlayBackStateChange(current, value);

        // last takes the state being left, so repeating the same value makes last equal current.
        lastPlayBackState.set(current);
        playBackState.set(value);
    }

    /**
     * Runs when the first track registers on an empty queue, resetting the mixer, transition and
     * call-track state left from earlier tracks.
     */
    private void cleanTargetTrack() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130283538361877L).isSupported) {
            return;
        }
        MixLayerLogger.d(TAG, "cleanTargetTrack" + queueTrackLog());
        TrackMixController.getInstance().logBuffer();
        TrackMixController.getInstance().onTargetTrackClean();
        MixTransitionManager.getInstance().clean();
        CallTrackManager.getInstance().clean();
    }

    /**
     * Counts queued tracks whose local play state is 3, under the queue lock.
     */
    private int getQueuePlaySize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130309308166163L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int size = 0;
        synchronized (queueLock) {
            for (MixAudioTrack mixAudioTrack : trackQueue) {
                if (mixAudioTrack.getLocalPlayState() == 3) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * One queued track is always forced to main. With zero or several tracks, each one recomputes
     * its own role, so an empty queue changes nothing.
     */
    private void refreshTrackType(String fromStr) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fromStr, this, 130420977317397L).isSupported) {
            return;
        }
        synchronized (queueLock) {
            if (trackQueue.size() == 1) {
                MixAudioTrack peek = trackQueue.peek();
                if (peek != null) {
                    peek.isMainTrackPlayer = true;
                }
            } else {
                for (MixAudioTrack mixAudioTrack : trackQueue) {
                    mixAudioTrack.refreshIsMainTrack();
                }
            }
        }
        MixLayerLogger.d(TAG, "refreshTrackType from:" + fromStr + queueTrackLog());
    }

    @Override
    public void flush(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mixAudioTrack, this, 130313603133460L).isSupported) {
            return;
        }
        Boolean isMain = mixAudioTrack.isMainTrackPlayer;
        MixLayerLogger.d(TAG, "flush isMain->" + isMain + " -> " + mixAudioTrack.getTrackSongName() + " state =>" + this.playBackState + " lastPlayBackState=>" + this.lastPlayBackState);
        if (isMain == null) {
            MixLayerLogger.d(TAG, "flush return isMain->" + isMain + " -> " + mixAudioTrack.getTrackSongName() + " state =>" + this.playBackState + " lastPlayBackState=>" + this.lastPlayBackState);
        } else {
            pickStatePlayback(mixAudioTrack).flush(mixAudioTrack);
        }
    }

    @Override
    public int getAudioSessionId(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 130287833329174L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return pickStatePlayback(mixAudioTrack).getAudioSessionId(mixAudioTrack);
    }

    @Override
    public int getChannelCount(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 130352257839637L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return pickStatePlayback(mixAudioTrack).getChannelCount(mixAudioTrack);
    }

    /**
     * Returns the first main track in queue order, or null when no track is marked main.
     */
    public MixAudioTrack getMainTrack() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130369437709329L);
            if (result.isSupported) {
                return (MixAudioTrack) result.result;
            }
        }
        synchronized (queueLock) {
            for (MixAudioTrack mixAudioTrack : trackQueue) {
                if (mixAudioTrack.isMainTrackPlayer) {
                    return mixAudioTrack;
                }
            }
        }
        return null;
    }

    @Override
    public int getPlayState(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 130339372937746L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        Boolean isMain = mixAudioTrack.isMainTrackPlayer;
        BaseStatePlayBack statePlayback = pickStatePlayback(mixAudioTrack);
        int res = statePlayback.getPlayState(mixAudioTrack);
        DebugLog.logDebugWithPrefix(TAG, "getPlayState, mixAudioTrack.state:" + mixAudioTrack.getLocalPlayState() + " isMain:" + isMain + " res:" + res + " playBackState->" + this.playBackState + " -> " + mixAudioTrack.getTrackSongName());
        return res;
    }

    /**
     * Labels for logs only; -1 and any other value outside 0 to 5 give the unknown label.
     */
    public String stateName(@State int state) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(state, this, 130382322611220L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        switch (state) {
            case 0:
                return "STATE_PLAY_主播放";
            case 1:
                return "STATE_PRE_DECODE_预解码";
            case 2:
                return "STATE_PRE_DECODE_准备过渡";
            case 3:
                return "STATE_CROSS_过渡中";
            case 4:
                return "STATE_SEEK";
            case 5:
                return "STATE_CROSS_过渡中暂停";
            default:
                return "未知";
        }
    }

    @Override
    public int getPlaybackHeadPosition(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 130335077970449L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int originMs = headPositionRecorder.getHeadPosition(mixAudioTrack);
        int resultMs = ResampleUtils.restoreHeadPosition(originMs, mixAudioTrack.getTrackInfo(), CallTrackManager.getInstance().targetTrackInfo);
        if (DebugLog.isDebugEnabled()) {
            String info = "==getPlaybackHeadPosition getPlaybackHeadPosition:" + originMs + " finalRes:" + resultMs + " playBackState->" + stateName(this.playBackState.get()) + " -> " + mixAudioTrack.getTrackSongName() + "\r\n targetTrackInfo :" + CallTrackManager.getInstance().targetTrackInfo + "\r\n from trackInfo:" + mixAudioTrack.getTrackInfo();
            if (!mixAudioTrack.isMainTrackPlayer) {
                DebugLog.logWarning(TAG, "standByCall->" + info);
            } else {
                logCheckCount(info);
            }
        }
        return resultMs;
    }

    /**
     * Plain size read of the queue, taken without queueLock.
     */
    public int getQueueSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130365142742032L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return trackQueue.size();
    }

    /**
     * First track in queue order whose role is not main, or null when every queued track is main.
     */
    public MixAudioTrack getStandbyTrack() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130373732676626L);
            if (result.isSupported) {
                return (MixAudioTrack) result.result;
            }
        }
        synchronized (queueLock) {
            for (MixAudioTrack mixAudioTrack : trackQueue) {
                if (!mixAudioTrack.isMainTrackPlayer) {
                    return mixAudioTrack;
                }
            }
        }
        return null;
    }

    @Override
    public int getState(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 130330783003152L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return pickStatePlayback(mixAudioTrack).getState(mixAudioTrack);
    }

    @Override
    public int getUnderrunCount(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 130343667905043L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return pickStatePlayback(mixAudioTrack).getUnderrunCount(mixAudioTrack);
    }

    /**
     * Desc 配置采样开关是否开启
     */
    public boolean isConfigOpen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130249178622997L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Evaluated on every event call; whether repeated calls agree depends on
        // SampleUtils.isSampled for this rate.
        int pickRate = ConfigManager2.getInstance().getInt(new ConfigKey("listen.mix_layer.mix_mgr.pick_rate"));
        boolean isConfigPickOpen = SampleUtils.isSampled(pickRate);
        DebugLog.logDebugWithPrefix(TAG, "mix_mgr（listen.mix_layer.mix_mgr.pick_rate） isConfigPickOpen: " + isConfigPickOpen + " rate:" + pickRate);
        return isConfigPickOpen;
    }

    /**
     * Desc 实时开关：值<=0 或未开启过渡时视为关闭
     */
    public boolean isEntranceRealTimeClose(String fromStr) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fromStr, this, 130244883655700L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        BaseConfigManager server = ConfigManager2.getInstance();
        ConfigKey key = new ConfigKey("realtime.listen.mix_layer.mix_mgr.switch");
        // Defaults to 1 when the key is absent. Rate 2 opens the layer whatever the seamless
        // setting. Rate 1 opens it only when seamless play is enabled. Rate 0 or below closes it
        // even with seamless play on.
        int realtimeRate = server.getInt(key, 1);
        boolean isMixTransition = realtimeRate == 2 || PlaylistSeamlessPrefs.INSTANCE.isSeamlessPlayEnabled();
        boolean isConfigPickOpen = realtimeRate <= 0;
        boolean close = !isMixTransition || isConfigPickOpen;
        // Logged at most about once per second through lastLogTime, since this runs on every track
        // creation.
        if (System.currentTimeMillis() - lastLogTime > 1000) {
            DebugLog.logDebugWithPrefix(TAG, "混音层实时开关（realtime.listen.mix_layer.mix_mgr.switch）: " + "isEntranceRealTimeClose: " + realtimeRate + " 是否关闭:" + isConfigPickOpen + " 是否开启过渡：" + isMixTransition + " 最终是否关闭:" + close + "from: " + fromStr);
            lastLogTime = System.currentTimeMillis();
        }
        return close;
    }
    /**
     * Timestamp of the last realtime-switch log line, shared by every caller of
     * isEntranceRealTimeClose.
     */
    long lastLogTime = 0L;

    /**
     * Both gates must pass: the sampled pick rate and a realtime switch that is not closed.
     */
    public boolean isMixLayerOpen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130253473590294L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isConfigOpen() && !isEntranceRealTimeClose("isMixLayerOpen");
    }

    /**
     * Checks mSeamlessPlayerType rather than isMainTrackPlayer, and is true if any queued track
     * has type 1.
     */
    public boolean isPlayingMain() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130378027643923L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        synchronized (queueLock) {
            Iterator<MixAudioTrack> it = trackQueue.iterator();
            while (it.hasNext()) {
                if (it.next().mSeamlessPlayerType == 1) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onCross(String fromStr) {
        if ((SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fromStr, this, 130408092415506L).isSupported) || !isConfigOpen()) {
            return;
        }
        int current = this.playBackState.get();
        int last = this.lastPlayBackState.get();
        if (current == 3) {
            MixLayerLogger.d(TAG, "混音状态机_事件-> 过渡中，忽略");
            MixLayerBiSender.sendMixLayerBi("CROSS_DOING", current + "", last + "", fromStr, "");
            return;
        }
        MixLayerLogger.d(TAG, "混音状态机 state-> 混音播放准备 from:" + fromStr + " current:" + stateName(current) + " position:" + KGPlayerManager.getInstance().getCurrentPosition());
        if (current != 5) {
            changeState(2, "onCross:" + fromStr);
        }
    }

    /**
     * Returns this as the track's proxy when the track is accepted. It returns null when the layer
     * is closed or the track's role is still null.
     */
    public IMixAudioProxy onMixTrackCreate(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 130279243394580L);
            if (result.isSupported) {
                return (IMixAudioProxy) result.result;
            }
        }
        if (!isMixLayerOpen()) {
            return null;
        }
        int trackQueueSize = this.trackQueue.size();
        Boolean isMainTrack = mixAudioTrack.isMainTrackPlayer;
        MixLayerLogger.w(TAG, "offerTrack trackQueue size:" + trackQueueSize + " -> " + mixAudioTrack.getTrackSongName() + " isMain:" + isMainTrack + " mixAudioTrack.info:" + mixAudioTrack.getTrackInfo());
        // The cleanup runs before the role check, so a first track that is then rejected for a
        // null role still resets the shared mix state.
        if (trackQueueSize == 0) {
            cleanTargetTrack();
        }
        if (isMainTrack == null) {
            return null;
        }
        CallTrackManager.getInstance().onMixTrackCreate(mixAudioTrack);
        synchronized (this.queueLock) {
            // Registering the same track twice leaves a single queue entry, but the resampler and
            // mixer below are still notified again.
            if (!trackQueue.contains(mixAudioTrack)) {
                this.trackQueue.offer(mixAudioTrack);
                MixLayerLogger.d(TAG, "offerTrack offer:" + mixAudioTrack + " -> " + mixAudioTrack.getTrackSongName() + " track_state:" + CallTrackManager.getInstance().getState(null));
            }
        }
        ResampleProcessor.getInstance().onMixTrackCreate(mixAudioTrack);
        TrackMixController.getInstance().onMixTrackCreate(mixAudioTrack);
        return this;
    }

    /**
     * Only a pause while crossing changes state, to 5; isStop is only logged. Unlike the other
     * events, there is no isConfigOpen gate here.
     */
    public void onMusicPause(boolean isStop) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isStop, this, 130360847774231L).isSupported) {
            return;
        }
        MixLayerLogger.e(TAG, "state_mixLayer_onMusicPause instant:" + isStop + " state-> " + stateName(this.playBackState.get()) + " last:" + stateName(this.lastPlayBackState.get()) + queueTrackLog());
        if (this.playBackState.get() == 3) {
            changeState(5, "onMusicPause");
        }
    }

    @Override
    public void onMusicPlay(String fromStr) {
        if ((SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fromStr, this, 130399502480912L).isSupported) || !isConfigOpen()) {
            return;
        }
        int last = this.lastPlayBackState.get();
        int current = this.playBackState.get();
        if (getQueueSize() > 0) {
            MixLayerLogger.d(TAG, "混音状态机 事件-> onMusicPlay fromStr:" + fromStr + " last:" + last + " currentState:" + current);
        }
        TrackMixController.getInstance().logBuffer();

        if (current == 5) {
            changeState(3, "onMusicPlay,过度状态resume，fromStr：" + fromStr);
        } else {
            changeState(0, "refreshTrackType :" + fromStr);
            refreshTrackType("onPlay" + fromStr);
        }
    }


    /**
     * seekToTips is read for its display name, so callers pass a non-null wrapper.
     */
    public void onMusicSeek(int mes, KGMusicWrapper seekToTips) {
        if ((SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(mes, seekToTips, this, 130356552806934L).isSupported) || !isConfigOpen()) {
            return;
        }
        this.seekMs = mes;
        MixLayerLogger.e(TAG, "state_mixLayer_onMusicSeek mes:" + mes + " name:" + seekToTips.getDisplayName() + queueTrackLog());
        // Seeking during a crossfade or its pause clears recorded head positions and each track's
        // resampler data, so stale positions are not converted after the jump.
        if (this.playBackState.get() == 3 || this.playBackState.get() == 5) {
            HeadPositionRecorder.getInstance().clean();
            synchronized (queueLock) {
                for (MixAudioTrack mixAudioTrack : trackQueue) {
                    ResampleProcessor.getInstance().clear(mixAudioTrack, "onMusicSeek");
                }
            }
        }

        // State 4 is passed through inside this call: the mixer resets and onMusicPlay then moves
        // to 0, since 4 is not 5. onMusicPlay re-checks isConfigOpen, so leaving 4 also depends on
        // that check.
        changeState(4, " onMusicSeek:" + mes);
        TrackMixController.getInstance().resetState();
        onMusicPlay("onMusicSeek:" + mes);
    }

    /**
     * Only logs; stopping does not change the state or the queue.
     */
    public void onMusicStop() {
        if ((SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130395207513111L).isSupported) || !isConfigOpen()) {
            return;
        }
        MixLayerLogger.d(TAG, "混音状态机_事件 onMusicStop");
    }

    /**
     * Only logs. State 1 is never set anywhere in this class.
     */
    public void onPreDecode() {
        if ((SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130403797448209L).isSupported) || !isConfigOpen()) {
            return;
        }
        MixLayerLogger.d(TAG, "混音状态机_事件-> 预解码");
    }


    /**
     * Only logs the seamless way; the work happens in onSwitchDone.
     */
    public void onSwitch(int qualitySeamlessWay) {
        if ((SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(qualitySeamlessWay, this, 130412387382803L).isSupported) || !isConfigOpen()) {
            return;
        }
        MixLayerLogger.d(TAG, "混音状态机_事件-> 换流 qualitySeamlessWay:" + qualitySeamlessWay);
    }

    @Override
    public void onSwitchDone() {
        if ((SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 130416682350100L).isSupported) || !isConfigOpen()) {
            return;
        }
        if (getQueueSize() > 0) {
            MixLayerLogger.d(TAG, "混音状态机_事件-> 换流完成> " + stateName(this.playBackState.get()) + " last:" + stateName(this.lastPlayBackState.get()) + queueTrackLog());
        }

        TrackMixController.getInstance().onSwitchDone();
        if (this.playBackState.get() != 3) {
            refreshTrackType("onSwitchDone");
            MixTransitionManager.getInstance().clean();
            MixTransitionManager.getInstance().updateMixTransitionConfig(null, "onSwitchDone");
        }
    }

    @Override
    public void pause(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mixAudioTrack, this, 130347962872340L).isSupported) {
            return;
        }
        Boolean isMain = mixAudioTrack.isMainTrackPlayer;
        MixLayerLogger.d(TAG, "pause isMain->" + isMain + " -> " + mixAudioTrack.getTrackSongName() + " state =>" + this.playBackState + " lastPlayBackState=>" + this.lastPlayBackState);
        if (isMain == null) {
            return;
        }
        pickStatePlayback(mixAudioTrack).pause(mixAudioTrack);
    }

    @Override
    public void play(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mixAudioTrack, this, 130292128296471L).isSupported) {
            return;
        }
        pickStatePlayback(mixAudioTrack).play(mixAudioTrack);
    }

    /**
     * Builds the state names and every queued track's info under queueLock, so it is safe to call
     * from the logging in changeState.
     */
    public String queueTrackLog() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 130390912545814L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        final StringBuilder logTrullClientS = new StringBuilder();
        logTrullClientS.append(" queueTrackLog:");
        logTrullClientS.append("currentState:");
        logTrullClientS.append(stateName(this.playBackState.get()));
        logTrullClientS.append("lastState:");
        logTrullClientS.append(stateName(this.lastPlayBackState.get()));
        synchronized (queueLock) {
            for (MixAudioTrack mixAudioTrack : trackQueue) {
                logTrullClientS.append(mixAudioTrack.getLogTrackInfo());
                logTrullClientS.append("\r\n");
            }
            logTrullClientS.append(" size: ").append(trackQueue.size());
        }
        return logTrullClientS.toString();
    }

    @Override
    public void release(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mixAudioTrack, this, 130296423264272L).isSupported) {
            return;
        }
        synchronized (queueLock) {
            if (mixAudioTrack.equals(trackQueue.peek())) {
                this.trackQueue.poll();
                MixLayerLogger.d(TAG, "release trackQueue.poll()  -> " + mixAudioTrack.getTrackSongName());
            } else {
                this.trackQueue.remove(mixAudioTrack);
                MixLayerLogger.d(TAG, "release trackQueue.remove()  -> " + mixAudioTrack.getTrackSongName());
            }
        }
        // The resampler and mixer are told even when the track was not in the queue.
        ResampleProcessor.getInstance().onMixTrackRemove(mixAudioTrack);
        TrackMixController.getInstance().removeTrack(mixAudioTrack);
    }

    @Override
    public int setBufferSizeInFrames(MixAudioTrack mixAudioTrack, int bufferSizeInFrames) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(mixAudioTrack, bufferSizeInFrames, this, 130326488035351L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return pickStatePlayback(mixAudioTrack).setBufferSizeInFrames(mixAudioTrack, bufferSizeInFrames);
    }

    @Override
    public int setStereoVolume(MixAudioTrack mixAudioTrack, float leftGain, float rightGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(mixAudioTrack, leftGain, rightGain, this, 130322193068054L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        Boolean isMain = mixAudioTrack.isMainTrackPlayer;
        DebugLog.logDebugWithPrefix(TAG, "setStereoVolume isMain->" + isMain + " -> " + mixAudioTrack.getTrackSongName() + " state =>" + this.playBackState + " lastPlayBackState=>" + this.lastPlayBackState);
        if (isMain == null) {
            return 0;
        }
        return pickStatePlayback(mixAudioTrack).setStereoVolume(mixAudioTrack, leftGain, rightGain);
    }

    @Override
    public void stop(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mixAudioTrack, this, 130317898100757L).isSupported) {
            return;
        }
        Boolean isMain = mixAudioTrack.isMainTrackPlayer;
        MixLayerLogger.d(TAG, "stop isMain->" + isMain + " -> " + mixAudioTrack.getTrackSongName() + " playBackState =>" + this.playBackState + " lastPlayBackState=>" + this.lastPlayBackState);
        if (isMain == null) {
            MixLayerLogger.d(TAG, "stop return isMain->" + isMain + " -> " + mixAudioTrack.getTrackSongName() + " playBackState =>" + this.playBackState + " lastPlayBackState=>" + this.lastPlayBackState);
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            MixLayerLogger.d(TAG, "stop return isMain->" + isMain + " -> " + mixAudioTrack.getLogTrackInfo() + " playBackState =>" + stateName(this.playBackState.get()) + " lastPlayBackState=>" + stateName(this.lastPlayBackState.get()));
        }
        pickStatePlayback(mixAudioTrack).stop(mixAudioTrack);
    }

    /**
     * 选播放器播放
     */
    private BaseStatePlayBack pickStatePlayback(MixAudioTrack mixTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixTrack, this, 130270653459986L);
            if (result.isSupported) {
                return (BaseStatePlayBack) result.result;
            }
        }
        return pickStatePlayback(mixTrack, false);
    }

    /**
     * Unforced form, subject to the one-in-15 throttle.
     */
    private void logCheckCount(String info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(info, this, 130257768557591L).isSupported) {
            return;
        }
        logCheckCount(info, false);
    }

    /**
     * logCount++ % 15 logs the 1st, 16th, 31st and so on unforced calls; force always logs.
     */
    private void logCheckCount(String info, boolean force) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(info, force, this, 130262063525392L).isSupported) {
            return;
        }
        if (force || logCount++ % 15 == 0) {
            DebugLog.logInfoWithTag(TAG, info);
        }
    }

    /**
     * 选播放器播放
     */
    private BaseStatePlayBack pickStatePlayback(MixAudioTrack track, boolean isGuClean) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(track, isGuClean, this, 130274948427283L);
            if (result.isSupported) {
                return (BaseStatePlayBack) result.result;
            }
        }
        BaseStatePlayBack playBack;
        // A track with no role always goes to the main playback, whatever the state.
        if (track.isMainTrackPlayer == null) {
            playBack = mainPlayback;
        } else {
            int currentSate = this.playBackState.get();
            //3.过渡中 5.过渡中暂停，其余状态走主播放
            if (currentSate == 3) {
                playBack = mixStatePlayback;
            } else if (currentSate == 5) {
                playBack = crossPauseStatePlayback;
            } else {
                playBack = mainPlayback;
            }
        }
        // onPick is called on every selection, so each delegated call lets the chosen playback see
        // the track first.
        playBack.onPick(track);
        return playBack;
    }

    /**
     * 混音状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        /**
         * Values match the literals used throughout this class and the labels in stateName; SOURCE
         * retention leaves nothing at runtime.
         */
        int STATE_CROSS = 3;//过渡中
        int STATE_PAUSE_ON_CROSS = 5;//过渡中暂停
        int STATE_PLAY = 0;
        int STATE_PRE_DECODE = 1;//预解码
        int STATE_READY_TO_CROSS = 2;//准备过渡
        int STATE_SEEK = 4;
    }
}
