/*
 * Tracks how long one audio item actually plays and sends a "play_end" event to StarlinkTrace when
 * playback finishes. setWrapper starts a session by clearing state and holding the wrapper.
 * resumeTiming and pauseTiming open and close timing spans measured with
 * SystemClock.elapsedRealtime, and each closed span is added to a running total; setCacheStatus
 * labels the session. finishPlay closes any open span, copies the totals and audio metadata into a
 * PlayEndEvent under the object lock, resets the session, and then sends the event outside the
 * lock together with the current output-device type and foreground state. Every method first asks
 * SwordProxy and skips its own body when the proxy reports the call as handled.
 */
package com.zalnelor.common.player;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.SystemClock;

import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util10.AudioQuality;

final class PlayStatsReporter {

    /**
     * Used to get the AudioManager and to ask SystemUtils about Bluetooth, wired headset and
     * foreground state.
     */
    private final Context context;

    /**
     * The item being timed; null means no session, so resumeTiming does nothing and finishPlay
     * reports nothing.
     */
    private PuluAudioWrapper currentWrapper;
    /**
     * Sum of closed play spans in milliseconds, since both ends of each span come from
     * elapsedRealtime.
     */
    private long accumulatedPlayTime;
    /**
     * Start of the open span in elapsedRealtime milliseconds, or 0 when no span is open; this
     * sentinel lets pause and resume be repeated without counting time twice.
     */
    private long playStartTime;
    /**
     * Cache label copied into the event; it starts as "在线" and reset puts it back for every
     * session.
     */
    private String cacheStatus = "在线";

