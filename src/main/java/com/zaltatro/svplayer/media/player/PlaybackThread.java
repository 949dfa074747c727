/*
 * Runs player commands on a dedicated audio-priority looper thread. Public methods post numbered
 * messages to a Handler created in start(), and handleMessage, running on that looper, turns each
 * message into the matching internal call on a player held by weak reference. Until start() has
 * run, mHandler is null, so every posting method drops its command and hasMessages returns false.
 * Once release() sets mReleasing, every later message, whatever its code, only releases the
 * player. A caught decoder failure in any command is reported and then also ends in
 * releaseInternal.
 */
package com.zaltatro.svplayer.media.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.zaltatro.svplayer.SVCrashUtils;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 播放器后台线程，用于处理各种播放事件
 */
public class PlaybackThread extends HandlerThread implements Handler.Callback {

    public static final String TAG = PlaybackThread.class.getSimpleName();
    /**
     * Message codes read by handleMessage; SEEK carries a Long in Message.obj, PART_END an Integer
     * segment index, SET_SPEED and SET_VOLUME a Float, the two SourceInfo codes a SourceInfo and
     * STOP_SOURCE_INFO a PlayInfo, while the rest carry nothing.
     */
    public static final int PLAYBACK_FORCE_RENDER_ONE_FRAME = 14;
    public static final int PLAYBACK_LOOP = 4; //循环播放
    public static final int PLAYBACK_PAUSE = 3;
    public static final int PLAYBACK_PLAY = 2;
    public static final int PLAYBACK_PREPARE = 1;
    public static final int PLAYBACK_RELEASE = 6;
    public static final int PLAYBACK_SEEK = 5;
    public static final int PLAYBACK_SET_SPEED = 12;
    public static final int PLAYBACK_SET_VOLUME = 13;
    public static final int PLAYBACK_PREPARE_SOURCE_INFO = 9;
    public static final int PLAYBACK_PLAY_SOURCE_INFO = 10;
    public static final int PLAYBACK_STOP_SOURCE_INFO = 11;
    public static final int PLAYBACK_PART_END = 8; //分段播放
    public static final int PLAYBACK_PAUSE_AUDIO = 7; //暂停音频
    /**
     * Created in start() on this thread's looper and null before that, which is why every posting
     * method checks it first.
     */
    private Handler mHandler = null;
    /**
     * Weak so this thread does not keep the player alive; once the player is collected,
     * handleMessage logs and drops each message.
     */
    WeakReference<IBasePlayer> mVideoPlayerReference;
    /**
     * Set by release() on the caller's thread and never cleared; handleMessage reads it before
     * looking at the message code.
     */
    private boolean mReleasing = false;
    /**
     * Prefix put in front of crash-report messages; each constructor overwrites this initial value
     * with its own.
     */
    private String mVideoPlayerType = "S";

    /**
     * Binds the thread to one player; the thread does not run, and commands are dropped, until
     * start() is called.
     */
    public PlaybackThread(IBasePlayer videoPlayer) {
        super(TAG, Process.THREAD_PRIORITY_AUDIO);
        mVideoPlayerReference = new WeakReference<IBasePlayer>(videoPlayer);
        mReleasing = false;
        mVideoPlayerType = "K";
    }

    /**
     * Same as the one-argument constructor, but with a caller-chosen thread name and a different
     * crash-report prefix.
     */
    public PlaybackThread(IBasePlayer videoPlayer, String threadName) {
        super(threadName, Process.THREAD_PRIORITY_AUDIO);
        mVideoPlayerReference = new WeakReference<IBasePlayer>(videoPlayer);
        mReleasing = false;
        mVideoPlayerType = "S";
    }

