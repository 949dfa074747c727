/*
 * Builds ffmpeg command lines from a Param and runs them as an asynchronous FFMpegCmdUtil task,
 * either re-encoding a time range to H.264/AAC (startConvert) or copying the streams of that range
 * without re-encoding (startCut). Conversion outcomes and progress go through postConvertEvent,
 * which resolves a WeakReference back to this object and queues an Instruction on its
 * EventHandler, whose handleInstruction hands it to the registered OnVideoConvertListener. Cut
 * outcomes skip that path and are posted as VideoCurResultEvent on the default EventBus. Only one
 * task is held in mTask: starting another cancels the previous one, and stopConvert cancels and
 * clears it. Instances come from create(), which returns null when LibraryManager.loadLibrary()
 * fails.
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

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoConvert {

    static final String TAG = "VideoConvert";

    /**
     * Values of the what argument given to OnVideoConvertListener.onMessage; the VC_MSG_ERROR_*
     * and VC_MSG_INFO_* groups below are the matching arg1 sub-codes.
     */
    public static final int VC_MSG_PREPARED = 0;
    public static final int VC_MSG_COMPLETE = 1;
    public static final int VC_MSG_ERROR = 2;
    public static final int VC_MSG_INFO = 3;

    /**
     * arg1 values sent with VC_MSG_ERROR; the Java code in this class posts only
     * VC_MSG_ERROR_CONVERT, with ffmpeg's error code in arg2.
     */
    public static final int VC_MSG_ERROR_INPUT = 0;
    public static final int VC_MSG_ERROR_OUTPUT = 1;
    public static final int VC_MSG_ERROR_SWS_INIT = 2;
    public static final int VC_MSG_ERROR_SWR_INIT = 3;
    public static final int VC_MSG_ERROR_CONVERT = 4;

    /**
     * arg1 values sent with VC_MSG_INFO; with VC_MSG_INFO_PROGRESS, arg2 carries a percentage no
     * greater than 100.
     */
    public static final int VC_MSG_INFO_PROGRESS = 0;
    public static final int VC_MSG_INFO_USER_STOP_CONVERT = 1;

    /**
     * Read by EventHandler, which discards every message, including the completion, error and
     * progress messages posted from Java, while this is 0.
     */
    long mNativeContext = 0;
    /**
     * The single ffmpeg task this object can stop; replaced by each startConvert or startCut call
     * and set to null by stopConvert.
     */
    FFMpegCmdUtil.FFMpegTask mTask;

    EventHandler mEventHandler;

    /**
     * Called from EventHandler.handleInstruction; while it is null, queued messages are dropped
     * there.
     */
    OnVideoConvertListener mListener = null;

    /**
     * Input to startConvert and startCut; an endMs of 0, or one not after startMs, adds no -t
     * limit, so ffmpeg processes from startMs to the end of the source.
     */
    public static class Param {
        public String srcPath;  // 转换源文件路径
        public String destPath; // 转换目标路径
        public long startMs;
        public long endMs;
        public long duration;
        public String x264_params;

        public Param(String srcPath, String destPath, long startMs, long endMs, long
                duration) {
            this.srcPath = srcPath;
            this.destPath = destPath;
            this.startMs = startMs;
            this.endMs = endMs;
            // x264_params gets a fixed default, but the command builders below put their own
            // -preset and -profile:v options on the ffmpeg line.
            this.x264_params = "preset=superfast:tune=film:profile=main";
        }
    }

    /**
     * arg2 holds extra data such as a progress percentage or an ffmpeg error code; obj is null in
     * every message posted from this class's Java code.
     */
    public interface OnVideoConvertListener {
        void onMessage(int what, int arg1, int arg2, byte[] obj);
    }

    /**
     * When SwordSwitches.switches2 is set and SwordProxy reports the call as supported, its result
     * replaces the normal body; the same guard opens every method in this file. Otherwise the
     * native library must load before an instance is made, or null is returned.
     */
    public static VideoConvert create() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 123828202419734L);
            if (result.isSupported) {
                return (VideoConvert) result.result;
            }
        }
        if (LibraryManager.loadLibrary()) {
            return new VideoConvert();
        }
        return null;
    }

    private VideoConvert() {
        // native_setup receives a WeakReference, the same kind of object postEventFromNative
        // expects as its ref argument.
        native_setup(new WeakReference<VideoConvert>(this));
        mEventHandler = new EventHandler(this, "VideoConvert");
    }

    /**
     * Re-encodes the range of srcPath into destPath as H.264 video (superfast preset, main
     * profile) with AAC audio; -y lets ffmpeg overwrite an existing destPath. Returns once the
     * task is started; completion, errors and progress arrive later through the listener.
     */
    public void startConvert(Param param) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(param, this, 123841087322129L).isSupported) {
            return;
        }
        long start = param.startMs;
        List<String> cmds = new ArrayList<>();
        cmds.add("ffmpeg");
        // Because -ss comes before -i, ffmpeg applies it as an input seek rather than decoding and
        // discarding frames up to the start.
        cmds.add("-ss");
        // Hours, minutes and seconds are split out, so 3,725,004 ms becomes "1:02:05.004". The
        // digits are always ASCII.
        String startTime = String.format(Locale.US, "%d:%02d:%02d.%03d", param.startMs / 3600000, (param.startMs / 60000) % 60, (param.startMs / 1000) % 60, param.startMs % 1000);
        cmds.add(startTime);
        // -t is added only for a positive range: startMs 5,000 and endMs 12,345 give a 7,345 ms
        // range written as "7.345".
        if (param.endMs > 0 && param.endMs - param.startMs > 0) {
            long duration = param.endMs - param.startMs;
            String durationTime = String.format(Locale.US, "%d.%03d", (duration / 1000), (duration % 1000));
            cmds.add("-t");
            cmds.add(durationTime);
        }
        cmds.add("-i");
        cmds.add(param.srcPath);
        cmds.add("-vcodec");
        cmds.add("h264");
        cmds.add("-preset");
        cmds.add("superfast");
        cmds.add("-profile:v");
        cmds.add("main");
        cmds.add("-acodec");
        cmds.add("aac");
        cmds.add("-y");
        cmds.add(param.destPath);
        final String[] command = new String[cmds.size()];
        cmds.toArray(command);
        // Captured for progress reporting; when endMs is 0 this is zero or negative, and every log
        // line is then ignored.
        final long duration = param.endMs - param.startMs;

        // The earlier task is cancelled before mTask is overwritten, since stopConvert can only
        // reach the task held in mTask.
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = FFMpegCmdUtil.genFFMpegTask(command, new FFMpegCmdUtil.LogListener() {
            @Override
            public void onSuccess(int type, int waitMillisecond, String message) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy3Arg(type, waitMillisecond, message, this, 127822522064912L).isSupported) {
                    return;
                }
                // A fresh WeakReference is built per callback so these events take the same
                // postEventFromNative path as any other message.
                postConvertEvent(new WeakReference<VideoConvert>(VideoConvert.this), VC_MSG_COMPLETE, 0, 0, null);
            }

            @Override
            public void onError(int errorCode, int type, String errorMessage) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy3Arg(errorCode, type, errorMessage, this, 127826817032209L).isSupported) {
                    return;
                }
                // Only ffmpeg's error code is forwarded, in arg2; the type and message are
                // dropped.
                postConvertEvent(new WeakReference<VideoConvert>(VideoConvert.this), VC_MSG_ERROR, VC_MSG_ERROR_CONVERT, errorCode, null);
            }

            @Override
            public void onReceivedLogMessage(String s) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(s, this, 127818227097111L).isSupported) {
                    return;
                }
                // Without a positive range there is no denominator for a percentage.
                if (duration <= 0 || TextUtils.isEmpty(s)) {
                    return;
                }

                String hours = "", minutes = "", seconds = "";
                // Matches ffmpeg's progress field: "time=00:01:02.50" yields hours "00", minutes
                // "01" and seconds "02.50"; a line without it leaves the strings empty and returns
                // below.
                Pattern p = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");
                Matcher matcher = p.matcher(s);
                if (matcher.find()) {
                    hours = matcher.group(1);
                    minutes = matcher.group(2);
                    seconds = matcher.group(3);
                }

                if (TextUtils.isEmpty(hours) || TextUtils.isEmpty(minutes) || TextUtils.isEmpty(seconds)) {
                    return;
                }

                try {
                    int h = Integer.parseInt(hours);
                    int m = Integer.parseInt(minutes);
                    float sec = Float.parseFloat(seconds);
                    // Elapsed output time over the range, in percent: with duration 10,000 ms and
                    // time=00:00:04.25, 4,250 × 100 / 10,000 = 42.5, truncated to 42.
                    final int progress = (int) (((h * 3600 * 1000f) + (m * 60 * 1000f) + (sec * 1000f)) * 100 / duration);

                    // Clamped so listeners never receive more than 100.
                    postConvertEvent(new WeakReference<VideoConvert>(VideoConvert.this), VC_MSG_INFO, VC_MSG_INFO_PROGRESS, progress > 100 ? 100 : progress, null);
                } catch (NumberFormatException e) {

                }
            }
        });
        FFMpegCmdUtil.execFFMpegTaskAsync(mTask);
    }

    /**
     * Copies the streams of the same time range without re-encoding (-codec copy), so no codec
     * work is done. Results go to EventBus as VideoCurResultEvent with code 1 on success, 2 on
     * error and 3 for each progress line; the listener and EventHandler are not used.
     */
    public void startCut(Param param) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(param, this, 123845382289426L).isSupported) {
            return;
        }
        List<String> cmds = new ArrayList<>();
        cmds.add("ffmpeg");
        cmds.add("-ss");
        String startTime = String.format(Locale.US, "%d:%02d:%02d.%03d", param.startMs / 3600000, (param.startMs / 60000) % 60, (param.startMs / 1000) % 60, param.startMs % 1000);
        cmds.add(startTime);

        if (param.endMs > 0 && param.endMs - param.startMs > 0) {
            long duration = param.endMs - param.startMs;
            String durationTime = String.format(Locale.US, "%d.%03d", (duration / 1000), (duration % 1000));
            cmds.add("-t");
            cmds.add(durationTime);
        }
        // Placed after -ss and -t but before -i, so it applies to the input being opened.
        cmds.add("-accurate_seek");
        cmds.add("-i");
        cmds.add(param.srcPath);
        cmds.add("-codec");
        cmds.add("copy");
        // Shifts timestamps so the copied output does not begin with negative ones after the seek.
        cmds.add("-avoid_negative_ts");
        cmds.add("1");
        cmds.add(param.destPath);
        final String[] command = new String[cmds.size()];
        cmds.toArray(command);

        final long duration = param.endMs - param.startMs;

        if (mTask != null) {
            mTask.cancel();
        }
        mTask = FFMpegCmdUtil.genFFMpegTask(command, new FFMpegCmdUtil.LogListener() {
            @Override
            public void onSuccess(int type, int waitMillisecond, String message) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy3Arg(type, waitMillisecond, message, this, 127470334741014L).isSupported) {
                    return;
                }
                KGLog.logDebugWithPrefix("startCut", "onSuccess");
                EventBus.getDefault().post(new VideoCurResultEvent(1));
            }

            @Override
            public void onError(int errorCode, int type, String errorMessage) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy3Arg(errorCode, type, errorMessage, this, 127474629708311L).isSupported) {
                    return;
                }
                KGLog.logDebugWithPrefix("startCut", "onError ext1：" + errorCode + "|ext2:" + type + "|message:" +errorMessage);
                EventBus.getDefault().post(new VideoCurResultEvent(2));
            }

            @Override
            public void onReceivedLogMessage(String s) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(s, this, 127466039773717L).isSupported) {
                    return;
                }
                if (duration <= 0 || TextUtils.isEmpty(s)) {
                    return;
                }

                String hours = "", minutes = "", seconds = "";
                Pattern p = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");
                Matcher matcher = p.matcher(s);
                if (matcher.find()) {
                    hours = matcher.group(1);
                    minutes = matcher.group(2);
                    seconds = matcher.group(3);
                }

                if (TextUtils.isEmpty(hours) || TextUtils.isEmpty(minutes) || TextUtils.isEmpty(seconds)) {
                    return;
                }

                try {
                    int h = Integer.parseInt(hours);
                    int m = Integer.parseInt(minutes);
                    float sec = Float.parseFloat(seconds);
                    // Computed as in startConvert, but the percentage is only logged; the posted
                    // event carries just the code 3.
                    final int progress = (int) (((h * 3600 * 1000f) + (m * 60 * 1000f) + (sec * 1000f)) * 100 / duration);
                    KGLog.logDebugWithPrefix("startCut", "progress:" + (progress > 100 ? 100 : progress));
                    EventBus.getDefault().post(new VideoCurResultEvent(3));
                } catch (NumberFormatException e) {

                }
            }
        });
        FFMpegCmdUtil.execFFMpegTaskAsync(mTask);
    }

    public void setOnVideoConvertListener(OnVideoConvertListener l) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 123836792354832L).isSupported) {
            return;
        }
        // Replaces any earlier listener; setting null makes EventHandler drop later messages.
        mListener = l;
    }

    /**
     * Does nothing when no task is held; afterwards a new startConvert or startCut can run without
     * cancelling anything.
     */
    public void stopConvert() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 123849677256723L).isSupported) {
            return;
        }
        if (null != mTask) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * Releases the native context only; a running ffmpeg task is stopped through stopConvert.
     */
    public void release() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 123853972224020L).isSupported) {
            return;
        }
        native_release();
    }

    /**
     * Copies srcPath to destPath unchanged and reports VC_MSG_COMPLETE through the same queue as a
     * finished conversion.
     */
    private void copyFile(Param param) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(param, this, 123858267191317L).isSupported) {
            return;
        }
        FileUtil.copyFile(param.srcPath, param.destPath);
        KGLog.logInfoWithTag(TAG, "copy file complete!");
        postEventFromNative(new WeakReference<VideoConvert>(this), VC_MSG_COMPLETE, 0, 0, null);
    }

    static void postConvertEvent(Object vc_ref, int what, int arg1, int arg2, byte[] obj) {
        postEventFromNative(vc_ref, what, arg1, arg2, obj);
    }

    /**
     * Keeps a strong reference to its VideoConvert, while posts reach it only through that
     * object's weak reference.
     */
    private static class EventHandler extends WorkScheduler {
        private VideoConvert mVideoConvert;

        public EventHandler(VideoConvert vc, String tag) {
            super(tag);
            mVideoConvert = vc;
        }

        @Override
        public void handleInstruction(Instruction instruction) {

            if (mVideoConvert.mNativeContext == 0) {
                return;
            }

            // obj is cast back to byte[]; every path in this class queues a byte[] or null.
            if (mVideoConvert.mListener != null)
                mVideoConvert.mListener.onMessage(instruction.what, instruction.arg1, instruction.arg2, (byte[]) instruction.obj);
        }

    }

    /**
     * ref must be a WeakReference to a VideoConvert; if that object has been collected, or has no
     * handler, the event is silently dropped.
     */
    private static void postEventFromNative(Object ref, int what, int arg1, int arg2, byte[] obj) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(ref, what, arg1, arg2, obj, null, 123832497387031L).isSupported) {
            return;
        }
        VideoConvert vc = (VideoConvert) ((WeakReference) ref).get();
        if (vc == null) {
            return;
        }

        if (vc.mEventHandler != null) {
            // what, arg1, arg2 and obj are packed here and unpacked into onMessage in the same
            // order.
            Instruction inst = vc.mEventHandler.obtainInstruction(what, arg1, arg2, obj);
            vc.mEventHandler.sendInstruction(inst);
        }

    }

    /**
     * Native methods
     */

    final native void native_setup(Object wr_this);

    final native void native_startConvert(Object wr_this);

    final native void native_stopConvert();

    final native void native_release();
}
