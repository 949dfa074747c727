/*
 * Burns an image onto a video at a fixed pixel offset by building and running one ffmpeg command,
 * with the video as the first input and the image as the second, combined through an overlay
 * filter. executeInternal validates the paths and offsets, probes the video for its duration,
 * builds the command from its input, filter and encoding parts, and runs it through FFmpegCmd with
 * a listener that converts frame timestamps into percentages. execute picks the calling thread or
 * a background executor, results go to the IProcessCallback set by setCallBack, and cancel
 * forwards to FFmpegCmd.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import com.zaltatro.shortvideo.media.base.api.FfprobeApi;

import android.os.Bundle;

import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;
import com.zaltatro.shortvideo.media.base.ffmpeg.IFfmpegCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

/**
 * @ Description: ffmpeg commands to do video watermark listed below
           ffmpeg
               -i inputVideo.mp4
               -i inputImg.png
               -filter_complex overlay=0:0
               -r 30
               -c:a libfdk_aac
               -strict -2
               -pix_fmt yuv420p
               -vcodec libx264
               -preset ultrafast
               -crf 23
               -shortest
               -y
               outputVideo.mp4
 */
public class VideoWatermark {
    public static final String TAG = "VideoWatermark";
    private String mInputVideoPath;
    private String mOutputVideoPath;
    private String mInputWaterMarkImgPath;
    private int mLeft;
    private int mTop;

    private IProcessCallback mProcessCallback = null;
    // Ffmpeg private parameters
    private IFfmpegCallback mFfmpegCallback = null;
    /**
     * Duration of the input video in seconds, set from ffprobe before encoding starts; it is the
     * denominator for progress.
     */
    private double mDurationS = 0.0;
    private int mCount = 0;
    // max cal progress
    private int mProcessCount = 0;

    public VideoWatermark(String inputVideopath, String outputVideopath,
                          String inputWaterMarkImgPath,
                          int left, int top) {
        mInputVideoPath = inputVideopath;
        mOutputVideoPath = outputVideopath;
        mInputWaterMarkImgPath = inputWaterMarkImgPath;
        mLeft = left;
        mTop = top;
        mFfmpegCallback = new IFfmpegCallback(){
            @Override
            public void onCallback(Bundle bundle) {
                if (null == bundle) {
                    return;
                }
                double currentTimeUs = bundle.getDouble("frame_pts");
                // Example: frame_pts 12 with a 48-second video gives 25. While mDurationS is still
                // 0, a positive timestamp yields infinity, which the cast turns into
                // Integer.MAX_VALUE and the range check then drops.
                int progress = (int)((currentTimeUs / mDurationS) * 100);
                if ((null != mProcessCallback) && (progress >= 0)
                        && (progress < 100)) {
                    if (progress > mProcessCount) {
                        mProcessCount = progress;
                    }

                    // mCount is not changed in this class, so this test passes on each in-range
                    // callback, and every such callback reports the highest percentage so far.
                    if ((0 == (mCount % 10))) {
                        mProcessCallback.onProgress(mProcessCount);
                    }
                }
            }
        };
    }

    /**
     * Both paths and the image path must be non-null and the offsets zero or more, since they
     * become the overlay x:y; a failure reports onFail and stops the run before ffprobe.
     */
    private boolean checkParam() {
        boolean isFailed = ((null == mInputVideoPath)
                || (null == mOutputVideoPath)
                || (null == mInputWaterMarkImgPath)
                || (0 > mLeft)
                || (0 > mTop));
        if (isFailed) {
            if (null != mProcessCallback) {
                mProcessCallback.onFail();
            }
            return false;
        }
        return true;
    }

    private void executeInternal() {
        if (!(checkParam())) {
            return;
        }
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mInputVideoPath);
        if (mediaInfo == null) {
            if (null != mProcessCallback) {
                mProcessCallback.onFail();
            }
            return;
        }
        mDurationS = mediaInfo.duration;
        boolean isRotate90 = (90 == mediaInfo.v_rotate);
        boolean isRotate270 = (270 == mediaInfo.v_rotate);

        StringBuilder ffmpegCmd = new StringBuilder();
        StringBuilder inputVideoFfmpegCmd = new StringBuilder();
        StringBuilder waterMarkImgFfmpegCmd = new StringBuilder();
        StringBuilder outputVideoFfmpegCmd = new StringBuilder();
        StringBuilder videoEncodeFfmpegCmd = new StringBuilder();
        ffmpegCmd.append("ffmpeg ");
        inputVideoFfmpegCmd.append("-i ");
        inputVideoFfmpegCmd.append("\"" + mInputVideoPath + "\"");
        inputVideoFfmpegCmd.append(" ");

        waterMarkImgFfmpegCmd.append("-i ");
        waterMarkImgFfmpegCmd.append(mInputWaterMarkImgPath);
        waterMarkImgFfmpegCmd.append(" ");

        videoEncodeFfmpegCmd.append("-filter_complex ");
        // overlay=left:top puts the image's top-left corner at that pixel of the video; for
        // example, left 20 and top 40 give overlay=20:40.
        videoEncodeFfmpegCmd.append("overlay=").append(mLeft).append(":").append(mTop);

        outputVideoFfmpegCmd.append(" -r 30");
        outputVideoFfmpegCmd.append(" -c:a libfdk_aac");
        outputVideoFfmpegCmd.append(" -strict -2");
        outputVideoFfmpegCmd.append(" -pix_fmt yuv420p");
        outputVideoFfmpegCmd.append(" -vcodec libx264");
        outputVideoFfmpegCmd.append(" -preset ultrafast");
        outputVideoFfmpegCmd.append(" -crf 23");
        // -shortest ends the output when the shortest input stream ends.
        outputVideoFfmpegCmd.append(" -shortest");
        outputVideoFfmpegCmd.append(" -y ");
        outputVideoFfmpegCmd.append(mOutputVideoPath);
        // combine commands
        ffmpegCmd.append(inputVideoFfmpegCmd.toString())
                .append(waterMarkImgFfmpegCmd.toString())
                .append(videoEncodeFfmpegCmd.toString())
                .append(outputVideoFfmpegCmd.toString());
        String cmd = ffmpegCmd.toString();
        SVLog.i(TAG, "cmd: " + cmd);
        // Blocks until ffmpeg finishes; its boolean result alone decides between onSuccess and
        // onFail.
        boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(cmd, mFfmpegCallback);
        if (isSuccessed && null != mProcessCallback) {
            SVLog.i(TAG, "execute isSuccessed:" + isSuccessed);
            mProcessCallback.onSuccess();
        } else if (null != mProcessCallback) {
            SVLog.i(TAG, "execute isFailed:" + isSuccessed);
            mProcessCallback.onFail();
        }
    }

    /**
     * Calls FFmpegCmd's static cancel, which is given no reference to this instance or to its
     * command.
     */
    public void cancel() {
        FFmpegCmd.cancelFfmpegCmd();
    }

    /**
     * With false, the job and all callbacks complete on the caller's thread before returning; with
     * true the call returns immediately and the job runs on the executor.
     */
    public void execute(boolean isInnerThread) {
        if (!isInnerThread) {
            executeInternal();
        } else {
            ExecutorUtils.getBackgroundExecutor(TAG).execute(new Runnable() {
                @Override
                public void run() {
                    executeInternal();
                }
            });
        }
    }

    public void setCallBack(IProcessCallback processCallback) {
        mProcessCallback = processCallback;
    }
}
