/*
 * Replaces a video's audio track with an audio file by building ffmpeg command lines and running
 * them through FFmpegCmd. execute runs executeInternal on the caller's thread or on a background
 * executor; checkParam probes both files and fills the duration fields, audioReplaceInternal
 * chooses between looping and keeping the longer track, and audioConcatInternal optionally builds
 * a looped audio file first. Results reach the caller only through the IProcessCallback set by
 * setCallback, which should be set before execute. Temporary files beside the output are deleted
 * after the replace.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.process;

import com.zaltatro.shortvideo.media.base.api.FfprobeApi;

import com.zaltatro.shortvideo.media.base.ffmpeg.FFmpegCmd;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessStateCallback;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AudioReplace {
    private static final String TAG = AudioReplace.class.getSimpleName();

    private String mInputPath;
    private String mAudioPath;
    private int mAudioStartMs;
    private boolean mIsAudioLoop;
    private boolean mIsAudioFade;

    /**
     * Filled by checkParam from ffprobe; stays 0 until then.
     */
    private double mVideoDurationS = 0;
    /**
     * Audio length left after skipping mAudioStartMs, never negative.
     */
    private double mAudioDurationS = 0;
    /**
     * Starts equal to mAudioDurationS and becomes the total length of the looped audio once
     * audioConcatInternal has run.
     */
    private double mFinalAudio_durationS = 0;

    private String mOutputPath;

    private IProcessCallback mProcessCallback = null;
    /**
     * True when the audio codec is not aac; the replace then re-encodes audio with libfdk_aac
     * instead of stream copy, and the looped temp file gets an mp3 extension.
     */
    private boolean mIsTranscode = false;

    private static final String AUDIO_CODEC_AAC = "aac";

    private String mTempAudioConcatPath = null;
    private String mTempAudioFileListPath = null;
    private boolean mIsAudioConcat = false;
    private boolean mIsSelectLongTrack = false;

    public AudioReplace(String inputPath, String audioPath, int startMs, String outputPath, boolean isLoop, boolean isFade) {
        mInputPath = inputPath;
        mAudioPath = audioPath;
        mOutputPath = outputPath;
        mAudioStartMs = startMs;
        mIsAudioLoop = isLoop;
        mIsAudioFade = isFade;
        SVLog.i(TAG, "mInputPath:" + mInputPath + " mAudioPath:" + mAudioPath + " mAudioStart:" + mAudioStartMs
                + " mOutputPath:" + mOutputPath + " mIsAudioLoop: " + mIsAudioLoop + " mIsAudioFade: " + mIsAudioFade);
    }

    /**
     * In either mode nothing is returned; success, failure codes and progress all arrive through
     * the callback.
     */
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

    public void setCallback(IProcessCallback callback) {
        mProcessCallback = callback;
    }

    /**
     * Failure codes: 101 for a null path or negative start, 10201 and 10203 when the video or
     * audio cannot be probed, 10202 and 10204 when a codec name is missing.
     */
    private boolean checkParam() {
        if (mInputPath != null && mAudioPath != null && mOutputPath != null && mAudioStartMs >= 0) {
            MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mInputPath);
            if (mediaInfo == null) {
                if (mProcessCallback != null) {
                    invokeCallback(10201);
                }
                SVLog.e(TAG, "get input video info: onFail");
                return false;
            }
            String video_codec_name = mediaInfo.v_codec_name;
            mVideoDurationS = mediaInfo.video_duration;
            SVLog.i(TAG, "video_codec_name: " + video_codec_name + " mVideoDurationS: " + mVideoDurationS);
            if (video_codec_name == null) {
                if (mProcessCallback != null) {
                    invokeCallback(10202);
                }
                SVLog.e(TAG, "video_codec_name: onFail");
                return false;
            }

            MediaInfo audioMediaInfo = FfprobeApi.getMediaInfo(mAudioPath);
            if (audioMediaInfo == null) {
                if (mProcessCallback != null) {
                    invokeCallback(10203);
                }
                SVLog.e(TAG, "get audio mediainfo: onFail");
                return false;
            }
            String audio_codec_name = audioMediaInfo.audio_codec_name;
            double audio_duration = audioMediaInfo.audio_duration;
            // Example: a 12.0 s audio file with mAudioStartMs 5000 leaves 7.0 s; a start at or
            // past the end leaves 0.
            if (audio_duration > mAudioStartMs / 1000.0) {
                mAudioDurationS = audio_duration - mAudioStartMs / 1000.0;
            } else {
                mAudioDurationS = 0;
            }
            SVLog.i(TAG, "audio_codec_name: " + audio_codec_name + " audio_duration: " + mAudioDurationS);
            if (audio_codec_name == null) {
                if (mProcessCallback != null) {
                    invokeCallback(10204);
                }
                SVLog.e(TAG, "audio audio_codec_name: onFail");
                return false;
            }
            mFinalAudio_durationS = mAudioDurationS;

            // audio_codec_name was checked for null above, so equals cannot throw here.
            if (!audioMediaInfo.audio_codec_name.equals(AUDIO_CODEC_AAC)){
                mIsTranscode = true;
            }
            return true;
        } else {
            if (mProcessCallback != null) {
                invokeCallback(101);
            }
            SVLog.e(TAG, "input params is invalid: onFail");
            return false;
        }
    }

    private void executeInternal() {
        SVLog.i(TAG, "executeInternal in");
        if (mProcessCallback != null) {
            mProcessCallback.onProgress(0);
        }
        // On failure checkParam has already reported a code, and no progress 100 or cleanup
        // follows.
        if (!checkParam()) {
            return;
        }

        audioReplaceInternal();

        // 删除临时文件列表
        if (mTempAudioFileListPath != null) {
            File audiofilelist = new File(mTempAudioFileListPath);
            if (audiofilelist.exists()) {
                audiofilelist.delete();
            }
        }
        // 删除合并后的音频
        if (mTempAudioConcatPath != null) {
            File audioconcat = new File(mTempAudioConcatPath);
            if (audioconcat.exists()) {
                audioconcat.delete();
            }
        }
        if (mProcessCallback != null) {
            mProcessCallback.onProgress(100);
        }
        SVLog.i(TAG, "executeInternal out");
    }

    /**
     * Only IProcessStateCallback receives the numeric code; a plain IProcessCallback just gets
     * onFail().
     */
    private void invokeCallback(int code) {
        if (mProcessCallback == null)
            return;

        if (mProcessCallback instanceof IProcessStateCallback) {
            ((IProcessStateCallback)mProcessCallback).onFail(code);
        } else {
            mProcessCallback.onFail();
        }
    }

    //音频循环播放，生成循环播放的音频
    private boolean audioConcatInternal() {
        SVLog.i(TAG, "audioConcatInternal start");

        // 生成mTempAudioConcatPath路径
        int audioConcatIndex = mOutputPath.lastIndexOf(File.separator);
        if (audioConcatIndex > 0 && audioConcatIndex < mOutputPath.length()) {
            if (mIsTranscode) {
                mTempAudioConcatPath = mOutputPath.substring(0, audioConcatIndex) + File.separator + "tempconcatAudio.mp3";
            } else {
                mTempAudioConcatPath = mOutputPath.substring(0, audioConcatIndex) + File.separator + "tempconcatAudio.m4a";
            }
            mTempAudioFileListPath = mOutputPath.substring(0, audioConcatIndex) + File.separator + "audiofilelist.txt";
        }

        StringBuilder builder = new StringBuilder();
        // The caller only enters this method when mFinalAudio_durationS is above 0, which the loop
        // needs to end. Example: 7 s of audio against a 20 s video goes 7, 14, 21, giving
        // filecount 3 and a looped length of 21 s.
        int filecount = 1;
        // One line of the concat demuxer's list format; the whole file is listed, and the start
        // offset is applied later to the joined result.
        String fileinfo = "file '" + mAudioPath + "'\r\n";
        String space = " ";
        SVLog.i(TAG, "audioConcatInternal mFinalAudio_durationS: " + mFinalAudio_durationS + " mVideo_durationS: " + mVideoDurationS);
        double audio_duration = mFinalAudio_durationS;
        while(audio_duration < mVideoDurationS) {
            filecount ++;
            audio_duration += mFinalAudio_durationS;
        }
        mFinalAudio_durationS = audio_duration;
        SVLog.i(TAG, "audioConcatInternal mFinalAudio_durationS: " + mFinalAudio_durationS + " filecount: " + filecount);

        File filelist = new File(mTempAudioFileListPath);
        try {
            if (filelist.exists()) {
                filelist.delete();
            }
            filelist.createNewFile();
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(filelist));
            for (int i = 0; i < filecount; i++) {
                bufferedWriter.write(fileinfo);
            }
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // -safe 0 lets the concat demuxer accept the absolute path in the list, and -c copy joins
        // the copies without re-encoding.
        builder.append("ffmpeg ")
                .append("-f concat")
                .append(space)
                .append("-safe")
                .append(space)
                .append("0")
                .append(space)
                .append("-i")
                .append(space)
                .append("\"" + mTempAudioFileListPath + "\"")
                .append(space);

        builder.append("-c")
                .append(space)
                .append("copy")
                .append(space);
        builder.append("-y")
                .append(space);
        builder.append("\"" + mTempAudioConcatPath + "\"");

        String cmd = builder.toString();
        SVLog.i(TAG, "cmd: " + cmd);

        // Also returns false if another ffmpeg command is running, which is reported here as code
        // 103 like any other failure.
        boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(cmd, null);
        SVLog.i(TAG, "audioConcatInternal isSuccessed:" + isSuccessed);
        if (!isSuccessed) {
            invokeCallback(103);
            return false;
        }
        mIsAudioConcat = true;
        SVLog.i(TAG, "audioConcatInternal end");
        return true;
    }

    private boolean audioReplaceInternal() {
        SVLog.i(TAG, "audioReplaceInternal start");
        // Used for -t; it stays the video length unless looping replaces it with the looped total.
        double tranVideoDuration = mVideoDurationS;
        // When the remaining audio is shorter than the video, it is either looped, or, with
        // looping off or no audio left, the long-track flag drops -shortest so the output keeps
        // the full video length.
        if (mVideoDurationS > mAudioDurationS) {//视频的长度大于音频的长度
            if(mIsAudioLoop && mFinalAudio_durationS > 0) {// 音频跟视频长度不一致，采用音频循环播放方式，生成新的音频
                if (!audioConcatInternal()) {
                    return false;
                }
                tranVideoDuration = mFinalAudio_durationS;
            } else {
                mIsSelectLongTrack = true;
            }
        }

        // SimpleDateFormat formats in the default time zone, so subtracting its raw offset makes
        // the milliseconds print as a plain duration: 83500 ms becomes 00:01:23.500.
        int audiostart = mAudioStartMs - TimeZone.getDefault().getRawOffset();

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
        String hms = formatter.format(audiostart);
        SVLog.i(TAG, "audiostart: " + audiostart + " hms is: " + hms);


        StringBuilder builder = new StringBuilder();
        String space = " ";
        builder.append("ffmpeg ");
        builder.append("-i")
                .append(space)
                .append("\"" + mInputPath + "\"")
                .append(space);

        // Placed before the second -i, so the seek applies only to the audio input.
        builder.append("-ss")
                .append(space)
                .append("\"" + hms + "\"")
                .append(space);
        String audiotocmd = mIsAudioConcat ? mTempAudioConcatPath : mAudioPath;
        builder.append("-i")
                .append(space)
                .append("\"" + audiotocmd + "\"")
                .append(space);

        // Output option limiting the result's length; with -shortest the shorter stream still ends
        // the output first.
        builder.append("-t")
                .append(space)
                .append(tranVideoDuration + "")
                .append(space);

        // Fading needs decoded audio, so this path always re-encodes with libfdk_aac regardless of
        // mIsTranscode, adding a 1 s fade-in from the start.
        if (mIsAudioFade) {
            builder
                    .append("-map 0:v -c:v copy -map 1:a -c:a libfdk_aac -af afade=t=in:ss=0:d=1 -movflags faststart ")
                    .append(mIsSelectLongTrack ? "" : "-shortest ")
                    .append("-y ");
        } else {
            // The four remaining cases pair -shortest or not with audio copy or libfdk_aac; video
            // is copied in every branch.
            if (!mIsSelectLongTrack) {
                if (mIsTranscode){
                    builder
                            .append("-map 0:v -c:v copy -map 1:a -c:a libfdk_aac -movflags faststart -shortest -y ");
                } else {
                    builder
                            .append("-map 0:v -c:v copy -map 1:a -c:a copy -movflags faststart -shortest -y ");
                }
            } else {
                if (mIsTranscode){
                    builder
                            .append("-map 0:v -c:v copy -map 1:a -c:a libfdk_aac -movflags faststart -y ");
                } else {
                    builder
                            .append("-map 0:v -c:v copy -map 1:a -c:a copy -movflags faststart -y ");
                }
            }
        }
        builder.append("\"" + mOutputPath + "\"");

        String cmd = builder.toString();
        SVLog.i(TAG, "cmd: " + cmd);

        boolean isSuccessed = FFmpegCmd.executeFfmpegCmd(cmd, null);
        SVLog.i(TAG, "audioReplaceInternal isSuccessed:" + isSuccessed);
        if (!isSuccessed) {
            if (mProcessCallback != null) {
                invokeCallback(103);
            }
        } else {
            if (mProcessCallback != null) {
                mProcessCallback.onSuccess();
            }
        }
        return isSuccessed;
    }

}
