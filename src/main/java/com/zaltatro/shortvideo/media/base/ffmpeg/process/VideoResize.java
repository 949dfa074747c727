/*
 * Converts a video segment to a fixed output size with a watermark image overlaid, using one
 * ffmpeg command chosen by comparing aspect ratios. A source wider than the target is shown whole,
 * fitted to the output width, over a blurred and stretched copy of itself. Other sources are
 * center-cropped to the target ratio and scaled. executeInternal probes the source with FfprobeApi
 * and stores its duration for the progress callback. It then builds and runs the command and, when
 * a callback is set, reports onSuccess or onFail. The output has no audio.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import com.zaltatro.shortvideo.media.base.api.FfprobeApi;

import android.os.Bundle;

import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;
import com.zaltatro.shortvideo.media.base.ffmpeg.IFfmpegCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoResize {
    public static final String TAG = "VideoResize";
    private String mInputVideoPath;//  输入视频的路径
    private String mOutputVideoPath;//  输出视频的路径
    private int mOutputVideoWidth;//  输出视频的宽
    private int mOutputVideoHeight;//  输出视频的高
    private String mInputWaterMarkImgPath;// 水印图片的路径
    private int mLeft; // 水印图片左边距
    private int mTop;//  水印图片上边距
    /**
     * Cut length in seconds, passed straight to -t; the start below is in milliseconds.
     */
    private float mDuringCutTime;// 截取的时长
    private int mStartCutTime;//截取的起始时间
    private IProcessCallback mProcessCallback = null; // 回调主要参数是回调的进度 0~100
    private IFfmpegCallback mFfmpegCallback = null; //回调给当前需要的参数是frame_pts
    /**
     * Set from the probed duration on each run, so progress is measured against the whole source,
     * not the cut length.
     */
    private double mDurationS = 0;//  时长相关的参数，单位是秒
    private int mCount = 0;     // 当前回调次数
    private int mProcessCount = 0;  // 当前回调进度

    public VideoResize(String inputVideoPath, String outputVideoPath, int outWidth, int outHeight,
                       String inputWaterMarkImgPath, int left, int top, int startCutTime,
                       float during) {
        this.mInputVideoPath = inputVideoPath;
        this.mOutputVideoPath = outputVideoPath;
        this.mOutputVideoWidth = outWidth;
        this.mOutputVideoHeight = outHeight;
        this.mInputWaterMarkImgPath = inputWaterMarkImgPath;
        this.mLeft = left;
        this.mTop = top;
        this.mStartCutTime = startCutTime;
        this.mDuringCutTime = during;

        mFfmpegCallback = new IFfmpegCallback() {
            @Override
            public void onCallback(Bundle bundle) {
                //进度回调实现方法
                if (bundle == null) {
                    return;
                }

                // e.g. a frame_pts of 5.0 against a 20 s source gives 25; values outside 0..99 are
                // dropped.
                int progress = (int) (bundle.getDouble("frame_pts") / mDurationS * 100);
                if (mProcessCallback != null) {
                    if (progress >= 0 && progress < 100) {
                        if (progress > mProcessCount) {
                            mProcessCount = progress;
                        }
                        // Nothing in this class changes mCount, so this check passes on every
                        // callback in range.
                        if (mCount % 10 == 0) {
                            mProcessCallback.onProgress(mProcessCount);
                        }
                    }
                }
            }
        };
    }

    private boolean checkParam() {
        boolean isPass = true;
        if (mInputVideoPath == null || mOutputVideoPath == null) {
            isPass = false;
        }

        // The output sizes are used as divisors in the aspect and crop math, so they must be
        // positive.
        if (mOutputVideoWidth <= 0 || mOutputVideoHeight <= 0) {
            isPass = false;
        }

        if (!isPass) {
            if (mProcessCallback != null) {
                mProcessCallback.onFail();
            }
        }
        return isPass;
    }

    public void cancel() {
        FFmpegCmd.cancelFfmpegCmd();
    }

    public void execute(boolean isAsync) {
        if (!isAsync) {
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

    //  不管传进来的视频尺寸是怎样的，把它缩放成传进来的尺寸（宽和高）
    public void executeInternal() {
        if (!checkParam()) {
            return;
        }


        //获取视频的信息
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mInputVideoPath);
        if (mediaInfo == null) {
            if (mProcessCallback != null) {
                mProcessCallback.onFail();
            }
            return;
        }

        //原来的宽高
        double widthSrc = 0;
        double heightSrc = 0;

        StringBuilder builder = new StringBuilder();

        // Subtracting the zone offset makes the default-zone formatter print elapsed time; e.g.
        // 3000 becomes 00:00:03.000.
        int ms = mStartCutTime - TimeZone.getDefault().getRawOffset();
        String hms = new SimpleDateFormat("HH:mm:ss.SSS").format(ms);
        mDurationS = mediaInfo.duration;
        widthSrc = mediaInfo.width;
        heightSrc = mediaInfo.height;

        // 原宽高比大于输出宽高比，使用模糊背景
        if ((float) widthSrc / (float) heightSrc > (float) mOutputVideoWidth / (float) mOutputVideoHeight) {
            builder.append(getPictureFilterCmd((int) widthSrc, (int) heightSrc, hms));
        }
        // 原宽高比小于输出宽高比，没有模糊背景
        else {
            builder.append(getNoPictureFilterCmd((int) widthSrc, (int) heightSrc, hms));
        }

        String cmd = builder.toString();
        SVLog.i(TAG, "cmd: " + cmd);
        boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(cmd, mFfmpegCallback);
        if (mProcessCallback != null && isSuccessed) {
            SVLog.i(TAG, "execute isSuccessed:" + isSuccessed);
            mProcessCallback.onSuccess();
        } else if (mProcessCallback != null) {
            SVLog.i(TAG, "execute isFailed:" + isSuccessed);
            mProcessCallback.onFail();
        }
    }

    /**
     * 裁剪、缩放视频并叠加水印，不带模糊背景
     */
    private String getNoPictureFilterCmd(int widthSrc, int heightSrc, String hms) {
        // The crop height that gives the target ratio at full source width; e.g. 1080x2400 into
        // 720x1280 gives 1080*1280/720 = 1920, and ffmpeg crop centers the 1080x1920 area by
        // default. This path runs only when the source is no wider than the target, so the crop
        // height never exceeds the source height.
        int outVideoHeight = (int) ((float) widthSrc * mOutputVideoHeight / mOutputVideoWidth);
        int left = mLeft;
        int top = mTop;
        StringBuilder cmdBuilder = new StringBuilder();
        cmdBuilder.append("ffmpeg ");
        cmdBuilder.append("-i ");
        cmdBuilder.append("\"" + mInputVideoPath + "\" ");
        cmdBuilder.append("-i ");
        cmdBuilder.append(mInputWaterMarkImgPath + " ");
        // -ss and -t come after both inputs, so ffmpeg applies them to the output rather than
        // seeking in the inputs.
        cmdBuilder.append("-ss ");
        cmdBuilder.append(hms + " ");
        cmdBuilder.append("-t ");
        cmdBuilder.append(mDuringCutTime + " ");
        cmdBuilder.append("-filter_complex ");
        // 裁剪宽度 -> 裁剪高度 -> 输出宽度 -> 输出高度
        cmdBuilder.append("\'[0:v]crop=" + widthSrc + ":" + outVideoHeight + ",scale=" + mOutputVideoWidth + ":" + mOutputVideoHeight + "[v0]" + ";[v0][1:v]overlay=" + left + ":" + top + "\' ");
        cmdBuilder.append("-r 30 ");
        // -an drops audio, and -shortest ends the output with the shortest stream.
        cmdBuilder.append("-an ");
        cmdBuilder.append("-strict ");
        cmdBuilder.append("-2 ");
        cmdBuilder.append("-pix_fmt ");
        cmdBuilder.append("yuv420p ");
        cmdBuilder.append("-vcodec libx264 ");
        cmdBuilder.append("-preset ultrafast ");
        cmdBuilder.append("-crf ");
        cmdBuilder.append("17 ");
        cmdBuilder.append("-shortest ");
        cmdBuilder.append("-y ");
        cmdBuilder.append(mOutputVideoPath);

        return cmdBuilder.toString();
    }

    /**
     * 使用ffmpeg进行视频裁剪和视频缩放，模糊背景上叠加缩放后的视频和水印
     *
     * @param widthSrc   输入视频宽
     * @param heightSrc  输入视频高
     * @param startCutTime 视频截取开始位置
     * @return ffmpeg命令
     */
    private String getPictureFilterCmd(int widthSrc, int heightSrc, String startCutTime) {
        // The background is blurred at a quarter of the output size and enlarged again afterwards.
        int videoWidth = mOutputVideoWidth / 4;
        int videoHeight = mOutputVideoHeight / 4;
        int outVideoWidth = mOutputVideoWidth;
        int outVideoHeight = mOutputVideoHeight;

        int scaleVideoWidth = widthSrc;
        int scaleVideoHeight = heightSrc;
        int left = mLeft;
        int top = mTop;

        // Picks the source area with the target ratio; in this path the width shrinks, e.g.
        // 1920x1080 into 720x1280 gives 720*1080/1280 = 607 wide and the full 1080 high.
        if ((float) widthSrc / heightSrc > (float) outVideoWidth / outVideoHeight) {
            scaleVideoWidth = (int) (outVideoWidth * (float) heightSrc / outVideoHeight);
        } else {
            scaleVideoHeight = (int) (outVideoHeight * (float) widthSrc / outVideoWidth);
        }

        // The height of the whole source fitted to the output width, plus the offset that centers
        // it; e.g. 720*1080/1920 = 405, and the gap is (1280-405)/2 = 437.
        int scaleHeight = (int) (outVideoWidth * (float) heightSrc / widthSrc);
        int gap = (outVideoHeight - scaleHeight) / 2;
        StringBuilder cmdBuilder = new StringBuilder();
        cmdBuilder.append("ffmpeg ");
        cmdBuilder.append("-i ");
        cmdBuilder.append("\"" + mInputVideoPath + "\" ");
        cmdBuilder.append("-i ");
        cmdBuilder.append(mInputWaterMarkImgPath + " ");
        cmdBuilder.append("-ss ");
        cmdBuilder.append(startCutTime + " ");
        cmdBuilder.append("-t ");
        cmdBuilder.append(mDuringCutTime + " ");
        cmdBuilder.append("-filter_complex ");
        // The crop is shrunk, blurred and enlarged to the output size as [v0]. The full source
        // scaled to scaleHeight is [v1], overlaid on [v0] at y = gap. The watermark goes on top at
        // left and top.
        cmdBuilder.append("\'[0:v]crop=" + scaleVideoWidth + ":" + scaleVideoHeight + ",scale=" + videoWidth + ":" + videoHeight + ",boxblur=10:2,scale=" + outVideoWidth + ":" + outVideoHeight + "[v0];[0:v]scale=" + outVideoWidth + ":" + scaleHeight + "[v1];[v0][v1]overlay=0:" + gap + "[out1]" + ";[out1][1:v]overlay=" + left + ":" + top + "\' ");
        cmdBuilder.append("-r 30 ");
        cmdBuilder.append("-an ");
        cmdBuilder.append("-strict ");
        cmdBuilder.append("-2 ");
        cmdBuilder.append("-pix_fmt ");
        cmdBuilder.append("yuv420p ");
        cmdBuilder.append("-vcodec libx264 ");
        cmdBuilder.append("-preset ultrafast ");
        cmdBuilder.append("-crf ");
        cmdBuilder.append("17 ");
        cmdBuilder.append("-shortest ");
        cmdBuilder.append("-y ");
        cmdBuilder.append(mOutputVideoPath);

        return cmdBuilder.toString();
    }

    /**
     * Set before execute; without a callback, failures and progress are not reported.
     */
    public void setCallBack(IProcessCallback processCallback) {
        mProcessCallback = processCallback;
    }
}
