/*
 * Runs AVPlayer commands one at a time on its own looper thread at audio priority: the public
 * methods post message codes to mHandler, and handleMessage dispatches each one to the matching
 * player Internal method. start must run first, because mHandler is created there and every send
 * before that is silently dropped. stopPlay and release block the caller until the looper signals
 * completion or a timeout passes. Once release begins, and after any caught failure, the player is
 * released.
 */
package com.zaltatro.shortvideo.media.avcomposition;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class AVPlaybackThread extends HandlerThread implements Handler.Callback {

    /**
     * Also used as the thread's name.
     */
    public static final String TAG = "AVPlaybackThread";

	/**
	 * Codes carried in Message.what; only seek also carries a Long position in obj.
	 */
	public static final int PLAYBACK_PREPARE = 0x01;
    public static final int PLAYBACK_PLAY = 0x02;
    public static final int PLAYBACK_PAUSE = 0x03;
    public static final int PLAYBACK_STOP = 0x04;
    public static final int PLAYBACK_LOOP = 0x05;
    public static final int PLAYBACK_SEEK = 0x06;
    public static final int PLAYBACK_RELEASE = 0x07;

    /**
     * stopPlay and release wait on these monitors, and the looper notifies them after the stop and
     * release commands.
     */
    private final Object mSyncStopLock = new Object();
    private final Object mSyncReleaseLock = new Object();
    private Handler mHandler = null;
    /**
     * Written by the releasing caller and read on the looper thread, hence volatile.
     */
    private volatile boolean mReleasing = false;
    /**
     * Weak, so this thread does not keep the player reachable; commands that arrive after the
     * player is collected are logged and dropped.
     */
    WeakReference<AVPlayer> mEditPlayerReference;

	public AVPlaybackThread(AVPlayer player) {
        super(TAG, Process.THREAD_PRIORITY_AUDIO);
        mEditPlayerReference = new WeakReference<>(player);
		mReleasing = false;
	}

    @Override
    public boolean handleMessage(Message msg) {

        AVPlayer player = mEditPlayerReference.get();
        if (player == null) {
            SVLog.e(TAG, "editPlayer is null,what:" + msg.what
                    + "arg1:" + msg.arg1 + ",arg2:" + msg.arg2);
            return false;
        }

        // Only InterruptedException, IllegalStateException and IOException are caught below, and
        // each leads to releaseInternal; any other exception leaves handleMessage.
        try {
            // Once release() has begun, any other message left in the queue releases the player
            // instead of running its own command.
            if (mReleasing && msg.what != PLAYBACK_RELEASE) {
                player.releaseInternal();
                return true;
            }

            switch (msg.what) {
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
                case PLAYBACK_STOP:
                    player.stopInternal();
                    // Notified after stopInternal so a caller blocked in stopPlay can return
                    // early; if the notify comes before the caller waits, the caller waits the
                    // full 100 ms.
                    synchronized (mSyncStopLock){
                        mSyncStopLock.notify();
                    }
                    return true;
                case PLAYBACK_SEEK:
                    // The position boxed by seekTo, in the same unit as its catchPtsUs argument.
                    player.seekInternal((Long)msg.obj);
                    return true;
                case PLAYBACK_RELEASE:
                    player.releaseInternal();
                    synchronized (mSyncReleaseLock){
                        mSyncReleaseLock.notify();
                    }
                    return true;
                default:
                    SVLog.i(TAG, "unknown/inva lid message");
                    return false;
            }
        } catch (final InterruptedException e) {
            SVLog.i(TAG, "decoder interrupted" + e.toString());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            SVLog.e(TAG, "decoder error, too many instances?" + e.getMessage());
        } catch (IOException e) {
            SVLog.e(TAG, "decoder error, codec can not be created" + e.getMessage());
        }

        // any failure above releases the player
        try {
            // A failure of this release is logged and not rethrown, so the handler still returns
            // true.
            player.releaseInternal();
        } catch (Exception e){
            e.printStackTrace();
            SVLog.e(TAG, "decoder error,releaseInternal fail,msg:" + msg.what + ":" + e.getMessage());
        }

        return true;
    }

    /**
     * Reports false before start, when no handler exists yet.
     */
    public boolean hasMessages(int what) {
        if (mHandler != null) {
            return mHandler.hasMessages(what);
        }
        return false;
    }

    public void pause() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(PLAYBACK_PAUSE);
        }
    }

    public void play() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(PLAYBACK_PLAY);
        }
    }

    public void prepare() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(PLAYBACK_PREPARE);
        }
    }

    /**
     * interrupt is sent before quit; quit ends the looper and discards any messages still queued.
     */
    public void quitThread() {
        this.interrupt();
        this.quit();
    }

    public void release() throws InterruptedException {
        SVLog.i(TAG, "release set mReleasing is true");
        // Set before the queue is cleared, so every message dispatched from now on, except the
        // release message, calls releaseInternal instead of its own command.
        mReleasing =true;
        if (mHandler != null) {

            // Pending commands are dropped so release runs next; a command that is already running
            // finishes first.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(PLAYBACK_RELEASE);

            synchronized (mSyncReleaseLock){
                // Waits at most one second; the looper notifies once releaseInternal returns.
                mSyncReleaseLock.wait(1000);
            }
        }
    }

    public void removeCallbacksAndMessages() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void removeMessages(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    public void seekTo(long catchPtsUs){
        if (mHandler != null) {
            // A pending seek is replaced, so only the latest position is applied.
            mHandler.removeMessages(PLAYBACK_SEEK);
            mHandler.obtainMessage(PLAYBACK_SEEK, catchPtsUs).sendToTarget();
        }
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    @Override
    public synchronized void start() {
        // The handler is created only after the thread starts; getLooper blocks until the looper
        // is ready.
        super.start();
        mHandler = new Handler(getLooper(), this);
        SVLog.i(TAG, "PlaybackThread started");
    }

    public void stopPlay() throws InterruptedException {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(PLAYBACK_STOP);
            synchronized (mSyncStopLock){
                // Waits at most 100 ms for the stop to be signalled.
                mSyncStopLock.wait(100);
            }
        }
    }
}
