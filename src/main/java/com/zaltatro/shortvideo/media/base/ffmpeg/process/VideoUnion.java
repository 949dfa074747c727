/*
 * Builds and runs one ffmpeg command that scales each listed video, places the first on a padded
 * canvas of the given total size and overlays the rest at their own positions, producing a single
 * combined video. executeInternal probes the first input for its duration and audio stream, then
 * assembles the input, filter and encoding parts in that order and hands the string to FFmpegCmd
 * together with a progress listener. The listener turns frame timestamps into percentages of the
 * first video's duration, which executeInternal must set before any progress is reported. execute
 * chooses the calling thread or a background executor, and results reach only an IProcessCallback
 * set through setCallBack before execute runs.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import com.zaltatro.shortvideo.media.base.api.FfprobeApi;

import android.os.Bundle;
import android.util.Log;

import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;
import com.zaltatro.shortvideo.media.base.ffmpeg.IFfmpegCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.util.List;

/**
 * @ Description: ffmpeg command to union several videos into one frame, for example
 *  	ffmpeg -i /sdcard/cover_1.mp4 -i /sdcard/cover_2.mp4 -i /sdcard/cover_3.mp4
 *  -t [duration of the first video] -filter_complex
 *  "[0:v] setpts=PTS-STARTPTS, scale=540x540 [v0];
 *  [1:v] setpts=PTS-STARTPTS, scale=540x540 [v1];
 *  [2:v] setpts=PTS-STARTPTS, scale=540x540 [v2];
 *  [v0] pad=1620:540:0:0:#313131 [ov0];
 *  [ov0][v1] overlay=x=540:y=0 [ov1];
 *  [ov1][v2] overlay=x=1080:y=0 [ov2]"
 *  -movflags faststart
 *  -metadata
 *  -strict -2 -vcodec libx264 -profile:v high
 *  -r
 *  -c:a aac -ar 44100
 *  -maxrate
 *  -bufsize
 *  -crf
 *  -preset
 *  -map [ov(n-1)]
 *  -y
 */
public class VideoUnion {
    public static final String TAG = "VideoUnion";

    private List<VideoOverlayInfo> mVideoOverlayInfoList;
    /**
     * Passed as the colour argument of the pad filter, filling the canvas areas that no video
     * covers.
     */
    private String mBackgroundColor = "#313131";
    private long mMaxBitRate = 2500000;
    private String mPreset = "veryfast";
    private long mBufsize = 5000000;
    private int mMaxFps = 30;
    private int mCRF = 1;
    /**
     * Seconds of the first input, filled from ffprobe in executeInternal; it is both the -t output
     * limit and the progress denominator, and while it is 0 the listener ignores every callback.
     */
    private double mFirstVideoDuration = 0;
    /**
     * Appended verbatim after -metadata as a key=value pair.
     */
    private String mCopyright = "copyright=kugousv";
    /**
     * Stays null unless setCommnet is called; then it holds quoted text and adds a second
     * -metadata entry.
     */
    private String mComment = null;

    private String mOutputVideoPath;
    private IProcessCallback mProcessCallback = null;
    /**
     * total width with combination
     */
    private int mTotalWidth;
    /**
     * total height with combination
     */
    private int mTotalHeight;
    // Ffmpeg private parameters
    private int mCount = 0;
    // max cal progress
    private int mProcessCount = 0;
    private IFfmpegCallback mFfmpegCallback = null;
    protected MediaInfo mMediaInfo = null;

