/*
 * Runs ffmpeg and ffprobe command lines through native methods and routes native progress events
 * to a Java callback. executeFfmpegCmd lets only one ffmpeg command run at a time, using sCmdLock
 * as both the busy flag and the monitor that cancelFfmpegCmd checks. The callback is held in a
 * static field that each execute call replaces and that onEventCallback reads when the native side
 * reports an event.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg;

import android.os.Bundle;
import android.util.Log;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class FFmpegCmd {

    public final static String TAG = FFmpegCmd.class.getSimpleName();
    /**
     * Both the clearing in executeFfmpegCmd and the check in cancelFfmpegCmd hold this object's
     * monitor, so a cancel cannot reach the native side after the running command has already
     * released the flag.
     */
    private static AtomicBoolean sCmdLock = new AtomicBoolean();
    /**
     * Shared by all commands; whichever execute call ran last decides where native events go.
     */
    private static IFfmpegCallback mFfmpegCallback = null;

    /**
     * Acts only when a command is running. The flag stays set until the running command returns.
     */
    public static void cancelFfmpegCmd() {
        synchronized (sCmdLock) {
            if (sCmdLock.get()) {
                cancelFfmpegCmdNative();
            }
        }
    }

    private static native void cancelFfmpegCmdNative();

    public static boolean executeFfmpegCmd(String cmd, IFfmpegCallback callback) {
        SVLog.i(TAG, "ffmpeg cmd:" + cmd);
        // A second caller does not wait: it gets false at once and its callback is not installed.
        if (sCmdLock.compareAndSet(false, true)) {
            mFfmpegCallback = callback;
            long start = System.currentTimeMillis();
            int ret = executeFfmpegCmdNative(cmd);
            SVLog.i(TAG, "ffmpeg cmd time:" + (System.currentTimeMillis() - start));
            synchronized (sCmdLock) {
                sCmdLock.set(false);
            }
            // The native call reports success as 0; any other value becomes false.
            return ret == 0;
        } else {
            Log.e(TAG, "another ffmpeg cmd is running,executeFfmpegCmd:" + cmd);
        }
        return false;
    }

    private static native int executeFfmpegCmdNative(String cmd);

    /**
     * Takes no lock, so it can run during an ffmpeg command, yet it still replaces the shared
     * callback that command's events go to.
     */
    public static String executeFfprobeCmd(String cmd, IFfmpegCallback callback) {
        mFfmpegCallback = callback;
        return executeFfprobeCmdNative(cmd);
    }

    private static native String executeFfprobeCmdNative(String cmd);

    public void release() {

    }

    @CalledByNative
    public static void onEventCallback(Bundle bundle) {
        // Copied to a local so a concurrent reassignment cannot turn the field null between the
        // check and the call.
        IFfmpegCallback callback = mFfmpegCallback;
        if (callback != null) {
            callback.onCallback(bundle);
        }
    }
}