    PlayStatsReporter(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized itself; pauseTiming and finishPlay call it while holding the lock. Example:
     * a span opened at 10000 ms and closed at 13500 ms adds 3500, and the reset of playStartTime
     * to 0 makes a second call add nothing.
     */
    private void accumulatePlayTime() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61319248998412L).isSupported) {
            return;
        }
        if (playStartTime == 0) {
            return;
        }
        accumulatedPlayTime += SystemClock.elapsedRealtime() - playStartTime;
        playStartTime = 0;
    }

    /**
     * Scans AudioManager output devices first and falls back to SystemUtils only when the
     * AudioManager is null or lists neither Bluetooth nor wired devices; with nothing found it
     * returns "扬声器".
     */
    private String resolveDeviceType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 61332133900303L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            boolean hasBluetooth = false;
            boolean hasWired = false;
            // A list holding both a Bluetooth and a wired device yields "蓝牙" whatever their order,
            // because hasBluetooth is checked before hasWired.
            for (AudioDeviceInfo device : devices) {
                int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    hasBluetooth = true;
                } else if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    hasWired = true;
                }
            }
            if (hasBluetooth) {
                return "蓝牙";
            }
            if (hasWired) {
                return "耳机";
            }
        }
        if (SystemUtils.isBluetoothAudioConnected(context)) {
            return "蓝牙";
        }
        if (SystemUtils.isWiredHeadsetOn(context)) {
            return "耳机";
        }
        return "扬声器";
    }

    /**
     * Any open span is dropped, not added to the total; callers hold the lock.
     */
    private void reset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61323543965709L).isSupported) {
            return;
        }
        currentWrapper = null;
        accumulatedPlayTime = 0;
        playStartTime = 0;
        cacheStatus = "在线";
    }

    /**
     * The previous session's time is discarded without being reported, so finishPlay must run
     * first to keep it; timing does not start until resumeTiming.
     */
    synchronized void setWrapper(PuluAudioWrapper wrapper) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(wrapper, this, 61297774161423L).isSupported) {
            return;
        }
        reset();
        currentWrapper = wrapper;
    }

    /**
     * A mediaDurationSeconds above 0 is reported as given; 0 or less falls back to
     * audio.getDura(), so passing 0 for an item whose getDura is 215 reports media_dur 215. With
     * no wrapper it returns silently, so a second call after a report sends nothing.
     */
    void finishPlay(long mediaDurationSeconds, String playStatus, String reason) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(mediaDurationSeconds, playStatus, reason, this, 61314954031115L).isSupported) {
            return;
        }
        PlayEndEvent event;
        // Snapshot and reset happen under one lock so a concurrent setWrapper or resumeTiming
        // cannot mix two sessions; the report itself is sent after the lock is released.
        synchronized (this) {
            if (currentWrapper == null) {
                return;
            }
            // Closing the open span here counts time up to now even if pauseTiming was never
            // called.
            accumulatePlayTime();
            PuluAudio audio = currentWrapper.getPuluAudio();
            long mediaDuration = mediaDurationSeconds > 0
                    ? mediaDurationSeconds : (long) audio.getDura();
            event = new PlayEndEvent(
                    String.valueOf(audio.getMixid()),
                    emptyIfNull(audio.getSongName()),
                    emptyIfNull(audio.getSingerIds()),
                    accumulatedPlayTime,
                    cacheStatus,
                    playStatus,
                    mediaDuration,
                    reason
            );
            reset();
        }
        reportPlayEnd(event);
    }

    /**
     * With no open span the total stays unchanged.
     */
    synchronized void pauseTiming() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61310659063818L).isSupported) {
            return;
        }
        accumulatePlayTime();
    }

    /**
     * Only opens a span when a session exists and none is open, so repeated calls keep the
     * earliest start.
     */
    synchronized void resumeTiming() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61306364096521L).isSupported) {
            return;
        }
        if (currentWrapper != null && playStartTime == 0) {
            playStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * true gives "缓存" and false gives "在线"; setWrapper resets the label, so call this after it.
     */
    synchronized void setCacheStatus(boolean cached) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cached, this, 61302069129224L).isSupported) {
            return;
        }
        cacheStatus = cached ? "缓存" : "在线";
    }

    /**
     * Keeps null song names and singer ids out of the event by turning them into "".
     */
    private static String emptyIfNull(String value) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(value, null, 61336428868104L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        return value == null ? "" : value;
    }

    /**
     * dur is the accumulated milliseconds; dev_type and is_background are read when this runs, not
     * when playback stopped. media_type, is_preview and quality are fixed values, and source,
     * ffrom, search_id, kw, special_id and effect are sent empty.
     */
    private void reportPlayEnd(PlayEndEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 61327838933006L).isSupported) {
            return;
        }
        StarlinkTrace.trace(StarlinkEvent.create("play_end")
                .setField("mixsongid", event.mixSongId)
                .setField("sn", event.songName)
                .setField("singer_id", event.singerIds)
                .setField("dur", String.valueOf(event.playDuration))
                .setField("cache_status", event.cacheStatus)
                .setField("play_status", event.playStatus)
                .setField("media_type", "音频")
                .setField("media_dur", String.valueOf(event.mediaDuration))
                .setField("source", "")
                .setField("ffrom", "")
                .setField("dev_type", resolveDeviceType())
                .setField("search_id", "")
                .setField("kw", "")
                .setField("is_preview", "0")
                .setField("special_id", "")
                .setField("quality", String.valueOf(AudioQuality.QUALITY_STANDARD.getValue()))
                .setField("effect", "")
                .setField("is_background", SystemUtils.isAppForeground(context) ? "0" : "1")
                .setField("reason", event.reason)
        );
    }

    /**
     * Immutable copy of one session, taken under the lock so reporting can go on after reset has
     * cleared the fields.
     */
    private static final class PlayEndEvent {
        final String mixSongId;
        final String songName;
        final String singerIds;
        final long playDuration;
        final String cacheStatus;
        final String playStatus;
        final long mediaDuration;
        final String reason;

        PlayEndEvent(String mixSongId, String songName, String singerIds, long playDuration,
                String cacheStatus, String playStatus, long mediaDuration, String reason) {
            this.mixSongId = mixSongId;
            this.songName = songName;
            this.singerIds = singerIds;
            this.playDuration = playDuration;
            this.cacheStatus = cacheStatus;
            this.playStatus = playStatus;
            this.mediaDuration = mediaDuration;
            this.reason = reason;
        }
    }
}
