/*
 * Turns a source video into a clip of a fixed output size with two image overlays, by building one
 * ffmpeg command line and running it through FFmpegCmd. execute runs executeInternal either on the
 * calling thread or on a background executor. executeInternal checks the fields, probes the source
 * with FfprobeApi, stores the probed duration in mDurationS, picks one of two filter graphs by
 * comparing aspect ratios, and reports onSuccess or onFail. The ffmpeg callback built in the
 * constructor turns each frame timestamp into a percentage of mDurationS. setCallBack must be
 * called before execute for any result or progress to be reported.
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

public class VideoResize1 {
    
    public static final String TAG = VideoResize1.class.getSimpleName();
    
    private IProcessCallback mProcessCallback = null;
    private IFfmpegCallback mFfmpegCallback = null;
    private String mInputVideoPath;
    private String mOutputVideoPath;
    private int mOutputVideoWidth;
    private int mOutputVideoHeight;
    private String mInputWaterMarkImgPath1;
    private int mLeft1;
    private int mTop1;
    private String mInputWaterMarkImgPath2;
    private int mLeft2;
    private int mTop2;
    /**
     * Start offset in milliseconds, formatted as HH:mm:ss.SSS for -ss.
     */
    private int mStartCutTime;
    /**
     * Passed unchanged to -t, so it is the clip length in seconds.
     */
    private float mDuringCutTime;
    /**
     * Filled from the probe before the command runs; the progress callback divides by it.
     */
    private double mDurationS = 0;
    /**
     * Counts accepted progress callbacks, used only to throttle reports.
     */
    private int mCount = 0;
    /**
     * Highest percentage seen so far, so reported progress never goes backwards even if frame
     * timestamps do.
     */
    private int mProcessCount = 0;
    
    public VideoResize1(String inputVideoPath,
                       String outputVideoPath,
                       int outputVideoWidth,
                       int outputVideoHeight,
                       String inputWaterMarkImgPath1,
                       int left1,
                       int top1,
                       String inputWaterMarkImgPath2,
                       int left2,
                       int top2,
                       int startCutTime,
                       float duringCutTime) {
        mInputVideoPath = inputVideoPath;
        mOutputVideoPath = outputVideoPath;
        mOutputVideoWidth = outputVideoWidth;
        mOutputVideoHeight = outputVideoHeight;
        mInputWaterMarkImgPath1 = inputWaterMarkImgPath1;
        mLeft1 = left1;
        mTop1 = top1;
        mInputWaterMarkImgPath2 = inputWaterMarkImgPath2;
        mLeft2 = left2;
        mTop2 = top2;
        mStartCutTime = startCutTime;
        mDuringCutTime = duringCutTime;
        
        mFfmpegCallback = new IFfmpegCallback() {
            @Override
            public void onCallback(Bundle msg) {
                if (msg == null) {
                    return;
                }
                double time = msg.getDouble("frame_pts");
                // frame_pts is read in the same unit as the probed duration; for example 5.0
                // against a 20.0 duration gives 25.
                int progress = (int) (time / mDurationS * 100);
                // Values of 100 or more and negative ones are dropped; completion is signalled by
                // onSuccess instead.
                if (mProcessCallback != null && progress >= 0 && progress < 100) {
                    mCount++;
                    if (progress > mProcessCount) {
                        mProcessCount = progress;
                    }
                    // Only every tenth accepted callback is forwarded, and it carries the running
                    // maximum rather than the current frame's value.
                    if (mCount % 10 == 0) {
                        mProcessCallback.onProgress(mProcessCount);
                    }
                }
            }
        };
    }
    
    private boolean checkParam() {
        // Both output sizes are used as divisors in the ratio and crop maths, so they must be
        // positive.
        if (mInputVideoPath == null || mOutputVideoPath == null || mOutputVideoWidth <= 0 || mOutputVideoHeight <= 0) {
            if (mProcessCallback != null) {
                mProcessCallback.onFail();
            }
            return false;
        }
        return true;
    }
    
    private void executeInternal() {
        
        if (!checkParam()) {
            return;
        }
        
        // get video info;
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mInputVideoPath);
        if (mediaInfo == null) {
            if (mProcessCallback != null) {
                mProcessCallback.onFail();
            }
            return;
        }
        
        // Subtracting the raw zone offset cancels the local-zone shift SimpleDateFormat applies,
        // so 1500 ms formats as 00:00:01.500; this assumes mStartCutTime is under 24 hours.
        String startCutTimeStr = new SimpleDateFormat("HH:mm:ss.SSS").format(mStartCutTime - TimeZone.getDefault().getRawOffset());
        mDurationS = mediaInfo.duration;
        String cmd = "";
        // Casting before dividing keeps the fraction; integer 1920 / 1080 would give 1.
        float inputWHRatio = (float) mediaInfo.width / mediaInfo.height;
        float outputWHRatio = (float) mOutputVideoWidth / mOutputVideoHeight;
        //输入的宽高比大于输出的宽高比
        if (inputWHRatio > outputWHRatio) {
            cmd = getPictureFilterCmd(mediaInfo.width, mediaInfo.height, startCutTimeStr);
        } else {
            cmd = getNoPictureFilterCmd(mediaInfo.width, mediaInfo.height, startCutTimeStr);
        }
        
        SVLog.i(TAG, "cmd: " + cmd);
        // The boolean result alone decides whether onSuccess or onFail is sent.
        boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(cmd, mFfmpegCallback);
        if (isSuccessed && mProcessCallback != null) {
            SVLog.i(TAG, "execute isSuccessed:" + isSuccessed);
            mProcessCallback.onSuccess();
        } else if (mProcessCallback != null) {
            SVLog.i(TAG, "execute isFailed:" + isSuccessed);
            mProcessCallback.onFail();
        }
    }
    
    //输入宽高比大于输出宽高比的情况：模糊背景上叠加缩放后的原视频
    private String getPictureFilterCmd(int inputVideoWidth, int inputVideoHeight, String startCutTimeStr) {
        // The background is blurred at a quarter of the output size and then scaled back up to
        // full size.
        int blurScaleWidth = mOutputVideoWidth / 4;
        int blurScaleHeight = mOutputVideoHeight / 4;
        int inputCropWidth = inputVideoWidth;
        int inputCropHeight = inputVideoHeight;
        float inputWHRatio = (float) inputVideoWidth / inputVideoHeight;
        float outputWHRatio = (float) mOutputVideoWidth / mOutputVideoHeight;
        if (inputWHRatio > outputWHRatio) {
            // Width is cut to match the output ratio at full input height; for 1920x1080 into
            // 720x1280 this gives 720 * 1080 / 1280 = 607, so the crop is 607x1080.
            inputCropWidth = (int) (mOutputVideoWidth * (float) inputVideoHeight / (float) mOutputVideoHeight);
        } else {
            inputCropHeight = (int) (mOutputVideoHeight * (float) inputVideoWidth / (float) mOutputVideoWidth);
        }
        int scaleFilterWidth = mOutputVideoWidth;
        // The foreground keeps the source aspect at full output width; 1920x1080 into width 720
        // gives height 405.
        int scaleFilterHeight = (int) (scaleFilterWidth * (float) inputVideoHeight / inputVideoWidth);
        int scalePadStartX = 0;
        // Centres the foreground vertically; for a 1280 high output and 405 high foreground the
        // offset is (1280 - 405) / 2 = 437.
        int scalePadStartY = (mOutputVideoHeight - scaleFilterHeight) / 2;
        
        int startX1 = mLeft1;
        int startY1 = mTop1;
        int startX2 = mLeft2;
        int startY2 = mTop2;
        
        String cmds = "ffmpeg ";
        // The order of the -i options fixes the stream labels: the video is [0:v] and the two
        // images are [1:v] and [2:v].
        String inputs = "-i \"" + mInputVideoPath + "\" -i " + mInputWaterMarkImgPath1 + " -i " + mInputWaterMarkImgPath2 + " ";
        // Placed after all inputs, -ss and -t act as output options on the encoded result.
        String trans = "-ss " + startCutTimeStr + " ";
        String duration = "-t " + mDuringCutTime + " ";
        // crop the input image into needed ratio
        String PictureTransformDesc = "-filter_complex '[0:v]crop=" + inputCropWidth + ":" + inputCropHeight + "," +
                "scale=" + blurScaleWidth + ":" + blurScaleHeight + ",boxblur=10:2" +
                "," + "scale=" + mOutputVideoWidth + ":" + mOutputVideoHeight + "[v0];" +
                "[0:v]scale=" + scaleFilterWidth + ":" + scaleFilterHeight + "[v1];" +
                "[v0][v1]overlay=" + scalePadStartX + ":" + scalePadStartY + "[out1];" +
                "[out1][1:v]overlay=" + startX1 + ":" + startY1 + "[out2];" +
                "[out2][2:v]overlay=" + startX2 + ":" + startY2 + "'";
        // -an drops audio, -shortest stops at the end of the shortest input stream, and -y
        // overwrites an existing output file.
        String outputsDesc = " -r 30 -an -strict -2 -pix_fmt yuv420p -vcodec libx264 -preset ultrafast -crf 17 -shortest -y " + mOutputVideoPath;
        return cmds + inputs + trans + duration + PictureTransformDesc + outputsDesc;
    }
    
    //输入宽高比不大于输出宽高比的情况：按输出比例裁剪后缩放
    private String getNoPictureFilterCmd(int inputVideoWidth, int inputVideoHeight, String startCutTimeStr) {
        int inputCropWidth = inputVideoWidth;
        // Keeps the full input width and cuts the height to the output ratio, which ffmpeg's crop
        // takes from the centre by default; 720x1280 into 720x960 crops 720x960 and then scales to
        // the output size.
        int inputCropHeight = (int) ((float) inputCropWidth * mOutputVideoHeight / mOutputVideoWidth);
        int startX1 = mLeft1;
        int startY1 = mTop1;
        int startX2 = mLeft2;
        int startY2 = mTop2;
        
        String cmds = "ffmpeg ";
        String inputs = "-i \"" + mInputVideoPath + "\" " + "-i " + mInputWaterMarkImgPath1 + " -i " + mInputWaterMarkImgPath2 + " ";
        String trans = "-ss " + startCutTimeStr + " ";
        String duration = "-t " + mDuringCutTime + " ";
        String PictureTransformDesc = "-filter_complex '[0:v]crop=" + inputCropWidth + ":" + inputCropHeight + ",scale=" + mOutputVideoWidth + ":" + mOutputVideoHeight + "[v0];[v0][1:v]overlay=" + startX1 + ":" + startY1 + "[v1];[v1][2:v]overlay=" + startX2 + ":" + startY2 + "'";
        String outputsDesc = " -r 30 -an -strict -2 -pix_fmt yuv420p -vcodec libx264 -preset ultrafast -crf 17 -shortest -y " + mOutputVideoPath;
        return cmds + inputs + trans + duration + PictureTransformDesc + outputsDesc;
    }
    
    /**
     * Stops the running ffmpeg command through FFmpegCmd, which is shared by all the processes.
     */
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
    
    public void setCallBack(IProcessCallback callback) {
        mProcessCallback = callback;
    }
}
