/*
 * Keeps the process running in the background by looping a bundled raw audio clip through
 * MediaPlayer with a partial wake lock on a dedicated thread. stayAwake starts an AwakeThread only
 * when the keep-alive preference is on and no running thread exists; release3 asks that thread to
 * stop and drops the reference, and isAwake reports whether the thread last saw the player
 * playing. The singleton's synchronized methods guard the awakeThread field, while the thread
 * communicates back through volatile flags.
 */
package wakelock;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.KGLog;

import java.lang.ref.WeakReference;

/**
 * 通过循环播放一段音频，确保后台程序不会被系统睡眠
 */

public class WakeLockUtil {


    public final static String TAG = "WakeLockUtilForSomeSpecialOS";
    private volatile static WakeLockUtil instance;

    private WakeLockUtil() {

    }

    /**
     * Double-checked locking; the volatile instance field makes the constructed object visible to
     * threads that skip the lock.
     */
    public static WakeLockUtil getInstance() {
        if (instance == null)
            synchronized (WakeLockUtil.class) {
                if (instance == null)
                    instance = new WakeLockUtil();
            }
        return instance;
    }

    private AwakeThread awakeThread;

    /**
     * return true if the awake thread is currently playing
     */
    public synchronized boolean isAwake() {
        // playing is refreshed only every 200 ms by the thread's loop, so the answer can lag the
        // player by up to one poll.
        boolean result = this.awakeThread != null && awakeThread.playing;
        KGLog.logDebugWithPrefix(TAG, "isAwake:" + result);
        return result;
    }

    /**
     * release the previous CPU running request made by {@link #stayAwake}
     * This method doesn't always stop CPU immediately
     */
    public synchronized void release3() {

        KGLog.logInfoWithTag(TAG, "release()");
        if (this.awakeThread != null) {

            // requestStop ends the polling loop at its next check and interrupt wakes it from
            // Thread.sleep early; cleanup then runs in the thread's finally block, which is why
            // the stop is not immediate.
            this.awakeThread.requestStop();
            this.awakeThread.interrupt();
            this.awakeThread = null;
        }

    }

    public synchronized void stayAwake(Context context) {

        try {
            if (!DefaultPrefs.getInstance().isDsdKeepAlive()) {
                KGLog.logErrorWithTag(TAG, "stayAwake："
                        + "获得 后台输出锁定 false");
                return;
            }

            KGLog.logErrorWithTag(TAG, "stayAwake："
                    + "获得 后台输出锁定 true");

            // A thread whose stop flag is set, including one that ended on its own after an
            // exception, is replaced; a thread still polling is kept, so repeated calls while it
            // runs start no second player.
            if (this.awakeThread == null || AwakeThread.isStopRequested(this.awakeThread)) {
                this.awakeThread = new AwakeThread(context);
                this.awakeThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static class AwakeThread extends Thread {

        private WeakReference<Context> contextRef;
        /**
         * Set by release3 and at the end of run; stayAwake reads it to decide whether a
         * replacement thread is needed.
         */
        private volatile boolean stopRequested = false;
        public volatile boolean playing = false;

        public AwakeThread(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        static boolean isStopRequested(AwakeThread thread) {
            return thread.stopRequested;
        }

        public void requestStop() {
            this.stopRequested = true;
        }

        @Override
        public void run() {

            Context context = this.contextRef.get();

            final MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                KGLog.logInfoWithTag(TAG, "AudioLock：Run");
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/u_lock_audio");
                mediaPlayer.reset();
                // Looping playback in wake mode keeps the CPU awake for as long as the loop below
                // keeps the player alive.
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0.4F, 0.4F);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, uri);
                mediaPlayer.prepareAsync();
                //准备播放

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        KGLog.logInfoWithTag(TAG, "AudioLock：Run" + "  >>> mediaPlayer.start");
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        KGLog.logErrorWithTag(TAG, "AudioLock：Run --- OnErrorListener" + ">> " + what + "   i1:" + extra);
                        return false;
                    }
                });
                // Polls every 200 ms until requestStop; this loop is what keeps run from
                // returning, since playback itself proceeds on the player's callbacks.
                while (!this.stopRequested) {
                    Thread.sleep(200L);
                    playing = mediaPlayer.isPlaying();
                    if (KGLog.loggingActive) {
                        KGLog.logInfoWithTag(TAG, "AudioLock：Run" + "  isPlaying：" + playing + " CurrentPosition:" + ((playing) ? mediaPlayer.getCurrentPosition() : " "));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // stop can throw if the player never reached a prepared state, so it is caught
                // here to keep release and requestStop running.
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                // Marks the thread stopped even when it ended through an exception, so the next
                // stayAwake call starts a fresh thread.
                requestStop();
            }
            KGLog.logErrorWithTag(TAG, "AudioLock：Run" + " --- " + "End !");


        }


    }
}