    public VideoUnion(List<VideoOverlayInfo> videoOverlayInfoList, String outputVideoPath,
                      int totalWidth, int totalHeight) {
        mVideoOverlayInfoList = videoOverlayInfoList;
        mTotalWidth = totalWidth;
        mTotalHeight = totalHeight;
        mOutputVideoPath = outputVideoPath;
        mFfmpegCallback = new IFfmpegCallback() {
            @Override
            public void onCallback(Bundle bundle) {
                if (null == bundle) {
                    return;
                }
                if (mFirstVideoDuration <= 0) {
                    return;
                }
                double pts = bundle.getDouble("frame_pts");
                // Example: frame_pts 7.5 with a 30-second first video gives (int)(7.5 / 30 * 100)
                // = 25.
                int intPts = (int) (pts / mFirstVideoDuration * 100);
                Log.i(TAG, "frame_pts=" + pts + " mTotalTime = " + mFirstVideoDuration);
                // Values outside 0..99 are dropped, so no progress of 100 or more is ever sent.
                if ((null != mProcessCallback) && (intPts >= 0) && (intPts < 100)) {
                    ++mCount;
                    // Keeps the highest percentage seen, so reported progress never goes down even
                    // if timestamps arrive out of order.
                    if (intPts > mProcessCount) {
                        mProcessCount = intPts;
                    }
                    // Only every tenth accepted callback reports, which limits how often
                    // onProgress runs; the value sent is the peak so far, not the current frame's
                    // value.
                    if ((mCount % 10) == 0) {
                        mProcessCallback.onProgress(mProcessCount);
                    }
                }
            }
        };
    }

