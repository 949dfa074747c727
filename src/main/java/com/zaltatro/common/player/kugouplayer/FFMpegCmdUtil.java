/*
 * Builds ffmpeg command lines for media jobs and runs them through a native entry point. The jobs
 * are cutting, splitting tracks, muxing, concatenating, extracting and merging PCM, and
 * compositing lyric, album and watermark images onto a video. Each public builder checks its paths
 * and returns a negative code on bad input. Otherwise it packs the argument array into an
 * FFMpegTask through genFFMpegTask and passes it to execFFMpegTaskAsync or execFFMpegTaskSync.
 * Both executors send the task to one lazily created FFMpegCmdHandler, which snapshots the
 * arguments, installs the task's listener as the single static log listener, runs the native
 * command, clears the listener and reports the outcome. The task's lock and condition let a
 * synchronous caller block until the handler, or cancel, marks the task done.
 */
package com.zaltatro.common.player.kugouplayer;

import android.text.TextUtils;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class FFMpegCmdUtil {
    private static final String TAG = "KugouPlayer";


    /**
     * Callback for one task. onReceivedLogMessage gets each log chunk forwarded while the task's
     * command runs. After a run, the handler calls onSuccess or onError; it passes 0 for type and
     * waitMillisecond and null for the message, and onError receives the native return code.
     */
    public interface LogListener {
        void onReceivedLogMessage(String log);

        void onSuccess(int type, int waitMillisecond, String message);

        void onError(int errorCode, int type, String errorMessage);
    }

    /**
     * The one log listener shared by all tasks. The handler sets it just before a native run and
     * clears it just after, so log chunks reach only the task being run. It is read and written
     * under _listenerLock.
     */
    private static LogListener _listener;
    private static final Object _listenerLock = new Object();

    /**
     * Runs one ffmpeg argument array in the native library. Every builder here puts "ffmpeg" at
     * index 0, as in a normal argv, and the handler treats a result of 0 as success and anything
     * else as an error code.
     */
    private static native int _ffmpegCmdRun(String[] cmd);

    /**
     * Package-level entry used by the handler; a failed library load turns into -1 without running
     * anything.
     */
    static int runCommand(String[] cmd) {
        return executeFFMpegCommand(cmd);
    }

    static void registerLogListener(LogListener listener) {
        setLogListener(listener);
    }

    /**
     * Decodes a log chunk with the platform default charset and passes it to the current listener.
     * The values what, arg1 and arg2 go only to the proxy call, and a null array is ignored.
     */
    private static void postEventFromNative(int what, int arg1, int arg2, byte[] log) {
        // When the switch object is present and SwordProxy reports the call as supported, the
        // method returns without doing its own work. Most methods below open with the same check,
        // and those that return a value hand back the proxy's result in place of their own.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(what, arg1, arg2, log, null, 127079492711443L).isSupported)
            return;
        if (log != null) {
            try {
                String logString = new String(log);
                // Calling the listener while holding the lock means setLogListener(null) cannot
                // finish while a callback is still in progress. So no chunk reaches a listener
                // after the handler has swapped it out.
                synchronized (_listenerLock) {
                    if (_listener != null)
                        _listener.onReceivedLogMessage(logString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the shared listener; passing null stops forwarding of log chunks until the next
     * task installs its own.
     */
    private static void setLogListener(LogListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, null, 127062312841751L).isSupported)
            return;
        synchronized (_listenerLock) {
            _listener = listener;
        }
    }

    /**
     * Worker that runs queued FFMpegTasks. Only the two exec methods create it, lazily and just
     * once, and the instance is then reused for every task.
     */
    private static class FFMpegCmdHandler extends WorkScheduler {

        private FFMpegCmdHandler(String name) {
            super(name);
        }

        /**
         * Runs a task carried in instruction.obj; a null obj is ignored and nobody is notified,
         * while any other type fails the cast with ClassCastException.
         */
        @Override
        public void handleInstruction(Instruction instruction) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(instruction, this, 124085900461586L).isSupported)
                return;
            if (instruction.obj != null) {
                FFMpegTask task = (FFMpegTask) instruction.obj;
                // ret stays -1 when the task was cancelled or its arguments are null, so a waiter
                // in execFFMpegTaskSync sees -1 for a task that never ran.
                int ret = -1;
                boolean isDone = FFMpegTask.isDone(task);
                // Reads args and listener under the task's lock into a fresh InputParam. A cancel
                // that nulls the task's fields after this point does not change the command being
                // run.
                FFMpegTask.InputParam param = FFMpegTask.copyInputParam(task);
                if (!isDone && FFMpegTask.InputParam.getArgs(param) != null) {
                    // The listener is installed right before runCommand and removed right after,
                    // so log chunks produced during this run go to this task's listener and none
                    // arrive later.
                    registerLogListener(FFMpegTask.InputParam.getListener(param));
                    ret = runCommand(FFMpegTask.InputParam.getArgs(param));
                    registerLogListener(null);
                    // The final callback uses the snapshot's listener, which is still set even if
                    // cancel cleared the task's own field during the run. A cancel in mid-run
                    // therefore does not suppress onSuccess or onError.
                    if (FFMpegTask.InputParam.getListener(param) != null) {
                        if (ret == 0) {
                            FFMpegTask.InputParam.getListener(param).onSuccess(0, 0, null);
                        } else {
                            FFMpegTask.InputParam.getListener(param).onError(ret, 0, null);
                        }
                    }
                }
                // Storing the result and waking the waiter happen for every task taken from an
                // instruction, skipped ones included. So a synchronous caller is not left blocked
                // when its task was cancelled before running.
                FFMpegTask.setRetCode(task, ret);
                FFMpegTask.notifyTaskFinished(task);
            }
        }
    }

    /**
     * Assigned only from null, under ffMpegCmdHandlerLock, in the two exec methods; once set it
     * keeps the same instance.
     */
    private static FFMpegCmdHandler ffMpegCmdHandler;
    private static final Object ffMpegCmdHandlerLock = new Object();

    /**
     * Queues the task and returns at once. The outcome reaches the caller only through the task's
     * listener, and cancel can still drop the task if the handler has not taken it yet.
     */
    public static void execFFMpegTaskAsync(FFMpegTask task) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(task, null, 127070902776849L).isSupported)
            return;
        // The lock keeps two threads from both creating a handler on first use.
        synchronized (ffMpegCmdHandlerLock) {
            if (ffMpegCmdHandler == null)
                ffMpegCmdHandler = new FFMpegCmdHandler("FFMpegCmdHandler");
        }
        // The instruction is only a carrier: the task rides in obj, and handleInstruction casts it
        // back.
        Instruction inst = Instruction.obtain();
        inst.obj = task;
        ffMpegCmdHandler.sendInstruction(inst);
    }

    /**
     * Queues the task like execFFMpegTaskAsync, then blocks the calling thread until the task is
     * marked done. It returns retCode: 0 on success, the native error code on failure, or -1 if
     * the task was cancelled, had no arguments or the library failed to load.
     */
    public static int execFFMpegTaskSync(FFMpegTask task) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(task, null, 127075197744146L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        synchronized (ffMpegCmdHandlerLock) {
            if (ffMpegCmdHandler == null)
                ffMpegCmdHandler = new FFMpegCmdHandler("FFMpegCmdHandler");
        }
        Instruction inst = Instruction.obtain();
        inst.obj = task;
        ffMpegCmdHandler.sendInstruction(inst);
        // If the handler or cancel has already set hasDone, waitForFinished returns without
        // waiting.
        FFMpegTask.waitTaskFinished(task);
        return FFMpegTask.getRetCode(task);
    }


    /**
     * Loads the native library through LibraryManager.loadLibrary on each call. A load failure
     * maps to -1, the same value a cancelled task reports.
     */
    private static int executeFFMpegCommand(String[] cmd) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cmd, null, 127058017874454L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        if (!LibraryManager.loadLibrary()) {
            return -1;
        }
        return _ffmpegCmdRun(cmd);
    }

    /**
     * The only way to make a task from outside, since the constructor is private. The new task
     * starts not done, with retCode -1.
     */
    public static FFMpegTask genFFMpegTask(String[] args, LogListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(args, listener, null, 127066607809552L);
            if (result.isSupported)
                return (FFMpegTask) result.result;
        }
        return new FFMpegTask(args, listener);
    }

    /**
     * One ffmpeg invocation plus its completion state. The handler uses copyInputParam, isDone,
     * setRetCode and notifyTaskFinished; a synchronous caller uses waitTaskFinished and
     * getRetCode; cancel clears the arguments and releases any waiter.
     */
    public static class FFMpegTask {
        /**
         * Holds the argument array and the listener; the static accessors below are the only code
         * that touches these fields.
         */
        private static class InputParam {
            private String[] args;
            private LogListener listener;

            static String[] getArgs(InputParam param) {
                return param.args;
            }

            static LogListener getListener(InputParam param) {
                return param.listener;
            }

            static void setArgs(InputParam param, String[] args) {
                param.args = args;
            }

            static void setListener(InputParam param, LogListener listener) {
                param.listener = listener;
            }
        }

        /**
         * lock guards reads and writes of param and is paired with condition for the finished
         * signal.
         */
        private ReentrantLock lock;
        private Condition condition;
        /**
         * Set true by notifyFinished or cancel and never reset; the handler skips a task whose
         * flag is already set.
         */
        private boolean hasDone;
        private InputParam param = new InputParam();
        /**
         * Stays -1 until the handler stores the native result.
         */
        private int retCode = -1;

        static boolean isDone(FFMpegTask task) {
            return task.hasDone;
        }

        static int getRetCode(FFMpegTask task) {
            return task.retCode;
        }

        static void setRetCode(FFMpegTask task, int retCode) {
            task.retCode = retCode;
        }

        static InputParam copyInputParam(FFMpegTask task) {
            return task.getInputParam();
        }

        static void notifyTaskFinished(FFMpegTask task) {
            task.notifyFinished();
        }

        static void waitTaskFinished(FFMpegTask task) {
            task.waitForFinished();
        }

        /**
         * Stores the caller's array reference, not a copy, so changing that array before the
         * handler snapshots it changes the command that runs.
         */
        private FFMpegTask(String[] args, LogListener listener) {
            InputParam.setArgs(param, args);
            InputParam.setListener(param, listener);
            hasDone = false;
            lock = new ReentrantLock();
            condition = lock.newCondition();
        }

        /**
         * Copies only the two references under the lock. The copy shares the task's argument
         * array, and a later cancel that nulls the task's fields leaves the copy intact.
         */
        private InputParam getInputParam() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124146030004752L);
                if (result.isSupported)
                    return (InputParam) result.result;
            }
            InputParam copy = new InputParam();
            lock.lock();
            InputParam.setArgs(copy, InputParam.getArgs(param));
            InputParam.setListener(copy, InputParam.getListener(param));
            lock.unlock();
            return copy;
        }

        /**
         * hasDone is set before the lock is taken; the signal under the lock wakes a thread
         * blocked in waitForFinished.
         */
        private void notifyFinished() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124141735036951L).isSupported)
                return;
            hasDone = true;
            lock.lock();
            condition.signal();
            lock.unlock();
        }

        /**
         * Waits on the condition only if hasDone is still false once the lock is held, and waits
         * at most once. On an interrupt the exception is printed and the method returns, so the
         * caller reads whatever retCode holds at that point, -1 if nothing has run yet.
         */
        private void waitForFinished() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124137440069654L).isSupported)
                return;
            lock.lock();
            if (!hasDone) {
                try {
                    condition.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            lock.unlock();
        }

        /**
         * Marks the task done and drops its arguments and listener. If the handler has not taken
         * the task yet, it skips the run and reports -1, and a synchronous caller wakes at once. A
         * command already running is not interrupted by this method.
         */
        public void cancel() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124150324972049L).isSupported)
                return;
            hasDone = true;
            lock.lock();
            InputParam.setArgs(param, null);
            InputParam.setListener(param, null);
            condition.signal();
            lock.unlock();
        }
    }

    /**
     * One image laid over the video after all other overlays. path becomes an extra -i input, and
     * x and y are inserted verbatim into the overlay filter, so they may be numbers or ffmpeg
     * expressions.
     */
    public static class Watermark {
        public String path = "";
        public String x;
        public String y;
    }

    /**
     * One lyric image shown over a time window. It is looped with -loop 1, fades in from
     * startSecond over fadeInDuration, and fades out so that it is gone by endSecond; any duration
     * below 0.01 is raised to 0.01 when the filter is built.
     */
    public static class LyricPNGOverlay {
        public String path = "";
        public float startSecond;
        public float endSecond;
        public float fadeInDuration;
        public float fadeOutDuration;
        public String x;
        public String y;
    }

    /**
     * Image that is rotated and placed over the source video underneath the lyrics; speed is the
     * number of seconds for one full turn.
     */
    public static class AlbumPNGOverlay {
        public String path = "";
        public float speed;
        public String x;
        public String y;
    }

    /**
     * Input for generateLyricAndAlbumMovie. A start time and duration are applied to an input only
     * when both strings are non-empty. An empty audioSrcPath means no background audio input and
     * no audio stream in the output.
     */
    public static class LyricAndAlbumMovieParam {
        public String videoSrcPath = "";
        public String videoSrcStartTime = "";
        public String videoSrcDuration = "";
        public String audioSrcPath = "";
        public String audioSrcStartTime = "";
        public String audioSrcDuration = "";
        public String videoDestPath = "";
        public LyricPNGOverlay[] lyricPNGOverlays;
        public AlbumPNGOverlay albumPNGOverlay;
        public Watermark[] watermark;
    }

    /**
     * 旋转专辑图并叠加到主视频上
     */
    private static void buildAlbumRotateFilterComplex(StringBuilder filter, int inputIndex, AlbumPNGOverlay album, String output) {
        // Appends a rotation of input inputIndex by 2π·t/speed radians, one full turn every speed
        // seconds (speed 8 turns once per 8 s), laid over [0:v] at x,y. The result takes whatever
        // label or separator output carries, such as "[mainro];" or "[out]". shortest=1 ends the
        // overlay with the main video, because the looped album image never ends on its own.
        filter.append(String.format(Locale.US, "[%d:v]rotate=PI*2*t/%.3f:c=0x00000000[ro];[0:v][ro]overlay=x=%s:y=%s:shortest=1%s",
                inputIndex, album.speed, album.x, album.y, output));
    }

    /**
     * 依次叠加水印,最终输出为[outWaterMark]
     */
    private static void buildWatermakFilterComplex(StringBuilder filter, String source, int inputIndex, Watermark[] watermark) {
        // Chains one overlay per watermark onto source, taking watermark k from input inputIndex +
        // k and labelling the intermediates [water0], [water1] and so on; the last output is
        // always [outWaterMark]. For three watermarks starting at input 5 the chain is [5:v] into
        // [water0], [water0][6:v] into [water1], and [water1][7:v] into [outWaterMark]. Callers
        // pass only non-empty arrays, and source carries any leading ';'.
        if (watermark.length == 1) {
            filter.append(String.format(Locale.getDefault(), "%s[%d:v]overlay=x=%s:y=%s%s",
                    source, inputIndex, watermark[0].x, watermark[0].y, "[outWaterMark]"));
        } else {
            // The loop below covers only the middle watermarks and leaves i at length - 1, so the
            // last overlay uses the final watermark. With two watermarks the loop body never runs.
            filter.append(String.format(Locale.getDefault(), "%s[%d:v]overlay=x=%s:y=%s[water%d]",
                    source, inputIndex, watermark[0].x, watermark[0].y, 0));
            int i;
            for (i = 1; i < watermark.length - 1; ++i) {
                filter.append(String.format(Locale.getDefault(), ";[water%d][%d:v]overlay=x=%s:y=%s[water%d]",
                        i - 1, inputIndex + i, watermark[i].x, watermark[i].y, i));
            }
            filter.append(String.format(Locale.getDefault(), ";[water%d][%d:v]overlay=x=%s:y=%s%s",
                    i - 1, inputIndex + i, watermark[i].x, watermark[i].y, "[outWaterMark]"));
        }
    }

    /**
     * Builds and runs one synchronous ffmpeg call that composites lyric images, a rotating album
     * image and watermarks onto the source video, optionally replacing its audio. The input order
     * fixes every index used in the filters: 0 is the video, 1 is the background audio when
     * present, then each lyric image, then the album image, then the watermarks. With audio, two
     * lyrics, an album and one watermark, the lyrics are inputs 2 and 3, the album is 4 and the
     * watermark is 5.
     */
    public static int generateLyricAndAlbumMovie(LyricAndAlbumMovieParam param, LogListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(param, listener, null, 127002183299089L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        // A background file shifts every later input index by one and adds an audio map near the
        // end.
        boolean hasBG = !TextUtils.isEmpty(param.audioSrcPath);
        // -ss and -t placed before -i trim the input itself, so the filters see time 0 at
        // videoSrcStartTime.
        if (!TextUtils.isEmpty(param.videoSrcStartTime) && !TextUtils.isEmpty(param.videoSrcDuration)) {
            args.add("-ss");
            args.add(param.videoSrcStartTime);
            args.add("-t");
            args.add(param.videoSrcDuration);
        }
        args.add("-i");
        args.add(param.videoSrcPath);
        if (hasBG) {
            if (!TextUtils.isEmpty(param.audioSrcStartTime) && !TextUtils.isEmpty(param.audioSrcDuration)) {
                args.add("-ss");
                args.add(param.audioSrcStartTime);
                args.add("-t");
                args.add(param.audioSrcDuration);
            }
            args.add("-i");
            args.add(param.audioSrcPath);
        }
        // Each image input is looped so it supplies frames for the whole video rather than a
        // single frame.
        if (param.lyricPNGOverlays != null) {
            for (int i = 0; i < param.lyricPNGOverlays.length; ++i) {
                LyricPNGOverlay lyricPNGOverlay = param.lyricPNGOverlays[i];
                args.add("-loop");
                args.add("1");
                args.add("-i");
                args.add(lyricPNGOverlay.path);
            }
        }
        if (param.albumPNGOverlay != null) {
            args.add("-loop");
            args.add("1");
            args.add("-i");
            args.add(param.albumPNGOverlay.path);
        }
        // Watermark inputs are added without -loop.
        if (param.watermark != null) {
            for (int i = 0; i < param.watermark.length; ++i) {
                args.add("-i");
                args.add(param.watermark[i].path);
            }
        }
        String video = "[outWaterMark]";
        // A null or empty lyric array skips this branch and falls through to the album-only or
        // watermark-only case.
        if (param.lyricPNGOverlays != null && param.lyricPNGOverlays.length > 0) {
            args.add("-filter_complex");
            StringBuilder filter = new StringBuilder();
            // Floor for fade durations: a value under 0.01 s, including 0 or a negative number,
            // becomes 0.01, so every fade filter gets a positive d.
            float DELTA = 0.01f;
            float fadeOutDuration0 = param.lyricPNGOverlays[0].fadeOutDuration;
            if (fadeOutDuration0 < DELTA)
                fadeOutDuration0 = DELTA;
            // The fade-out starts at endSecond minus its duration, so the image is fully faded by
            // endSecond. With startSecond 2, fadeIn 0.5, endSecond 5 and fadeOut 0.3, it fades in
            // over 2 to 2.5 and out over 4.7 to 5. With fadeOut 0, the floor makes it 0.01,
            // starting at 4.99.
            float endSecond0 = param.lyricPNGOverlays[0].endSecond - fadeOutDuration0;
            float fadeInDuration0 = param.lyricPNGOverlays[0].fadeInDuration;
            if (fadeInDuration0 < DELTA)
                fadeInDuration0 = DELTA;
            // With one lyric, its fade and overlay end directly in [out]; with several, the first
            // writes [temp0] and the rest chain onto it below.
            if (param.lyricPNGOverlays.length == 1) {
                if (param.albumPNGOverlay != null) {
                    // The album index is the lyric count + 1 + hasBG, the slot right after the
                    // last lyric. Its rotated overlay becomes [mainro], which replaces [0:v] as
                    // the base, so the lyrics sit above the album.
                    buildAlbumRotateFilterComplex(filter, param.lyricPNGOverlays.length + 1 + (hasBG ? 1 : 0), param.albumPNGOverlay, "[mainro];");
                    // %s writes startSecond through Float.toString (2 becomes 2.0), while the
                    // other times use three decimals; Locale.US keeps a dot as the decimal
                    // separator.
                    filter.append(String.format(Locale.US, "[%d:v]fade=alpha=1:t=in:st=%s:d=%.3f,fade=alpha=1:t=out:st=%.3f:d=%.3f[fade0]" +
                                    ";" +
                                    "[mainro][fade0]overlay=x=%s:y=%s:shortest=1[out]",
                            1 + (hasBG ? 1 : 0),
                            param.lyricPNGOverlays[0].startSecond, fadeInDuration0,
                            endSecond0, fadeOutDuration0,
                            param.lyricPNGOverlays[0].x, param.lyricPNGOverlays[0].y
                    ));
                } else {
                    filter.append(String.format(Locale.US, "[%d:v]fade=alpha=1:t=in:st=%s:d=%.3f,fade=alpha=1:t=out:st=%.3f:d=%.3f[fade0]" +
                                    ";" +
                                    "[0:v][fade0]overlay=x=%s:y=%s:shortest=1[out]",
                            1 + (hasBG ? 1 : 0),
                            param.lyricPNGOverlays[0].startSecond, fadeInDuration0,
                            endSecond0, fadeOutDuration0,
                            param.lyricPNGOverlays[0].x, param.lyricPNGOverlays[0].y
                    ));
                }
            } else {
                if (param.albumPNGOverlay != null) {
                    buildAlbumRotateFilterComplex(filter, param.lyricPNGOverlays.length + 1 + (hasBG ? 1 : 0), param.albumPNGOverlay, "[mainro];");
                    filter.append(String.format(Locale.US, "[%d:v]fade=alpha=1:t=in:st=%s:d=%.3f,fade=alpha=1:t=out:st=%.3f:d=%.3f[fade0]" +
                                    ";" +
                                    "[mainro][fade0]overlay=x=%s:y=%s:shortest=1[temp0];",
                            0 + 1 + (hasBG ? 1 : 0),
                            param.lyricPNGOverlays[0].startSecond, fadeInDuration0,
                            endSecond0, fadeOutDuration0,
                            param.lyricPNGOverlays[0].x, param.lyricPNGOverlays[0].y
                    ));
                } else {
                    // This and every later lyric fade use alpha=1, which fades the image's alpha
                    // channel rather than its colour. The branches with one lyric or with an album
                    // above do the same.
                    filter.append(String.format(Locale.US, "[%d:v]fade=alpha=1:t=in:st=%s:d=%.3f,fade=alpha=1:t=out:st=%.3f:d=%.3f[fade0]" +
                                    ";" +
                                    "[0:v][fade0]overlay=x=%s:y=%s:shortest=1[temp0];",
                            0 + 1 + (hasBG ? 1 : 0),
                            param.lyricPNGOverlays[0].startSecond, fadeInDuration0,
                            endSecond0, fadeOutDuration0,
                            param.lyricPNGOverlays[0].x, param.lyricPNGOverlays[0].y
                    ));
                }
                // Middle lyrics, i = 1 to length - 2, each take input i + 1 + hasBG and stack onto
                // [temp(i-1)] to make [temp i]. With exactly two lyrics this loop is skipped.
                for (int i = 1; i < param.lyricPNGOverlays.length - 1; ++i) {
                    float fadeOutDuration = param.lyricPNGOverlays[i].fadeOutDuration;
                    if (fadeOutDuration < DELTA)
                        fadeOutDuration = DELTA;
                    float endSecond = param.lyricPNGOverlays[i].endSecond - fadeOutDuration;
                    float fadeInDuration = param.lyricPNGOverlays[i].fadeInDuration;
                    if (fadeInDuration < DELTA)
                        fadeInDuration = DELTA;
                    filter.append(String.format(Locale.US, "[%d:v]fade=alpha=1:t=in:st=%s:d=%.3f,fade=alpha=1:t=out:st=%.3f:d=%.3f[fade%d]" +
                                    ";" +
                                    "[temp%d][fade%d]overlay=x=%s:y=%s:shortest=1[temp%d];",
                            i + 1 + (hasBG ? 1 : 0),
                            param.lyricPNGOverlays[i].startSecond, fadeInDuration,
                            endSecond, fadeOutDuration, i,
                            i - 1, i,
                            param.lyricPNGOverlays[i].x, param.lyricPNGOverlays[i].y, i
                    ));
                }
                {
                    // The last lyric closes the chain into [out]. Without audio and with three
                    // lyrics, inputs 1, 2 and 3 give [0:v][fade0] into [temp0], [temp0][fade1]
                    // into [temp1], and [temp1][fade2] into [out].
                    float fadeOutDuration = param.lyricPNGOverlays[param.lyricPNGOverlays.length - 1].fadeOutDuration;
                    if (fadeOutDuration < DELTA)
                        fadeOutDuration = DELTA;
                    float endSecond = param.lyricPNGOverlays[param.lyricPNGOverlays.length - 1].endSecond - fadeOutDuration;
                    float fadeInDuration = param.lyricPNGOverlays[param.lyricPNGOverlays.length - 1].fadeInDuration;
                    if (fadeInDuration < DELTA)
                        fadeInDuration = DELTA;
                    filter.append(String.format(Locale.US, "[%d:v]fade=alpha=1:t=in:st=%s:d=%.3f,fade=alpha=1:t=out:st=%.3f:d=%.3f[fade%d]" +
                                    ";" +
                                    "[temp%d][fade%d]overlay=x=%s:y=%s:shortest=1[out]",
                            param.lyricPNGOverlays.length - 1 + 1 + (hasBG ? 1 : 0),
                            param.lyricPNGOverlays[param.lyricPNGOverlays.length - 1].startSecond, fadeInDuration,
                            endSecond, fadeOutDuration, param.lyricPNGOverlays.length - 1,
                            param.lyricPNGOverlays.length - 2, param.lyricPNGOverlays.length - 1,
                            param.lyricPNGOverlays[param.lyricPNGOverlays.length - 1].x, param.lyricPNGOverlays[param.lyricPNGOverlays.length - 1].y
                    ));
                }
            }
            // Watermark inputs start after the video, the audio, the lyrics and the album: with
            // audio, two lyrics and an album that is 1 + 1 + 2 + 1 = 5. They are chained onto
            // [out], and the mapped label becomes [outWaterMark].
            if (param.watermark != null && param.watermark.length > 0) {
                buildWatermakFilterComplex(filter, ";[out]",
                        (param.albumPNGOverlay != null ? 1 : 0) +
                                (param.lyricPNGOverlays != null ? param.lyricPNGOverlays.length : 0) +
                                1 + (hasBG ? 1 : 0),
                        param.watermark);
                video = "[outWaterMark]";
            } else {
                video = "[out]";
            }
            args.add(filter.toString());
            // Mapping the final filter label picks the composited stream as the only video in the
            // output.
            args.add("-map");
            args.add(video);
        } else if (param.albumPNGOverlay != null) {
            args.add("-filter_complex");
            StringBuilder filter = new StringBuilder();
            // Album alone: the album is input 1 + hasBG, and its overlay is labelled [out]
            // directly.
            buildAlbumRotateFilterComplex(filter, 1 + (hasBG ? 1 : 0), param.albumPNGOverlay, "[out]");
            if (param.watermark != null && param.watermark.length > 0) {
                buildWatermakFilterComplex(filter, ";[out]",
                        (param.albumPNGOverlay != null ? 1 : 0) +
                                (param.lyricPNGOverlays != null ? param.lyricPNGOverlays.length : 0) +
                                1 + (hasBG ? 1 : 0),
                        param.watermark);
                video = "[outWaterMark]";
            } else {
                video = "[out]";
            }
            args.add(filter.toString());
            args.add("-map");
            args.add(video);
        } else if (param.watermark != null && param.watermark.length > 0) {
            args.add("-filter_complex");
            StringBuilder filter = new StringBuilder();
            buildWatermakFilterComplex(filter, "[0:v]",
                    (param.albumPNGOverlay != null ? 1 : 0) +
                            (param.lyricPNGOverlays != null ? param.lyricPNGOverlays.length : 0) +
                            1 + (hasBG ? 1 : 0),
                    param.watermark);
            video = "[outWaterMark]";
            args.add(filter.toString());
            args.add("-map");
            args.add(video);
        } else {
            // With no filter, the source video stream is mapped as is; it is still re-encoded by
            // the codec options below.
            args.add("-map");
            args.add("0:v");
        }
        // Audio comes only from input 1. Because streams are chosen with -map, an output without a
        // background file has no audio stream.
        if (hasBG) {
            args.add("-map");
            args.add("1:a");
            args.add("-acodec");
            args.add("aac");
        }
        // -map_chapters -1 drops chapters, the video is encoded as h264 with the ultrafast preset,
        // and -y overwrites an existing destination.
        args.add("-map_chapters");
        args.add("-1");
        args.add("-vcodec");
        args.add("h264");
        args.add("-preset");
        args.add("ultrafast");
        args.add("-y");
        args.add(param.videoDestPath);
        String[] arg = new String[args.size()];
        args.toArray(arg);
        // Always synchronous: the calling thread blocks until ffmpeg finishes, and 0 means
        // success.
        return execFFMpegTaskSync(genFFMpegTask(arg, listener));
    }

    /**
     * 获取mp4文件的音轨跟视频轨
     *
     * @param inMp4          输入mp4文件路径
     * @param outMp3         输出音频文件路径,为空表示不输出
     * @param outBareMp4     输出仅含视频的mp4文件,为空表示不输出
     * @param encodeMp3LAME  音频使用libshine重新编码为mp3格式,否则直接复制为mp4格式
     * @param listener       输出信息回调
     * @param executeSync    是否同步返回
     * @return 0: 成功 非0:其它错误码
     */
    public static int departAVFromMp4(String inMp4,
                                      String outMp3,
                                      String outBareMp4,
                                      boolean encodeMp3LAME,
                                      LogListener listener,
                                      boolean executeSync) {
        // Return codes before any run: -1 for an empty input path, -2 when the input is not an
        // existing regular file (also when the check throws SecurityException), and -3 when
        // neither output is requested. Otherwise the result is 0 once the task is queued, or the
        // task's result when executeSync is true.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(inMp4, outMp3, outBareMp4, encodeMp3LAME, listener, executeSync, null, 127045132972563L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (TextUtils.isEmpty(inMp4)) {
            ret = -1;
        } else {
            boolean isFile = false;
            File file = new File(inMp4);
            try {
                isFile = file.isFile();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (!isFile) {
                ret = -2;
            } else if (TextUtils.isEmpty(outMp3) && TextUtils.isEmpty(outBareMp4)) {
                ret = -3;
            } else {
                // Parent directories are created for each requested output; a path with no parent
                // skips this step, and a SecurityException is only printed.
                if (!TextUtils.isEmpty(outMp3)) {
                    File file1 = new File(outMp3);
                    File directory = file1.getParentFile();
                    if (directory != null) {
                        try {
                            directory.mkdirs();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!TextUtils.isEmpty(outBareMp4)) {
                    File file1 = new File(outBareMp4);
                    File directory = file1.getParentFile();
                    if (directory != null) {
                        try {
                            directory.mkdirs();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // One ffmpeg call writes both outputs. Options placed before each output path
                // apply to that output only, so the video map and copy do not mix with the audio
                // map and codec.
                List<String> args = new ArrayList<>();
                args.add("ffmpeg");
                args.add("-i");
                args.add(inMp4);
                if (!TextUtils.isEmpty(outBareMp4)) {
                    args.add("-map");
                    // 0:v:0 is the first video stream of the input, written with -c copy and no
                    // re-encoding.
                    args.add("0:v:0");
                    args.add("-c");
                    args.add("copy");
                    args.add("-f");
                    args.add("mp4");
                    args.add(outBareMp4);
                }
                if (!TextUtils.isEmpty(outMp3)) {
                    args.add("-map");
                    args.add("0:a:0");
                    // With encodeMp3LAME, the first audio stream is encoded by libshine into MP3.
                    // Otherwise it is copied into an mp4 container, whatever extension the path
                    // has.
                    if (encodeMp3LAME) {
                        args.add("-acodec");
                        args.add("libshine");
                        args.add("-f");
                        args.add("mp3");
                        args.add("-y");
                    } else {
                        args.add("-c");
                        args.add("copy");
                        args.add("-f");
                        args.add("mp4");
                    }
                    args.add(outMp3);
                }
                String[] arg = new String[args.size()];
                args.toArray(arg);
                task = genFFMpegTask(arg, listener);
            }
        }
        if (task != null) {
            if (executeSync) {
                ret = execFFMpegTaskSync(task);
            } else {
                execFFMpegTaskAsync(task);
            }
        }
        return ret;
    }

    /**
     * 抽取音频中某段PCM数据(不带wav文件头的数据)
     *
     * @param input         输入音频
     * @param startMs       抽取区间开始时间位置,单位毫秒
     * @param durationSec   时长秒数
     * @param sampleRate    输出采样率
     * @param output        输出PCM文件(16位单声道)
     * @param listener      输出信息回调
     * @param executeSync   是否同步执行
     * @return 0 抽取成功，其他错误码
     */
    public static int audioExtractPcm(String input,
                                      @IntRange(from = Integer.MIN_VALUE) int startMs,
                                      @FloatRange(from = Double.NEGATIVE_INFINITY) double durationSec,
                                      @IntRange(from = Integer.MIN_VALUE) int sampleRate,
                                      String output,
                                      LogListener listener,
                                      boolean executeSync) {
        // Returns -1 when either path is empty or the output path has no parent directory.
        // Otherwise the result is 0 after asynchronous queueing, or the task's result when
        // executeSync is true.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(input, startMs, durationSec, sampleRate, output, listener, executeSync, null, 127083787678740L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(output)) {
            ret = -1;
        } else {
            File destFile = new File(output);
            File destDirectory = destFile.getParentFile();
            if (destDirectory != null) {
                destDirectory.mkdirs();
                List<String> args = new ArrayList<>();
                // Turns startMs into an HH:mm:ss.SSS string by formatting it as epoch milliseconds
                // in the default time zone, after subtracting that zone's raw offset to cancel the
                // zone shift. In a UTC+8 zone, 83500 − 28800000 formats as 00:01:23.500. HH is the
                // hour of the day, so a start of 24 hours or more wraps back to 00.
                TimeZone zone = TimeZone.getDefault();
                int offset = zone.getRawOffset();
                startMs -= offset;
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
                String time = format.format(Integer.valueOf(startMs));
                args.add("ffmpeg");
                args.add("-ss");
                args.add(time + "");
                args.add("-i");
                args.add(input + "");
                args.add("-t");
                // durationSec goes through Double.toString, so 10 seconds is written as 10.0.
                args.add(durationSec + "");
                args.add("-ar");
                args.add(sampleRate + "");
                // The output is raw mono 16-bit little-endian samples at sampleRate with no
                // header; -vn drops any video stream.
                args.add("-ac");
                args.add("1");
                args.add("-vn");
                args.add("-f");
                args.add("s16le");
                args.add("-y");
                args.add(output);
                String[] command = new String[args.size()];
                args.toArray(command);
                task = genFFMpegTask(command, listener);
            } else {
                ret = -1;
            }
        }
        if (task != null) {
            if (executeSync) {
                ret = execFFMpegTaskSync(task);
            } else {
                execFFMpegTaskAsync(task);
            }
        }
        return ret;
    }

    /**
     * 单声道16位PCM数据转mp3文件(同步执行)
     *
     * @param inputPcm      输入PCM文件
     * @param sampleRate    PCM数据采样率
     * @param outputMp3     输出mp3文件
     * @param listener      输出信息回调
     * @return 0 保存成功，其他错误码
     */
    public static int audioExtractMp3(String inputPcm,
                                      @IntRange(from = Integer.MIN_VALUE) int sampleRate,
                                      String outputMp3,
                                      LogListener listener) {
        // Always synchronous; returns -1 without running when either path is empty. The input must
        // be headerless mono s16le at sampleRate, because those options placed before -i describe
        // the input.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(inputPcm, sampleRate, outputMp3, listener, null, 127088082646037L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (TextUtils.isEmpty(inputPcm) || TextUtils.isEmpty(outputMp3)) {
            ret = -1;
        } else {
            List<String> args = new ArrayList<>();
            args.add("ffmpeg");
            args.add("-f");
            args.add("s16le");
            args.add("-ar");
            args.add(String.valueOf(sampleRate));
            args.add("-ac");
            args.add("1");
            args.add("-i");
            args.add(inputPcm);
            args.add("-b:a");
            args.add("64k");
            args.add("-qscale:a");
            args.add("1");
            args.add("-y");
            args.add(outputMp3);
            String[] command = new String[args.size()];
            args.toArray(command);
            task = genFFMpegTask(command, listener);
        }
        return task != null ? execFFMpegTaskSync(task) : ret;
    }

    /**
     * 切割音频
     * @param input         输入音频
     * @param startMs       抽取区间开始时间位置,单位毫秒,负数或0表示从音频文件头开始
     * @param durationMs    音频时长,单位毫秒; 负数或0表示到音频结尾
     * @param output        输出音频
     * @param listener      输出信息回调
     * @param executeSync   是否同步执行
     * @return  0 抽取成功，其他错误码
     */
    public static int doCut(String input,
                            @IntRange(from = Long.MIN_VALUE) long startMs,
                            @IntRange(from = Long.MIN_VALUE) long durationMs,
                            String output,
                            LogListener listener,
                            boolean executeSync) {
        // Shorthand for the full doCut with no libshine encoding and metadata kept.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(input, startMs, durationMs, output, listener, executeSync, null, 127027953102871L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        return doCut(input, startMs, durationMs, output, listener, executeSync, false);
    }

    /**
     * 切割音频
     * @param input         输入音频
     * @param startMs       抽取区间开始时间位置,单位毫秒,负数或0表示从音频文件头开始
     * @param durationMs    音频时长,单位毫秒; 负数或0表示到音频结尾
     * @param output        输出音频
     * @param listener      输出信息回调
     * @param executeSync   是否同步执行
     * @param encodeMp3LAME 使用libshine编码
     * @return  0 抽取成功，其他错误码
     */
    public static int doCut(String input,
                            @IntRange(from = Long.MIN_VALUE) long startMs,
                            @IntRange(from = Long.MIN_VALUE) long durationMs,
                            String output,
                            LogListener listener,
                            boolean executeSync,
                            boolean encodeMp3LAME) {
        // Shorthand for the full doCut with metadata kept.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(input, startMs, durationMs, output, listener, executeSync, encodeMp3LAME, null, 127032248070672L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        return doCut(input, startMs, durationMs, output, listener, executeSync, encodeMp3LAME, false);
    }

    /**
     * 切割音频
     * @param input         输入音频
     * @param startMs       抽取区间开始时间位置,单位毫秒,负数或0表示从音频文件头开始
     * @param durationMs    音频时长,单位毫秒; 负数或0表示到音频结尾
     * @param output        输出音频
     * @param listener      输出信息回调
     * @param executeSync   是否同步执行
     * @param encodeMp3LAME 使用libshine编码
     * @param metadata      是否去除元数据
     * @return  0 抽取成功，其他错误码
     */
    public static int doCut(String input,
                            @IntRange(from = Long.MIN_VALUE) long startMs,
                            @IntRange(from = Long.MIN_VALUE) long durationMs,
                            String output,
                            LogListener listener,
                            boolean executeSync,
                            boolean encodeMp3LAME,
                            boolean metadata) {
        // Return codes before running: -1 for an empty input and -2 for an empty output. Otherwise
        // the result is 0 after asynchronous queueing, or the task's result when executeSync is
        // true.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{input, startMs, durationMs, output, listener, executeSync, encodeMp3LAME, metadata}, null, 127036543037969L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (TextUtils.isEmpty(input)) {
            ret = -1;
        } else if (TextUtils.isEmpty(output)) {
            ret = -2;
        } else {
            File destFile = new File(output);
            File destDirectory = destFile.getParentFile();
            destDirectory.mkdirs();
            List<String> args = new ArrayList<>();
            args.add("ffmpeg");
            // Non-positive values leave the option out: startMs 1500 becomes -ss 1.500, and
            // durationMs 0 lets the cut run to the end of the input. Both come before -i, so they
            // trim the input.
            if (startMs > 0) {
                args.add("-ss");
                args.add(String.format(Locale.US, "%.3f", ((double) startMs) / 1000));
            }
            if (durationMs > 0) {
                args.add("-t");
                args.add(String.format(Locale.US, "%.3f", ((double) durationMs) / 1000));
            }
            args.add("-i");
            args.add(input);
            // Without encodeMp3LAME no audio codec is given, so ffmpeg picks one from the output
            // file's extension.
            if (encodeMp3LAME) {
                args.add("-acodec");
                args.add("libshine");
            }
            // -map_metadata -1 keeps the input's global metadata out of the output.
            if (metadata) {
                args.add("-map_metadata");
                args.add("-1");
            }
            // -vn drops any video stream, so only audio is written.
            args.add("-vn");
            args.add("-y");
            args.add(output);
            String[] arg = new String[args.size()];
            args.toArray(arg);
            task = genFFMpegTask(arg, listener);
        }
        if (task != null) {
            if (executeSync) {
                ret = execFFMpegTaskSync(task);
            } else {
                execFFMpegTaskAsync(task);
            }
        }
        return ret;
    }

    /**
     * 切割视频并保留0、1号流(可选2号流),流数据直接复制
     * @param input           输入视频
     * @param startMs         抽取区间开始时间位置,单位毫秒,负数或0表示从文件头开始
     * @param durationMs      时长,单位毫秒; 负数或0表示到文件结尾
     * @param output          输出文件
     * @param listener        输出信息回调
     * @param executeSync     是否同步执行
     * @param withThirdStream 是否同时保留2号流
     * @return  0 成功，其他错误码
     */
    public static int doCut4PreAcompany(String input,
                                        @IntRange(from = Long.MIN_VALUE) long startMs,
                                        @IntRange(from = Long.MIN_VALUE) long durationMs,
                                        String output,
                                        LogListener listener,
                                        boolean executeSync,
                                        boolean withThirdStream) {
        // Codes: -1 for an empty input and -2 for an empty output. Streams are chosen by absolute
        // index: 0:0 and 0:1, plus 0:2 when withThirdStream is true, each copied without
        // re-encoding. The input must have those streams, or ffmpeg fails with a non-zero code.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(input, startMs, durationMs, output, listener, executeSync, withThirdStream, null, 127023658135574L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (TextUtils.isEmpty(input)) {
            ret = -1;
        } else if (TextUtils.isEmpty(output)) {
            ret = -2;
        } else {
            new File(output).getParentFile().mkdirs();
            List<String> args = new ArrayList<>();
            args.add("ffmpeg");
            // Same trimming as doCut: only positive values produce -ss or -t, in seconds with
            // three decimals, placed before the input.
            if (startMs > 0) {
                args.add("-ss");
                args.add(String.format(Locale.US, "%.3f", ((double) startMs) / 1000));
            }
            if (durationMs > 0) {
                args.add("-t");
                args.add(String.format(Locale.US, "%.3f", ((double) durationMs) / 1000));
            }
            args.add("-i");
            args.add(input);
            args.add("-map");
            args.add("0:0");
            args.add("-acodec");
            args.add("copy");
            args.add("-map");
            args.add("0:1");
            args.add("-acodec");
            args.add("copy");
            if (withThirdStream) {
                args.add("-map");
                args.add("0:2");
                args.add("-acodec");
                args.add("copy");
            }
            args.add("-y");
            args.add(output);
            String[] arg = new String[args.size()];
            args.toArray(arg);
            task = genFFMpegTask(arg, listener);
        }
        if (task != null) {
            if (executeSync) {
                ret = execFFMpegTaskSync(task);
            } else {
                execFFMpegTaskAsync(task);
            }
        }
        return ret;
    }

    /**
     * 从0号流获取伴唱音频
     *
     * @param input         输入视频
     * @param output        输出音频
     * @param listener      输出信息回调
     * @param executeSync   是否同步执行
     * @return  0           成功
     */
    public static int doGetAccompany(String input,
                                     String output,
                                     LogListener listener,
                                     boolean executeSync) {
        // Copies only stream 0 of the input, whatever its type, into output. Codes: -1 for an
        // empty input and -2 for an empty output.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(input, output, listener, executeSync, null, 127015068200980L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (TextUtils.isEmpty(input)) {
            ret = -1;
        } else if (TextUtils.isEmpty(output)) {
            ret = -2;
        } else {
            new File(output).getParentFile().mkdirs();
            List<String> args = new ArrayList<>();
            args.add("ffmpeg");
            args.add("-i");
            args.add(input);
            args.add("-map");
            args.add("0:0");
            args.add("-acodec");
            args.add("copy");
            args.add("-y");
            args.add(output);
            String[] arg = new String[args.size()];
            args.toArray(arg);
            task = genFFMpegTask(arg, listener);
        }
        if (task != null) {
            if (executeSync) {
                ret = execFFMpegTaskSync(task);
            } else {
                execFFMpegTaskAsync(task);
            }
        }
        return ret;
    }

    /**
     * 从制定音轨index获取伴唱音频
     *
     * @param input         输入视频
     * @param streamIndex   音轨index
     * @param output        输出音频
     * @param listener      输出信息回调
     * @param executeSync   是否同步执行
     * @return  0           成功
     */
    public static int doGetAccompany(String input,
                                     @IntRange(from = Integer.MIN_VALUE) int streamIndex,
                                     String output,
                                     LogListener listener,
                                     boolean executeSync) {
        // Same as the overload above, but maps the given absolute stream index; 2 gives -map 0:2.
        // The index is passed through without any range check.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(input, streamIndex, output, listener, executeSync, null, 127019363168277L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (TextUtils.isEmpty(input)) {
            ret = -1;
        } else if (TextUtils.isEmpty(output)) {
            ret = -2;
        } else {
            File destFile = new File(output);
            File destDirectory = destFile.getParentFile();
            destDirectory.mkdirs();
            List<String> args = new ArrayList<>();
            args.add("ffmpeg");
            args.add("-i");
            args.add(input);
            args.add("-map");
            args.add("0:" + streamIndex);
            args.add("-acodec");
            args.add("copy");
            args.add("-y");
            args.add(output);
            String[] arg = new String[args.size()];
            args.toArray(arg);
            task = genFFMpegTask(arg, listener);
        }
        if (task != null) {
            if (executeSync) {
                ret = execFFMpegTaskSync(task);
            } else {
                execFFMpegTaskAsync(task);
            }
        }
        return ret;
    }

    /**
     * 将音频替换到视频中(同步执行)
     */
    public static int muxAudioToVideo(String inputAudio, String inputVideo, String output) {
        // Runs synchronously with no listener, through the five-argument overload.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inputAudio, inputVideo, output, null, 127049427939860L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        return muxAudioToVideo(inputAudio, inputVideo, output, null, true);
    }

    /**
     * 将音频替换到视频中,流数据直接复制
     *
     * @param inputAudio    输入音频
     * @param inputVideo    输入视频
     * @param output        输出文件
     * @param listener      输出信息回调
     * @param executeSync   是否同步执行
     * @return 0            成功
     */
    public static int muxAudioToVideo(String inputAudio,
                                      String inputVideo,
                                      String output,
                                      LogListener listener,
                                      boolean executeSync) {
        // Codes -1, -2 and -3 mark an empty audio, video or output path. The video file is input 0
        // and the audio file input 1, so the maps take the first video stream of inputVideo and
        // the first audio stream of inputAudio, both copied without re-encoding.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(inputAudio, inputVideo, output, listener, executeSync, null, 127053722907157L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (TextUtils.isEmpty(inputAudio)) {
            ret = -1;
        } else if (TextUtils.isEmpty(inputVideo)) {
            ret = -2;
        } else if (TextUtils.isEmpty(output)) {
            ret = -3;
        } else {
            new File(output).getParentFile().mkdirs();
            List<String> args = new ArrayList<>();
            args.add("ffmpeg");
            args.add("-i");
            args.add(inputVideo);
            args.add("-i");
            args.add(inputAudio);
            args.add("-c");
            args.add("copy");
            args.add("-map");
            args.add("0:v:0");
            args.add("-map");
            args.add("1:a:0");
            args.add("-y");
            args.add(output);
            String[] arg = new String[args.size()];
            args.toArray(arg);
            task = genFFMpegTask(arg, listener);
        }
        if (task != null) {
            if (executeSync) {
                ret = execFFMpegTaskSync(task);
            } else {
                execFFMpegTaskAsync(task);
            }
        }
        return ret;
    }

    /**
     * 按列表文件拼接多个媒体文件,流数据直接复制
     *
     * @param inputs        输入文件列表
     * @param listFile      生成的concat列表文件路径
     * @param output        输出文件
     * @param listener      输出信息回调
     * @param executeSync   是否同步执行
     * @return 0            成功
     */
    public static int doConcat(String[] inputs,
                               String listFile,
                               String output,
                               LogListener listener,
                               boolean executeSync) {
        // Codes: -1 for a null or empty array, -2 for any empty entry, -3 for an empty listFile,
        // -4 for an empty output, and -5 when the list file cannot be written. The list file is
        // written before the task exists and is not removed afterwards.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(inputs, listFile, output, listener, executeSync, null, 127006478266386L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (inputs == null || inputs.length == 0) {
            ret = -1;
        } else {
            boolean hasEmptyInput = false;
            for (String input : inputs) {
                if (TextUtils.isEmpty(input)) {
                    hasEmptyInput = true;
                    break;
                }
            }
            if (hasEmptyInput) {
                ret = -2;
            } else if (TextUtils.isEmpty(listFile)) {
                ret = -3;
            } else if (TextUtils.isEmpty(output)) {
                ret = -4;
            } else {
                StringBuilder list = new StringBuilder();
                // Each input becomes one line of the concat list; the path /x/a'b.mp3 is written
                // as file '/x/a'\''b.mp3'.
                for (String input : inputs) {
                    // 单引号括起的路径中,单引号需写成 '\''
                    list.append(String.format(Locale.getDefault(), "file '%s'\n", input.replace("'", "'\\''")));
                }
                if (writeToFile(listFile, list.toString()) != 0) {
                    ret = -5;
                } else {
                    new File(output).getParentFile().mkdirs();
                    List<String> args = new ArrayList<>();
                    args.add("ffmpeg");
                    args.add("-f");
                    args.add("concat");
                    // -safe 0 lets the concat demuxer accept absolute paths and other names it
                    // would otherwise reject.
                    args.add("-safe");
                    args.add("0");
                    args.add("-i");
                    args.add(listFile);
                    args.add("-c");
                    args.add("copy");
                    args.add("-y");
                    args.add(output);
                    String[] arg = new String[args.size()];
                    args.toArray(arg);
                    task = genFFMpegTask(arg, listener);
                }
            }
        }
        if (task != null) {
            if (executeSync) {
                ret = execFFMpegTaskSync(task);
            } else {
                execFFMpegTaskAsync(task);
            }
        }
        return ret;
    }

    /**
     * 将两路PCM(16位立体声,44100)合并为mkv,第一路编码为mp3,第二路保存为单声道PCM
     *
     * @param firstPcm        第一路PCM文件
     * @param secondPcm       第二路PCM文件
     * @param output          输出文件
     * @param secondOffsetSec 第二路PCM的起始偏移,单位秒
     * @param listener        输出信息回调
     * @param executeSync     是否同步执行
     * @return 0              成功
     */
    public static int doMerge(String firstPcm,
                              String secondPcm,
                              String output,
                              float secondOffsetSec,
                              LogListener listener,
                              boolean executeSync) {
        // Codes: -1 when either PCM path is empty and -2 when the output is empty. Otherwise the
        // result is 0 after asynchronous queueing, or the task's result when executeSync is true.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(firstPcm, secondPcm, output, secondOffsetSec, listener, executeSync, null, 127040838005266L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        int ret = 0;
        FFMpegTask task = null;
        if (TextUtils.isEmpty(firstPcm) || TextUtils.isEmpty(secondPcm)) {
            ret = -1;
        } else if (TextUtils.isEmpty(output)) {
            ret = -2;
        } else {
            new File(output).getParentFile().mkdirs();
            List<String> args = new ArrayList<>();
            // Both inputs are read as raw 16-bit stereo at 44100 Hz. The -ss before the second
            // input skips its first secondOffsetSec seconds; 0.5 is passed as "0.5".
            args.add("ffmpeg");
            args.add("-f");
            args.add("s16le");
            args.add("-ar");
            args.add("44100");
            args.add("-ac");
            args.add("2");
            args.add("-i");
            args.add(firstPcm);
            args.add("-f");
            args.add("s16le");
            args.add("-ar");
            args.add("44100");
            args.add("-ac");
            args.add("2");
            args.add("-ss");
            args.add("" + secondOffsetSec);
            args.add("-i");
            args.add(secondPcm);
            // Stream 0 of the first input is encoded with libshine as stereo at 44100 Hz. Stream 0
            // of the second is stored as 16-bit PCM reduced to one channel. The :0 and :1
            // specifiers tie each codec, rate and channel option to its own output stream.
            args.add("-map");
            args.add("0:0");
            args.add("-c:a:0");
            args.add("libshine");
            args.add("-ar:0");
            args.add("44100");
            args.add("-ac:0");
            args.add("2");
            args.add("-map");
            args.add("1:0");
            args.add("-c:a:1");
            args.add("pcm_s16le");
            args.add("-ar:1");
            args.add("44100");
            args.add("-ac:1");
            args.add("1");
            // Two metadata tags are written, and matroska is forced as the container whatever the
            // file extension.
            args.add("-metadata");
            args.add("COMMENT=noCheck");
            args.add("-metadata");
            args.add("COPYRIGHT=acmesing");
            args.add("-f");
            args.add("matroska");
            args.add("-y");
            args.add(output);
            String[] arg = new String[args.size()];
            args.toArray(arg);
            task = genFFMpegTask(arg, listener);
        }
        if (task != null) {
            if (executeSync) {
                ret = execFFMpegTaskSync(task);
            } else {
                execFFMpegTaskAsync(task);
            }
        }
        return ret;
    }

    /**
     * 给PCM数据加上wav文件头
     *
     * @param inFilename    输入PCM文件
     * @param outFilename   输出wav文件
     * @param sampleRate    采样率
     * @param channels      声道数
     * @param bitsPerSample 采样位数,32表示浮点数据
     * @return true 成功
     */
    public static boolean copyWaveFile(String inFilename, String outFilename, int sampleRate, int channels, int bitsPerSample) {
        // Writes a 44-byte header sized from the input file's length, then copies the input bytes
        // unchanged in 8 KB chunks. Any exception makes it return false, possibly leaving a partly
        // written output file. Both streams are closed in finally.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(inFilename, outFilename, sampleRate, channels, bitsPerSample, null, 127092377613334L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        byte[] data = new byte[8192];
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            long totalAudioLen = in.getChannel().size();
            // The RIFF size is 36 + data length, because the RIFF chunk counts everything after
            // its first 8 bytes: 44 − 8 + data. For 1,000,000 data bytes it is 1,000,036.
            WriteWaveFileHeader(out, totalAudioLen, 36L + totalAudioLen, sampleRate, channels, bitsPerSample);
            int readLen;
            while ((readLen = in.read(data)) != -1) {
                out.write(data, 0, readLen);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入44字节的wav文件头
     */
    private static void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, long sampleRate,
                                            int channels, int bitsPerSample) throws IOException {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy6Arg(out, totalAudioLen, totalDataLen, sampleRate, channels, bitsPerSample, null, 127096672580631L).isSupported)
            return;
        // byteRate is bits × rate × channels / 8, so 16-bit stereo at 44100 gives 176400 bytes per
        // second. The block align below is channels × bits / 8, which is 4 in that case.
        long byteRate = bitsPerSample * sampleRate * channels / 8L;
        // Multi-byte fields are little-endian, built by shifting and masking. Lengths and rates
        // keep only their low 32 bits, and channels and bitsPerSample are each written as one byte
        // followed by 0.
        byte[] header = new byte[]{
                'R', 'I', 'F', 'F',
                (byte) (totalDataLen & 0xff), (byte) (totalDataLen >> 8 & 0xff),
                (byte) (totalDataLen >> 16 & 0xff), (byte) (totalDataLen >> 24 & 0xff),
                'W', 'A', 'V', 'E',
                'f', 'm', 't', ' ',
                16, 0, 0, 0,
                // 格式: 3为IEEE浮点, 1为PCM
                (byte) (bitsPerSample == 32 ? 3 : 1), 0,
                (byte) channels, 0,
                (byte) (sampleRate & 0xff), (byte) (sampleRate >> 8 & 0xff),
                (byte) (sampleRate >> 16 & 0xff), (byte) (sampleRate >> 24 & 0xff),
                (byte) (byteRate & 0xff), (byte) (byteRate >> 8 & 0xff),
                (byte) (byteRate >> 16 & 0xff), (byte) (byteRate >> 24 & 0xff),
                (byte) (channels * bitsPerSample / 8), 0,
                (byte) bitsPerSample, 0,
                'd', 'a', 't', 'a',
                (byte) (totalAudioLen & 0xff), (byte) (totalAudioLen >> 8 & 0xff),
                (byte) (totalAudioLen >> 16 & 0xff), (byte) (totalAudioLen >> 24 & 0xff)
        };
        out.write(header, 0, 44);
    }

    /**
     * 以UTF-8写入文本文件
     *
     * @return 0 成功, -1 文件无法打开, -2 写入失败
     */
    private static int writeToFile(String path, String content) {
        // Creates the parent directories, then overwrites path with content encoded as UTF-8.
        // doConcat treats any non-zero result as failure.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(path, content, null, 127010773233683L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes(Charset.forName("UTF-8")));
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -2;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
