package com.zaltatro.shortvideo.media.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The EditPlayer's playback thread: each message runs one of the player's *Internal steps here,
 * off the main thread. A failing step releases the player.
 */
public class PlaybackThread extends HandlerThread implements Handler.Callback {
    public static final String TAG = PlaybackThread.class.getSimpleName();
    public static final int PLAYBACK_PREPARE = 1;
    public static final int PLAYBACK_PLAY = 2;
    public static final int PLAYBACK_PAUSE = 3;
    public static final int PLAYBACK_LOOP = 4;
    public static final int PLAYBACK_SEEK = 5;
    public static final int PLAYBACK_RELEASE = 6;
    public static final int PLAYBACK_PAUSE_AUDIO = 7;

    private Handler mHandler = null;
    /**
     * Weak, so the thread doesn't keep the player alive. Once the player is collected, messages
     * are dropped.
     */
    private final WeakReference<EditPlayer> mPlayerReference;
    /**
     * Written by the calling thread and read on the playback thread.
     */
    private volatile boolean mReleasing = false;

    public PlaybackThread(EditPlayer player) {
        super(TAG, Process.THREAD_PRIORITY_AUDIO);
        mPlayerReference = new WeakReference<>(player);
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper waits until the thread's looper exists. Until start, mHandler is null and
        // every sender does nothing.
        mHandler = new Handler(getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message message) {
        EditPlayer player = mPlayerReference.get();
        if (player == null) {
            SVLog.e(TAG, "player is gone, what:" + message.what);
            return false;
        }
        try {
            // After release(), any message still queued runs releaseInternal instead of its step,
            // so releaseInternal must tolerate running more than once.
            if (mReleasing) {
                player.releaseInternal();
                return true;
            }
            switch (message.what) {
                case PLAYBACK_PREPARE:
                    player.prepareInternal();
                    return true;
                case PLAYBACK_PLAY:
                    player.playInternal();
                    return true;
                case PLAYBACK_PAUSE:
                    player.pauseInternal();
                    return true;
                case PLAYBACK_LOOP:
                    player.loopInternal();
                    return true;
                case PLAYBACK_SEEK:
                    // obj is the boxed Long that seekTo posts.
                    player.seekInternal((Long) message.obj);
                    return true;
                case PLAYBACK_RELEASE:
                    player.releaseInternal();
                    return true;
                case PLAYBACK_PAUSE_AUDIO:
                    player.pauseInternalAudio();
                    return true;
                default:
                    SVLog.i(TAG, "unknown message " + message.what);
                    return false;
            }
        } catch (InterruptedException e) {
            SVLog.i(TAG, "decoder interrupted " + e);
        } catch (IllegalStateException e) {
            SVLog.e(TAG, "decoder error, too many instances? " + e.getMessage());
        } catch (IOException e) {
            SVLog.e(TAG, "decoder error, codec can not be created " + e.getMessage());
        }
        // Any caught failure ends in a release, so the player is not left half set up.
        try {
            player.releaseInternal();
        } catch (Exception e) {
            SVLog.e(TAG, "releaseInternal failed, what:" + message.what + ": " + e.getMessage());
        }
        return true;
    }

    public boolean hasMessages(int what) {
        return mHandler != null && mHandler.hasMessages(what);
    }

    public void prepare() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(PLAYBACK_PREPARE);
        }
    }

    public void play() {
        if (mHandler != null) {
            // Pending loop and play messages are dropped, so only this play runs.
            mHandler.removeMessages(PLAYBACK_LOOP);
            mHandler.removeMessages(PLAYBACK_PLAY);
            mHandler.sendEmptyMessage(PLAYBACK_PLAY);
        }
    }

    public void pause() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(PLAYBACK_PAUSE);
        }
    }

    /** Only the latest seek is kept: a newer one replaces the pending one. */
    public void seekTo(long usec) {
        if (mHandler != null) {
            mHandler.removeMessages(PLAYBACK_SEEK);
            mHandler.obtainMessage(PLAYBACK_SEEK, usec).sendToTarget();
        }
    }

    public void release() {
        // Set before posting, so messages queued ahead of RELEASE release too.
        mReleasing = true;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(PLAYBACK_RELEASE);
        }
    }

    public void quitThread() {
        // interrupt wakes a step blocked in a wait. quit then drops every message still queued, a
        // pending release included.
        interrupt();
        quit();
    }

    public void removeMessages(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }
}