    /**
     * Rejects a missing first path, a missing output path or a non-positive canvas size and
     * reports onFail. The list must hold at least one entry, since get(0) throws on an empty list,
     * and the other entries' paths are not checked.
     */
    private boolean checkParam() {
        boolean isFailed = ((null == mVideoOverlayInfoList.get(0).mVideoPath)
                || (null == mOutputVideoPath)
                || (mTotalWidth <= 0)
                || (mTotalHeight <= 0));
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
        // Only the first input is probed: its duration caps the output, and its audio stream is
        // the one mapped.
        mMediaInfo = FfprobeApi.getMediaInfo(mVideoOverlayInfoList.get(0).mVideoPath);
        if (null == mMediaInfo) {
            if (null != mProcessCallback) {
                mProcessCallback.onFail();
            }
            return;
        }
        mFirstVideoDuration = mMediaInfo.duration;
        StringBuilder ffmpegCmd = new StringBuilder();
        StringBuilder filterFfmpegCmd = new StringBuilder();
        ffmpegCmd.append("ffmpeg");
        filterFfmpegCmd.append(" -filter_complex ").append("\"");
        // Each input i gets an -i argument in quotes so paths with spaces stay whole, plus a
        // filter chain that resets its timestamps to start at zero and scales it to its own width
        // and height under the label [vi].
        for (int i = 0; i < mVideoOverlayInfoList.size(); i++) {
            VideoOverlayInfo videoOverlayInfo = mVideoOverlayInfoList.get(i);
            ffmpegCmd.append(" -i \"" + videoOverlayInfo.mVideoPath + "\"");
            filterFfmpegCmd.append("[" + i + ":v]" + " setpts=PTS-STARTPTS, "
                    + "scale=" + videoOverlayInfo.mWidth + "x" + videoOverlayInfo.mHeight + " " + "[v" + i + "]" + ";");
        }
        ffmpegCmd.append(" -t " + mFirstVideoDuration);
        // The first scaled video is padded up to the full canvas at its own overlay offset,
        // becoming [ov0]; each later video i is overlaid onto [ov(i-1)] to give [ovi], so three
        // inputs end at [ov2].
        filterFfmpegCmd.append("[v0]" + " pad=" + mTotalWidth + ":" + mTotalHeight + ":"
                + mVideoOverlayInfoList.get(0).mOverlayX + ":" + mVideoOverlayInfoList.get(0).mOverlayY + ":" + mBackgroundColor + " " + "[ov0]" + ";");
        for (int i = 1; i < mVideoOverlayInfoList.size(); i++) {
            VideoOverlayInfo videoOverlayInfo = mVideoOverlayInfoList.get(i);
            filterFfmpegCmd.append("[ov" + (i - 1) + "]" + "[v" + i + "]" + " overlay=x=" + videoOverlayInfo.mOverlayX + ":y=" + videoOverlayInfo.mOverlayY + " [ov" + i + "]" + ";");
        }
        // Every segment ends with a semicolon, so the last one is removed before the closing
        // quote; the pad segment is always present, so there is always one to delete.
        filterFfmpegCmd.deleteCharAt(filterFfmpegCmd.lastIndexOf(";"));
        filterFfmpegCmd.append("\"");

        StringBuilder videoEncodeFfmpegCmd = new StringBuilder();

        videoEncodeFfmpegCmd.append(" -movflags faststart");
        videoEncodeFfmpegCmd.append(" -metadata " + mCopyright);
        if (mComment != null &&!mComment.equals("")) {
            videoEncodeFfmpegCmd.append(" -metadata comment=" + mComment);
        }
        videoEncodeFfmpegCmd.append(" -strict -2 -vcodec libx264 -profile:v high");
        videoEncodeFfmpegCmd.append(" -r " + mMaxFps);
        videoEncodeFfmpegCmd.append(" -c:a aac -ar 44100");
        videoEncodeFfmpegCmd.append(" -maxrate " + mMaxBitRate);
        videoEncodeFfmpegCmd.append(" -bufsize " + mBufsize);
        videoEncodeFfmpegCmd.append(" -crf " + mCRF);
        videoEncodeFfmpegCmd.append(" -preset " + mPreset);
        // When the first input has an audio stream, that audio is mapped and copied; without audio
        // only the composed video label is mapped.
        if (mMediaInfo.audio_codec_name != null) {
            videoEncodeFfmpegCmd.append(" -c:a copy");
        }
        // Maps the last overlay label, which holds the fully composed frame.
        videoEncodeFfmpegCmd.append(" -map [ov" + (mVideoOverlayInfoList.size() - 1) + "]");
        if (mMediaInfo.audio_codec_name != null) {
            videoEncodeFfmpegCmd.append(" -map 0:a ");
        } else {
            videoEncodeFfmpegCmd.append(" ");
        }
        videoEncodeFfmpegCmd.append("-y " + mOutputVideoPath);

        String ffmpegCmdStr = ffmpegCmd.toString()
                + filterFfmpegCmd.toString()
                + videoEncodeFfmpegCmd.toString();
        Log.i(TAG, "videosUnion:" + ffmpegCmdStr);
        // Runs synchronously on the current thread and feeds the listener during encoding; its
        // return value alone chooses between onSuccess and onFail.
        boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(ffmpegCmdStr, mFfmpegCallback);

        if ((null != mProcessCallback) && isSuccessed) {
            mProcessCallback.onSuccess();
        } else if (null != mProcessCallback) {
            mProcessCallback.onFail();
        }
    }

    /**
     * @ Description:
     * runs on a background executor when isInnerThread is true, otherwise on the calling thread
     */
    public void execute(boolean isInnerThread) {
        // With false, the whole job, callbacks included, runs on the caller's thread before
        // returning; with true the call returns at once and callbacks arrive on the executor's
        // thread.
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

    /**
     * Wraps the text in double quotes so that a comment with spaces stays one argument in the
     * command string.
     */
    public void setCommnet(String comment) {
        SVLog.i(TAG, "setCommnet: " + comment);
        mComment = "\"" + comment + "\"";
    }

    /**
     * Describes one input: its file, the size it is scaled to, and where its top-left corner lands
     * on the canvas; for the first entry that position is the pad offset.
     */
    public static class VideoOverlayInfo {
        /**
         * path of the input video
         */
        public String mVideoPath;
        /**
         * width the video is scaled to
         */
        public int mWidth;
        /**
         * height the video is scaled to
         */
        public int mHeight;
        /**
         * x position of the video in the combined frame
         */
        public int mOverlayX;
        /**
         * y position of the video in the combined frame
         */
        public int mOverlayY;
    }
}
