/*
 * Re-encodes a video onto a fixed canvas: the source is scaled to a target size and padded into a
 * larger frame of a given colour at a given position, with an optional start time and length.
 * Parameters come from a TranscodeParams object, and setParams must be called before execute
 * because executeInternal and the progress callback both read it. executeInternal probes the input
 * with FfprobeApi, adds a silent audio input when the source has no audio stream, builds the
 * ffmpeg command and reports onSuccess or onFail. execute runs it inline or on a background
 * executor.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import com.zaltatro.shortvideo.media.base.api.FfprobeApi;

import android.os.Bundle;

import com.zaltatro.shortvideo.media.base.api.TranscodeParams;
import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;
import com.zaltatro.shortvideo.media.base.ffmpeg.IFfmpegCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/*
* 视频转码,排版，输出
*/
public class VideoTranscode {
    
    public static final String TAG = VideoTranscode.class.getSimpleName();  
    
    private TranscodeParams mTranscodeParams = null;
    private String mInputPath = null;
    private String mOutputPath = null;
    private IProcessCallback mProcessCallback = null;  
    private IFfmpegCallback mFfmpegCallback = null;
    /**
     * Counts accepted progress callbacks, used to forward only every tenth one.
     */
    private int mCount = 0;
    /**
     * Highest percentage reached, so reported progress never decreases.
     */
    private int mProcessCount = 0;
    
    public VideoTranscode(String inputPath,
                          String outputPath) {
        mInputPath = inputPath;
        mOutputPath = outputPath;
        mFfmpegCallback = new IFfmpegCallback() {
            @Override
            public void onCallback(Bundle msg) {
                if (msg == null) {
                    return;
                }
                // Progress is measured against the requested length, so nothing is reported when
                // no positive length was set.
                if (mTranscodeParams.durationS <= 0) {
                    return;
                }
                double time = msg.getDouble("frame_pts");
                // For example, a frame at 3.0 with durationS 12 gives 25.
                int progress = (int) (time / mTranscodeParams.durationS * 100);
                if (mProcessCallback != null && progress >= 0 && progress < 100) {
                    mCount++;
                    if (progress > mProcessCount) {
                        mProcessCount = progress;
                    }
                    if (mCount % 10 == 0) {
                        mProcessCallback.onProgress(mProcessCount);
                    }
                }
            }
            
        };
    }
    
