/*
 * Replaces the audio track of an MP4 with audio from a WAV file by building ffmpeg argument lists
 * and running them asynchronously through FFMpegCmdUtil. Each task's LogListener turns success,
 * failure and progress read from ffmpeg's log into instructions posted on mHandler, whose
 * handleInstruction forwards them to the registered OnRAEventListener together with a fresh
 * WeakReference to this instance. start does the trim and remux in one pass. start2Step first cuts
 * both inputs to start plus duration, and when startMs is not zero it runs a second copy pass that
 * seeks into a temporary file. mTask holds a weak reference to the running task so that a second
 * start is refused while that task is still reachable.
 */
package com.zaltatro.common.player.kugouplayer;

import android.text.TextUtils;

import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplaceAudioOfMp4 {

    private static final String TAG = "ReplaceAudioOfMp4";

    /**
     * These are the values passed as `what` to onMessage; ext1 then narrows the event, using the
     * RA_MSG_ERROR_* codes for errors and RA_MSG_INFO_PROGRESS for info.
     */
    public static final int RA_MSG_COMPLETE = 0;
    public static final int RA_MSG_ERROR = 1;
    public static final int RA_MSG_INFO = 2;

    /**
     * error ext1
     */
    public static final int RA_MSG_ERROR_PARAM = 0;
    /**
     * With RA_MSG_ERROR_FFMPEG, ext2 carries the ext1 value reported by the ffmpeg task and
     * extraData carries its text. With RA_MSG_ERROR_PARAM, ext2 is a negative code: -1 for a null
     * param or empty srcMp4Path, -2 for an empty srcWavPath, -5 for an empty destMp4Path, -6 for a
     * task still held, -7 for no parent directory and -8 when mkdirs fails.
     */
    public static final int RA_MSG_ERROR_FFMPEG = 1;
    /**
     * info ext1
     */
    public static final int RA_MSG_INFO_PROGRESS = 0;

    /**
     * startMs, durationMs, destMp4AudioSampleRate and destMp4AudioChannels only add their ffmpeg
     * options when positive; otherwise ffmpeg picks its own values. The parent directory of
     * destMp4Path is created if it is missing.
     */
    public static class Param {
        public String srcMp4Path;
        public String srcWavPath;
        public long startMs;
        public long durationMs;
        public int destMp4AudioSampleRate;
        public int destMp4AudioChannels;
        public String destMp4Path;
    }

    public interface OnRAEventListener {
        /**
         * extraData is the event text as bytes from String.getBytes(), or null when the text was
         * null or empty; progress events put the percentage in ext2.
         */
        void onMessage(WeakReference<ReplaceAudioOfMp4> weakPlayer, int what, int ext1, int ext2, byte[] extraData);
    }

    private ReplaceAudioOfMp4() {
    }

    /**
     * Returns null when LibraryManager.loadLibrary() returns false, so callers must check the
     * result before use; the proxy branch can return its own instance instead.
     */
    public static ReplaceAudioOfMp4 create() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 126954938657814L);
            if (result.isSupported) {
                return (ReplaceAudioOfMp4) result.result;
            }
        }
        return LibraryManager.loadLibrary() ? new ReplaceAudioOfMp4() : null;
    }


    /**
     * Every event, including validation errors raised inside start, reaches the listener through
     * this scheduler rather than being delivered from the caller's or ffmpeg's callback directly.
     * Instructions whose `what` is not one of the three RA_MSG codes are dropped.
     */
    private WorkScheduler mHandler = new WorkScheduler(getClass().getName()) {
        @Override
        public void handleInstruction(Instruction msg) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msg, this, 123763777909271L).isSupported) {
                return;
            }
            // The listener is read into a local once, so a concurrent setOnRAEventListener(null)
            // between the null check and the call cannot cause a NullPointerException; when no
            // listener is set, the event is lost.
            OnRAEventListener listener = mListener;
            if (listener != null) {
                switch (msg.what) {
                    case RA_MSG_COMPLETE: {
                        listener.onMessage(new WeakReference<>(ReplaceAudioOfMp4.this), RA_MSG_COMPLETE, msg.arg1, msg.arg2, (byte[]) msg.obj);
                        break;
                    }
                    case RA_MSG_ERROR: {
                        listener.onMessage(new WeakReference<>(ReplaceAudioOfMp4.this), RA_MSG_ERROR, msg.arg1, msg.arg2, (byte[]) msg.obj);
                        break;
                    }
                    case RA_MSG_INFO: {
                        listener.onMessage(new WeakReference<>(ReplaceAudioOfMp4.this), RA_MSG_INFO, msg.arg1, msg.arg2, (byte[]) msg.obj);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Funnels every event through mHandler. A null or empty extra becomes a null obj, so listeners
     * must accept null extraData.
     */
    private void sendMessage(int what, int arg1, int arg2, String extra) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(what, arg1, arg2, extra, this, 126963528592912L).isSupported) {
            return;
        }
        Instruction msg = mHandler.obtainInstruction(what);
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = TextUtils.isEmpty(extra) ? null : extra.getBytes();
        mHandler.sendInstruction(msg);
    }

    /**
     * Holds a single listener; setting a new one replaces the old one, and null stops all
     * delivery.
     */
    private OnRAEventListener mListener;

    public void setOnRAEventListener(OnRAEventListener l) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 126959233625111L).isSupported) {
            return;
        }
        mListener = l;
    }

    /**
     * Weak, so this object does not keep a finished task alive. Both start methods treat a task as
     * running while get() returns non-null.
     */
    private WeakReference<FFMpegCmdUtil.FFMpegTask> mTask;

    /**
     * Checks run in a fixed order, and the first failure posts one RA_MSG_ERROR and returns.
     * synchronized, shared with start2Step, keeps the busy check and the assignment of mTask from
     * interleaving between two callers.
     */
    public synchronized void start(final Param param) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(param, this, 126967823560209L).isSupported) {
            return;
        }
        if (param == null) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -1, "param is null");
            return;
        }
        if (TextUtils.isEmpty(param.srcMp4Path)) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -1, "empty srcMp4Path");
            return;
        }
        if (TextUtils.isEmpty(param.srcWavPath)) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -2, "empty srcWavPath");
            return;
        }
        if (TextUtils.isEmpty(param.destMp4Path)) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -5, "invalid destMp4Path");
            return;
        }
        if (mTask != null && mTask.get() != null) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -6, "task exists!");
            return;
        }
        try {
            File destFile = new File(param.destMp4Path);
            File pathFile = destFile.getParentFile();
            // getParentFile() returns null for a bare file name such as "out.mp4", which has no
            // directory part.
            if (pathFile == null) {
                sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -7, "destMp4Path path invalid!");
                return;
            }
            // mkdirs is only attempted when the directory is missing, and it also creates any
            // missing intermediate directories.
            if (pathFile.exists() || pathFile.mkdirs()) {
                // go
            } else {
                sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -8, "destMp4Path path mkdirs failed!");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");

        // Written as hours:minutes:seconds.milliseconds, so 90500 ms becomes "0:01:30.500". The flag
        // comes before the first -i, so it applies to that input.
        if (param.startMs > 0) {
            cmd.add("-ss");
            cmd.add(String.format(Locale.US, "%d:%02d:%02d.%03d", param.startMs / 3600000, param.startMs / 60000 % 60, param.startMs / 1000 % 60, param.startMs % 1000));
        }
        if (param.durationMs > 0) {
            // Seconds with milliseconds, so 2500 ms becomes "2.500". Placed before the first -i,
            // it limits how much of the MP4 input is read.
            String durationStr = String.format(Locale.US, "%d.%03d", param.durationMs / 1000, param.durationMs % 1000);
            cmd.add("-t");
            cmd.add(durationStr);
        }
        cmd.add("-i");
        cmd.add(param.srcMp4Path);
        cmd.add("-i");
        cmd.add(param.srcWavPath);

        // The video is copied without re-encoding and only the audio is encoded, as AAC. The two
        // maps take the first video stream of input 0 (the MP4) and the first audio stream of
        // input 1 (the WAV), so the MP4's own audio is dropped.
        cmd.add("-c:v");
        cmd.add("copy");

        cmd.add("-c:a");
        cmd.add("aac");

        cmd.add("-map");
        cmd.add("0:v:0");

        cmd.add("-map");
        cmd.add("1:a:0");

        // The sample rate and channel options are output options and apply to the AAC audio
        // written to the destination.
        if (param.destMp4AudioSampleRate > 0) {
            cmd.add("-ar");
            cmd.add(Integer.toString(param.destMp4AudioSampleRate));
        }
        if (param.destMp4AudioChannels > 0) {
            cmd.add("-ac");
            cmd.add(Integer.toString(param.destMp4AudioChannels));
        }

        // -y overwrites an existing destination without prompting, and -f mp4 forces the container
        // whatever the file extension is.
        cmd.add("-y");

        cmd.add("-f");
        cmd.add("mp4");
        cmd.add(param.destMp4Path);

        String[] cmdArr = new String[cmd.size()];
        cmd.toArray(cmdArr);
        // The listener keeps parsing state in fields because ffmpeg's log arrives one line per
        // call; each task gets its own listener and therefore its own state.
        FFMpegCmdUtil.FFMpegTask ffmpeg = FFMpegCmdUtil.genFFMpegTask(cmdArr, new FFMpegCmdUtil.LogListener() {
            boolean input1Found = false;
            boolean durationKeyFound = false;
            boolean durationValueFound = false;
            double duration = 0;
            final Pattern input1Pattern = Pattern.compile("Input #1");
            final Pattern durationKeyPattern = Pattern.compile("Duration:");
            final Pattern durationValuePattern = Pattern.compile("(\\d+):(\\d+):(\\d+\\.\\d+)");
            final Pattern progressPattern = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

            @Override
            public void onSuccess(int ext1, int ext2, String extraData) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy3Arg(ext1, ext2, extraData, this, 124322123666449L).isSupported) {
                    return;
                }
                KGLog.e(TAG, "onSuccess!");
                // Completion carries no extra values; mTask still holds the task until it is no
                // longer reachable.
                sendMessage(RA_MSG_COMPLETE, 0, 0, null);
            }

            @Override
            public void onError(int ext1, int ext2, String extraData) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy3Arg(ext1, ext2, extraData, this, 124326418633746L).isSupported) {
                    return;
                }
                KGLog.e(TAG, "onError! ext1 = " + ext1);
                // ffmpeg's ext1 is passed on as ext2, and its extraData text becomes the
                // listener's byte array.
                sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_FFMPEG, ext1, extraData);
            }

            @Override
            public void onReceivedLogMessage(String msg) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy1Arg(msg, this, 124317828699152L).isSupported) {
                    return;
                }
                KGLog.e(TAG, msg);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                // parse duration
                if (!input1Found) {
                    Matcher m = input1Pattern.matcher(msg);
                    if (m.find()) {
                        input1Found = true;
                        KGLog.e(TAG, "input1Found!");
                    }
                } else if (!durationKeyFound) {
                    Matcher m = durationKeyPattern.matcher(msg);
                    if (m.find()) {
                        durationKeyFound = true;
                        KGLog.e(TAG, "durationKeyFound!");
                    }
                } else if (!durationValueFound) {
                    Matcher m = durationValuePattern.matcher(msg);
                    if (m.find()) {
                        String hours = m.group(1);
                        String mins = m.group(2);
                        String secs = m.group(3);
                        if (!TextUtils.isEmpty(hours) && !TextUtils.isEmpty(mins) && !TextUtils.isEmpty(secs)) {
                            try {
                                int hoursI = Integer.parseInt(hours);
                                int minsI = Integer.parseInt(mins);
                                float secsF = Float.parseFloat(secs);
                                durationValueFound = true;
                                // For example, "00:03:20.05" gives 0*3600 + 3*60 + 20.05 = 200.05
                                // seconds. durationValueFound is only set once all three parts
                                // parse, so a failed parse leaves this stage open for the next
                                // line.
                                duration = hoursI * 3600 + minsI * 60 + secsF;
                                KGLog.e(TAG, "durationValueFound! duration = " + duration);
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                        }
                    }
                }
                // Until a positive duration is known, every line returns here and no progress is
                // reported.
                if (duration <= 0) {
                    return;
                }
                // parse progress
                Matcher m = progressPattern.matcher(msg);
                if (m.find()) {
                    String hours = m.group(1);
                    String mins = m.group(2);
                    String secs = m.group(3);
                    if (!TextUtils.isEmpty(hours) && !TextUtils.isEmpty(mins) && !TextUtils.isEmpty(secs)) {
                        try {
                            int hoursI = Integer.parseInt(hours);
                            int minsI = Integer.parseInt(mins);
                            float secsF = Float.parseFloat(secs);
                            // For example, time=00:01:40.02 with a duration of 200.05 gives 100.02
                            // * 100 / 200.05 ≈ 49.998, which the int cast truncates to 49.
                            int progress = (int) ((hoursI * 3600 + minsI * 60 + secsF) * 100.0 / duration);
                            KGLog.e(TAG, "progress found! progress = " + progress);
                            sendMessage(RA_MSG_INFO, RA_MSG_INFO_PROGRESS, progress, null);
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                }

            }

        });
        // mTask is set before execution starts, so another start blocked on the monitor sees this
        // task once this call returns.
        mTask = new WeakReference<>(ffmpeg);
        FFMpegCmdUtil.execFFMpegTaskAsync(ffmpeg);
    }

    /**
     * Runs the same validation as start. The first pass trims both inputs to startMs + durationMs
     * and writes straight to destMp4Path when startMs is zero; otherwise it writes to a temporary
     * file. A second pass then seeks startMs into that file, copies the streams into destMp4Path
     * and deletes the temporary file.
     */
    public synchronized void start2Step(final Param param) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(param, this, 126972118527506L).isSupported) {
            return;
        }
        if (param == null) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -1, "param is null");
            return;
        }
        if (TextUtils.isEmpty(param.srcMp4Path)) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -1, "empty srcMp4Path");
            return;
        }
        if (TextUtils.isEmpty(param.srcWavPath)) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -2, "empty srcWavPath");
            return;
        }
        if (TextUtils.isEmpty(param.destMp4Path)) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -5, "invalid destMp4Path");
            return;
        }
        if (mTask != null && mTask.get() != null) {
            sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -6, "task exists!");
            return;
        }
        try {
            File destFile = new File(param.destMp4Path);
            File pathFile = destFile.getParentFile();
            if (pathFile == null) {
                sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -7, "destMp4Path path invalid!");
                return;
            }
            if (pathFile.exists() || pathFile.mkdirs()) {
                // go
            } else {
                sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_PARAM, -8, "destMp4Path path mkdirs failed!");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");

        String durationArgs = null;
        // For example, startMs 5000 and durationMs 10000 give "15.000", so the first pass covers 0
        // to 15 s and the second pass keeps the part from 5 s on. When durationMs is not positive,
        // no -t is added and the inputs are read in full.
        if (param.durationMs > 0 && (param.startMs + param.durationMs) > 0) {
            durationArgs = String.format(Locale.US, "%d.%03d", (param.startMs + param.durationMs) / 1000, (param.startMs + param.durationMs) % 1000);
        }
        if (durationArgs != null) {
            cmd.add("-t");
            cmd.add(durationArgs);
        }
        cmd.add("-i");
        cmd.add(param.srcMp4Path);

        // Repeated because an input option applies only to the next -i; this copy limits how much
        // of the WAV is read.
        if (durationArgs != null) {
            cmd.add("-t");
            cmd.add(durationArgs);
        }
        cmd.add("-i");
        cmd.add(param.srcWavPath);

        cmd.add("-c:v");
        cmd.add("copy");

        cmd.add("-c:a");
        cmd.add("aac");

        cmd.add("-map");
        cmd.add("0:v:0");

        cmd.add("-map");
        cmd.add("1:a:0");

        if (param.destMp4AudioSampleRate > 0) {
            cmd.add("-ar");
            cmd.add(Integer.toString(param.destMp4AudioSampleRate));
        }
        if (param.destMp4AudioChannels > 0) {
            cmd.add("-ac");
            cmd.add(Integer.toString(param.destMp4AudioChannels));
        }

        cmd.add("-y");

        cmd.add("-f");
        cmd.add("mp4");

        // The temporary path is the destination with a suffix, so "/a/out.mp4" becomes
        // "/a/out.mp4.temp.mp4" in the directory already ensured above.
        final String tempMp4 = String.format(Locale.getDefault(), "%s.temp.mp4", param.destMp4Path);
        // Only a startMs of exactly zero skips the second pass.
        final boolean justOneStep = (param.startMs == 0);
        if (justOneStep) {
            cmd.add(param.destMp4Path);
        } else {
            cmd.add(tempMp4);
        }

        String[] cmdArr = new String[cmd.size()];
        cmd.toArray(cmdArr);
        // Progress is parsed only during this first pass; the second pass listener logs lines
        // without parsing them.
        FFMpegCmdUtil.FFMpegTask ffmpeg = FFMpegCmdUtil.genFFMpegTask(cmdArr, new FFMpegCmdUtil.LogListener() {
            boolean input1Found = false;
            boolean durationKeyFound = false;
            boolean durationValueFound = false;
            double duration = 0;
            final Pattern input1Pattern = Pattern.compile("Input #1");
            final Pattern durationKeyPattern = Pattern.compile("Duration:");
            final Pattern durationValuePattern = Pattern.compile("(\\d+):(\\d+):(\\d+\\.\\d+)");
            final Pattern progressPattern = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

            @Override
            public void onSuccess(int ext1, int ext2, String extraData) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy3Arg(ext1, ext2, extraData, this, 128054450301974L).isSupported) {
                    return;
                }
                KGLog.e(TAG, "onSuccess!");
                // With no start offset, the first pass already wrote destMp4Path, so completion is
                // posted directly.
                if (justOneStep) {
                    sendMessage(RA_MSG_COMPLETE, 0, 0, null);
                    return;
                }

                List<String> cmd = new ArrayList<>();
                cmd.add("ffmpeg");

                // Placed before -i, so it seeks in the temporary input; for example, 65000 ms
                // becomes "0:01:05.000".
                cmd.add("-ss");
                cmd.add(String.format(Locale.US, "%d:%02d:%02d.%03d", param.startMs / 3600000, param.startMs / 60000 % 60, param.startMs / 1000 % 60, param.startMs % 1000));

                cmd.add("-i");
                cmd.add(tempMp4);

                // -c copy remuxes both streams without re-encoding. -avoid_negative_ts 1 shifts
                // timestamps so that output starting after the seek does not begin at negative
                // times.
                cmd.add("-c");
                cmd.add("copy");

                cmd.add("-avoid_negative_ts");
                cmd.add("1");

                cmd.add("-y");

                cmd.add("-f");
                cmd.add("mp4");
                cmd.add(param.destMp4Path);

                String[] cmdArr = new String[cmd.size()];
                cmd.toArray(cmdArr);
                FFMpegCmdUtil.FFMpegTask ffmpeg = FFMpegCmdUtil.genFFMpegTask(cmdArr, new FFMpegCmdUtil.LogListener() {

                    @Override
                    public void onSuccess(int ext1, int ext2, String extraData) {
                        if (SwordSwitches.switches2 != null
                                && SwordProxy.proxy3Arg(ext1, ext2, extraData, this, 127788162326032L).isSupported) {
                            return;
                        }
                        KGLog.e(TAG, "onSuccess step2!");
                        // The temporary file is deleted only once the second pass succeeds, and
                        // before completion is posted.
                        FileUtil.deleteFile(new File(tempMp4));
                        sendMessage(RA_MSG_COMPLETE, 0, 0, null);
                    }

                    @Override
                    public void onError(int ext1, int ext2, String extraData) {
                        if (SwordSwitches.switches2 != null
                                && SwordProxy.proxy3Arg(ext1, ext2, extraData, this, 127792457293329L).isSupported) {
                            return;
                        }
                        KGLog.e(TAG, "onError! ext1 = " + ext1);
                        // Second-pass failures are reported with the same codes as first-pass
                        // failures.
                        sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_FFMPEG, ext1, extraData);
                    }

                    @Override
                    public void onReceivedLogMessage(String msg) {
                        if (SwordSwitches.switches2 != null
                                && SwordProxy.proxy1Arg(msg, this, 127783867358231L).isSupported) {
                            return;
                        }
                        KGLog.e(TAG, msg);
                    }
                });
                // mTask is replaced with the second task, so the busy check in both start methods
                // also covers the second pass.
                mTask = new WeakReference<>(ffmpeg);
                FFMpegCmdUtil.execFFMpegTaskAsync(ffmpeg);
            }

            @Override
            public void onError(int ext1, int ext2, String extraData) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy3Arg(ext1, ext2, extraData, this, 128058745269271L).isSupported) {
                    return;
                }
                KGLog.e(TAG, "onError! ext1 = " + ext1);
                sendMessage(RA_MSG_ERROR, RA_MSG_ERROR_FFMPEG, ext1, extraData);
            }

            @Override
            public void onReceivedLogMessage(String msg) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy1Arg(msg, this, 128050155334677L).isSupported) {
                    return;
                }
                KGLog.e(TAG, msg);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                // parse duration
                if (!input1Found) {
                    Matcher m = input1Pattern.matcher(msg);
                    if (m.find()) {
                        input1Found = true;
                        KGLog.e(TAG, "input1Found!");
                    }
                } else if (!durationKeyFound) {
                    Matcher m = durationKeyPattern.matcher(msg);
                    if (m.find()) {
                        durationKeyFound = true;
                        KGLog.e(TAG, "durationKeyFound!");
                    }
                } else if (!durationValueFound) {
                    Matcher m = durationValuePattern.matcher(msg);
                    if (m.find()) {
                        String hours = m.group(1);
                        String mins = m.group(2);
                        String secs = m.group(3);
                        if (!TextUtils.isEmpty(hours) && !TextUtils.isEmpty(mins) && !TextUtils.isEmpty(secs)) {
                            try {
                                int hoursI = Integer.parseInt(hours);
                                int minsI = Integer.parseInt(mins);
                                float secsF = Float.parseFloat(secs);
                                durationValueFound = true;
                                duration = hoursI * 3600 + minsI * 60 + secsF;
                                KGLog.e(TAG, "durationValueFound! duration = " + duration);
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                        }
                    }
                }
                if (duration <= 0) {
                    return;
                }
                // parse progress
                Matcher m = progressPattern.matcher(msg);
                if (m.find()) {
                    String hours = m.group(1);
                    String mins = m.group(2);
                    String secs = m.group(3);
                    if (!TextUtils.isEmpty(hours) && !TextUtils.isEmpty(mins) && !TextUtils.isEmpty(secs)) {
                        try {
                            int hoursI = Integer.parseInt(hours);
                            int minsI = Integer.parseInt(mins);
                            float secsF = Float.parseFloat(secs);
                            int progress = (int) ((hoursI * 3600 + minsI * 60 + secsF) * 100.0 / duration);
                            KGLog.e(TAG, "progress found! progress = " + progress);
                            sendMessage(RA_MSG_INFO, RA_MSG_INFO_PROGRESS, progress, null);
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                }

            }

        });
        // Like start, mTask is set before the first pass is launched, so a waiting caller sees the
        // task as busy.
        mTask = new WeakReference<>(ffmpeg);
        FFMpegCmdUtil.execFFMpegTaskAsync(ffmpeg);
    }

}