    @Override
    public boolean handleMessage(Message message) {
        // When SwordSwitches.switches3 is set and the proxy reports the call supported, its result
        // replaces the whole method; every method here except the constructors opens with the same
        // guard.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(message, this, 228256037275160L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        IBasePlayer videoPlayer = mVideoPlayerReference.get();
        // Returning false hands the message on to Handler.handleMessage, which does nothing for a
        // plain Handler, so the command is lost.
        if (videoPlayer == null) {
            PlayerLog.e(TAG, "videoplayer is null,what:" + message.what + "arg1:" + message.arg1 + ",arg2:" + message.arg2);
            return false;
        }

        // Loop messages are kept out of the info log; every other message is logged with its
        // arguments and the releasing flag.
        if(message.what != PLAYBACK_LOOP) {
            PlayerLog.i(TAG, "videoplayer ,what:" + message.what + "arg1:" + message.arg1 + ",arg2:" + message.arg2 + " mReleasing=" + mReleasing);
        }

        try {
            // After release(), messages queued ahead of PLAYBACK_RELEASE and any posted later also
            // become releaseInternal, so no play, seek or prepare runs on a player being torn
            // down.
            if (mReleasing) {
                videoPlayer.releaseInternal();
                return true;
            }
            // The obj-carrying cases expect the object their posting method puts there; a bare
            // message from sendEmptyMessageDelayed has a null obj.
            switch (message.what) {
                case PLAYBACK_PREPARE:
                    videoPlayer.prepareInternal();
                    return true;
                case PLAYBACK_PREPARE_SOURCE_INFO:
                    videoPlayer.prepareInternal((SourceInfo) message.obj);
                    return true;
                case PLAYBACK_PLAY:
                    videoPlayer.playInternal();
                    return true;
                case PLAYBACK_PLAY_SOURCE_INFO:
                    videoPlayer.playInternal((SourceInfo) message.obj);
                    return true;
                case PLAYBACK_PAUSE:
                    videoPlayer.pauseInternal();
                    return true;
                case PLAYBACK_RELEASE:
                    videoPlayer.releaseInternal();
                    return true;
                case PLAYBACK_SEEK:
                    videoPlayer.seekInternal((Long) message.obj);
                    return true;
                case PLAYBACK_LOOP:
                    videoPlayer.loopInternal();
                    return true;
                case PLAYBACK_PART_END:
                    videoPlayer.segmentEndInternal((Integer) message.obj);
                    return true;
                case PLAYBACK_PAUSE_AUDIO:
                    videoPlayer.pauseInternalAudio();
                    return true;
                case PLAYBACK_SET_VOLUME:
                    videoPlayer.setVolumeInternal((Float) message.obj);
                    return true;
                case PLAYBACK_SET_SPEED:
                    videoPlayer.setPlaybackSpeedInternal((Float)message.obj);
                    return true;
                case PLAYBACK_FORCE_RENDER_ONE_FRAME:
                    videoPlayer.forceRenderOneFrameWhenPauseInternal();
                    return true;
                case PLAYBACK_STOP_SOURCE_INFO:
                    videoPlayer.stopInternal((PlayInfo) message.obj);
                    return true;
                // Unknown codes return false and fall through to the Handler's own empty
                // handleMessage.
                default:
                    PlayerLog.i(TAG, "unknown/inva lid message");
                    return false;
            }
        } catch (InterruptedException e) {
            PlayerLog.i(TAG, "decoder interrupted" + e.toString());
            // A crash report goes out only if the player is not already in its error state, so
            // failures after a first error are logged but not reported again.
            if (!videoPlayer.isError()) {
                SVCrashUtils.getInstance().sendCrashToBugTree(e , mVideoPlayerType + "handle msg: decoder interrupted");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            PlayerLog.e(TAG, "decoder error, too many instances?"    + e.getMessage());
            if (!videoPlayer.isError()) {
                SVCrashUtils.getInstance().sendCrashToBugTree(e , mVideoPlayerType + "handle msg: decoder error, too many instances?");
            }
        } catch (IOException e) {
            PlayerLog.e(TAG, "decoder error, codec can not be created" + e.getMessage());
            if (!videoPlayer.isError()) {
                SVCrashUtils.getInstance().sendCrashToBugTree(e , mVideoPlayerType + "handle msg: decoder error, codec can not be created");
            }
        }
        // Reached only after one of the three catches: the player is torn down whatever the failed
        // command was, and a failure of the release itself is always reported with the message
        // code.
        try {
            videoPlayer.releaseInternal();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            PlayerLog.e(TAG, "decoder error,releaseInternal fail,msg:" + message.what + ":" + ex.getMessage());
            SVCrashUtils.getInstance().sendCrashToBugTree(ex , " decoder error,releaseInternal fail " + message.what);
        }

        // True marks the message consumed even when the command failed.
        return true;
    }

    /**
     * Answers from the live queue, so a message already being handled no longer counts; false
     * before start().
     */
    public boolean hasMessages(int what) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(what, this, 228247447340062L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (mHandler != null) {
            return mHandler.hasMessages(what);
        }
        return false;
    }

    public void pause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228208792633885L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            // Drops a pending segment end so a delayed PART_END scheduled by segmentStart cannot
            // fire after the pause.
            this.mHandler.removeMessages(PLAYBACK_PART_END);
            this.mHandler.sendEmptyMessage(PLAYBACK_PAUSE);
        }

    }

    public void play() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228195907731994L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            // Pending loop and play messages are dropped first, so three quick play() calls leave
            // one PLAYBACK_PLAY queued if none has run yet.
            this.mHandler.removeMessages(PLAYBACK_LOOP);
            this.mHandler.removeMessages(PLAYBACK_PLAY);
            this.mHandler.sendEmptyMessage(PLAYBACK_PLAY);
        }

    }

    public void quitThread() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228251742307359L).isSupported) {
            return;
        }
        // interrupt() can make a command blocked on this thread throw InterruptedException, which
        // handleMessage catches and follows with releaseInternal; quit() then stops the looper and
        // discards messages still queued.
        interrupt();
        quit();
    }

    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228230267470874L).isSupported) {
            return;
        }
        PlayerLog.i(TAG, "release set mReleasing is true");
        // The flag is set before the release message is posted, so even messages already queued
        // ahead of it turn into releaseInternal.
        mReleasing = true;
        if (this.mHandler != null) {
            this.mHandler.sendEmptyMessage(PLAYBACK_RELEASE);
        }

    }

    public void removeMessages(int what) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(what, this, 228234562438171L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            this.mHandler.removeMessages(what);
        }

    }

    public void seekTo(long msec) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msec, this, 228213087601182L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            // Drops a pending segment end and any earlier unhandled seek, so seekTo(1000) followed
            // by seekTo(5000) before the first runs leaves only the seek to 5000.
            this.mHandler.removeMessages(PLAYBACK_PART_END);
            this.mHandler.removeMessages(PLAYBACK_SEEK);
            // msec is boxed to Long here, matching the Long cast in handleMessage.
            this.mHandler.obtainMessage(PLAYBACK_SEEK, msec).sendToTarget();
        }

    }

    /**
     * Schedules PART_END with the segment index, replacing any segment end already scheduled.
     */
    public void segmentStart(int segIndex, float delaySeconds, float playbackSpeed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(segIndex, delaySeconds, playbackSpeed, this, 228217382568479L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            this.mHandler.removeMessages(PLAYBACK_PART_END);
            Message message = mHandler.obtainMessage(PLAYBACK_PART_END, segIndex);
            // The delay is delaySeconds in milliseconds divided by the speed: 3 s at speed 1.5
            // gives 3000 / 1.5 = 2000 ms, and the long cast truncates, so 1 s at speed 3 gives 333
            // ms.
            mHandler.sendMessageDelayed(message, (long) (delaySeconds * 1000.0f / playbackSpeed));
        }

    }

    public void play(SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 228200202699291L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            this.mHandler.removeMessages(PLAYBACK_LOOP);
            // Handler matches obj by identity, so only a pending play for this same SourceInfo
            // object is removed; plays queued for other sources stay.
            this.mHandler.removeMessages(PLAYBACK_PLAY_SOURCE_INFO, sourceInfo);
            this.mHandler.obtainMessage(PLAYBACK_PLAY_SOURCE_INFO,sourceInfo).sendToTarget();
        }

    }

    public void prepare(SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 228191612764697L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            // As in play(SourceInfo), only a pending prepare for this same object is replaced.
            this.mHandler.removeMessages(PLAYBACK_PREPARE_SOURCE_INFO, sourceInfo);
            this.mHandler.obtainMessage(PLAYBACK_PREPARE_SOURCE_INFO,sourceInfo).sendToTarget();
        }

    }

    public void prepare() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228187317797400L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            // Unlike the SourceInfo overload, earlier prepare messages are not removed, so each
            // call queues its own prepare.
            this.mHandler.sendEmptyMessage(PLAYBACK_PREPARE);
        }
    }

    public void removeMessages() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228238857405468L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            // A null token clears every pending message and callback, including delayed segment
            // ends and a queued release.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Posts a bare message with no obj, whatever the code.
     */
    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(what, delayMillis, this, 228243152372765L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            this.mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }

    }

    public void setPlaybackSpeed(float playbackSpeed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playbackSpeed, this, 228221677536280L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            // Only the newest speed stays queued; the float is boxed to Float for the cast in
            // handleMessage.
            this.mHandler.removeMessages(PLAYBACK_SET_SPEED);
            this.mHandler.obtainMessage(PLAYBACK_SET_SPEED, playbackSpeed).sendToTarget();
        }

    }

    public void setVolume(float volume) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(volume, this, 228225972503577L).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            // Only the newest volume stays queued, boxed to Float like the speed.
            this.mHandler.removeMessages(PLAYBACK_SET_VOLUME);
            this.mHandler.obtainMessage(PLAYBACK_SET_VOLUME, volume).sendToTarget();
        }

    }

    @Override
    public synchronized void start() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228183022829599L).isSupported) {
            return;
        }
        super.start();
        mHandler = new Handler(getLooper(), this);
        PlayerLog.i(TAG, "PlaybackThread started");
    }

    public void stop(PlayInfo playInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playInfo, this, 228204497666588L).isSupported) {
            return;
        }
        if(this.mHandler != null) {
            // Unlike most posting methods, earlier stop messages are not removed, so each call is
            // handled in order.
            this.mHandler.obtainMessage(PLAYBACK_STOP_SOURCE_INFO, playInfo).sendToTarget();
        }
    }
}