    private boolean checkParam() {
        if (mInputPath == null || mOutputPath == null ) {
            if (mProcessCallback != null) {
                mProcessCallback.onFail();
            }
            return false;
        }
        return true;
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
    
    public void executeInternal() {
        if (!checkParam()) {
            return;
        }
        
        // ffprobe
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mInputPath);
        if (mediaInfo == null) {
            if (mProcessCallback != null) {
                mProcessCallback.onFail();
            }
            return;
        }
        // The probed length is used only to bound the silent audio input when no positive length
        // was requested.
        double duration = mediaInfo.duration;
        
        String cmd = "";
        String cmds = "ffmpeg ";
        StringBuilder cmdBuilder = new StringBuilder();
        cmdBuilder.append(cmds);
        
        // without an audio stream a silent source is added as input 0, so the video becomes input 1
        int aIndex = 0;
        if (mediaInfo.audio_codec_name == null) {
            aIndex = 1;
            // The -t comes before the lavfi input, so it bounds the otherwise endless silent
            // source.
            if (mTranscodeParams.durationS > 0) {
                String dur = "-t " + mTranscodeParams.durationS;
                cmdBuilder.append(dur);
            } else {
                String dur = "-t " + duration;
                cmdBuilder.append(dur);
            }
            String aevalsrc = " -f lavfi -i \"aevalsrc=0|0\" ";
            cmdBuilder.append(aevalsrc);
        }
        
        // Both -accurate_seek and -ss come before the video's -i, so they apply to that input as
        // an exact input seek.
        String ACCURATE_SEEK = "-accurate_seek ";
        cmdBuilder.append(ACCURATE_SEEK);
        String startCutTimeStr = null;
        int startTimeMS = mTranscodeParams.startTimeMS;
        // A negative start leaves out -ss, so encoding starts at the beginning.
        if (startTimeMS >= 0) {
            startCutTimeStr = new SimpleDateFormat("HH:mm:ss.SSS").format(startTimeMS - TimeZone.getDefault().getRawOffset());
            String ss = "-ss ";
            String startCutTime = ss + "\"" + startCutTimeStr + "\" ";
            cmdBuilder.append(startCutTime);
        }
        String i = "-i ";
        String mInPath = i + "\"" + mInputPath + "\"";
        cmdBuilder.append(mInPath);
        // Placed after the input, this -t limits the length of the output.
        if (mTranscodeParams.durationS > 0) {
            String dur = " -t ";
            cmdBuilder.append(dur);
            cmdBuilder.append(mTranscodeParams.durationS);
        }
        String profile= " -profile:v ";
        cmdBuilder.append(profile);
        String profileLevel = "high ";
        cmdBuilder.append(profileLevel);
        String SSPAD = "-filter_complex \"";
        cmdBuilder.append(SSPAD);  
        // [aIndex:v] points at the video input, which is 0 normally and 1 when the silent source
        // was added first.
        String PictureTransformDesc = "[" + aIndex + ":v] scale=" + mTranscodeParams.targetWidth + ":"
                + mTranscodeParams.targetHeight + " [v0];";
        cmdBuilder.append(PictureTransformDesc);
        // Pads the scaled picture to the total size with its top-left corner at targetX, targetY;
        // for example 720x405 at 0:437 on a 720x1280 canvas leaves colour bands above and below.
        String ssPAD = "[v0] pad=" + mTranscodeParams.totalWidth + ":" + mTranscodeParams.totalHeight
                + ":" + mTranscodeParams.targetX + ":" + mTranscodeParams.targetY + ":"+ mTranscodeParams.backgroundColor +"\" ";
        cmdBuilder.append(ssPAD);
        
        String outputsDesc = "-r 30 ";
        cmdBuilder.append(outputsDesc);
        // Audio is encoded with libfdk_aac, taken either from the source or from the silent input.
        String acodec = "-c:a ";
        cmdBuilder.append(acodec);
        String audioCname = "libfdk_aac ";
        cmdBuilder.append(audioCname);
        String start = "-strict ";
        cmdBuilder.append(start);
        String start2 = "-2 ";
        cmdBuilder.append(start2);
        String pix = "-pix_fmt ";
        cmdBuilder.append(pix);
        String yuv = "yuv420p ";
        cmdBuilder.append(yuv);
        String vcodec = "-vcodec ";
        cmdBuilder.append(vcodec);
        String libx = "libx264 ";
        cmdBuilder.append(libx);
        String preset = "-preset ";
        cmdBuilder.append(preset);
        String ultrafast = "ultrafast ";
        cmdBuilder.append(ultrafast);
        // A CRF of 5 sits at the high-quality end of the libx264 scale.
        String crif = "-crf ";
        cmdBuilder.append(crif);
        String five = "5 ";
        cmdBuilder.append(five);
        String groupSize = "-g ";
        cmdBuilder.append(groupSize);
        String zero = "0 ";
        cmdBuilder.append(zero);
        // -shortest ends the output with its shortest stream, and -y overwrites an existing file.
        String output = "-shortest -y ";
        cmdBuilder.append(output);
        String path = "\"" + mOutputPath + "\"";
        cmdBuilder.append(path);
        cmd = cmdBuilder.toString();
        SVLog.i(TAG, "cmd: " + cmd);
        // The boolean result alone decides between onSuccess and onFail.
        boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(cmd, mFfmpegCallback);

        if (isSuccessed && mProcessCallback != null) {
            SVLog.i(TAG, "VideoTranscode isSuccessed:" + isSuccessed);
            mProcessCallback.onSuccess();
        } else if (mProcessCallback != null) {
            SVLog.i(TAG, "VideoTranscode isFailed:" + isSuccessed);
            mProcessCallback.onFail();
        }
    }
    
    public void setParams(TranscodeParams params){
        mTranscodeParams = params;
    }
    
    public void setCallBack(IProcessCallback callback) {
        mProcessCallback = callback;
    }
}
