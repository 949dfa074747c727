/*
 * Replaces a video's audio track with a given audio file, first running AudioMixApi on that audio
 * with the video's duration and writing the result to a temporary m4a. When mixing fails, the
 * original audio file is used for the replacement instead, so only the replace step decides the
 * outcome reported to the listener. Missing input files or a video whose media info is null or has
 * zero duration fail at once, without starting any processing.
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.content.Context;

import com.zaltatro.modulesv.lyricvideoeffect.util.FileUtil;
import com.zaltatro.shortvideo.media.base.api.AudioMixApi;
import com.zaltatro.shortvideo.media.base.api.AudioReplaceApi;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import vq.FileUtils2;
import vq.Logger;

public class VideoReplaceDelegate {

    private static String TAG = "VideoReplaceDelegate";

    public static void replaceAudio(Context context,String videoSourcePath,String audioSourcePath,String outputPath,AudioReplaceListener listener){
        //判断文件是否都存在
        if(FileUtils2.exists(audioSourcePath)){
            if(FileUtils2.exists(videoSourcePath)){
                MediaInfo videoInfo = FfprobeApi.getMediaInfo(videoSourcePath);
                if(videoInfo != null && videoInfo.duration != 0){
                    //混音
                    String tempAudioPath = FileUtil.generateTempFile(context,"tempReplaceAudio.m4a");
                    // Clears any file already at the temp path before the mixer writes there.
                    FileUtils2.delete(tempAudioPath);

                    // The video duration, cast to float, is the length handed to the mixer.
                    AudioMixApi mixApi = new AudioMixApi(audioSourcePath, (float) videoInfo.duration, tempAudioPath);
                    mixApi.setCallback(new IProcessCallback() {
                        @Override
                        public void onSuccess() {
                            audioReplace(videoSourcePath, tempAudioPath, outputPath, listener);
                        }

                        @Override
                        public void onFail() {
                            // Fallback: the unmixed source audio is used, so a mix failure alone
                            // does not fail the operation.
                            audioReplace(videoSourcePath, audioSourcePath, outputPath, listener);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                    mixApi.execute(true);
                }else{
                    if(listener != null){
                        listener.onFail();
                    }
                }
            }else{
                if(listener != null){
                    listener.onFail();
                }
            }
        }else{
            if(listener != null){
                listener.onFail();
            }
        }
    }

    private static void audioReplace(String videoSourcePath, String audioSourcePath, String outputPath, final AudioReplaceListener listener){
        // The audio start offset is fixed at 0 here, unlike the lyric video path, which passes a
        // configurable start time.
        AudioReplaceApi processApi = new AudioReplaceApi(videoSourcePath, audioSourcePath,0,outputPath,
                false);
        processApi.setCallback(new IProcessCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
                Logger.debug(TAG, "AudioReplaceApi->onFail ");
                // The listener may be null, in which case the outcome is only logged.
                if(listener != null){
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(int i) {
                Logger.debug(TAG, "AudioReplaceApi->onProgress: " + i);
            }

            @Override
            public void onSuccess() {
                Logger.debug(TAG, "AudioReplaceApi->onFail ");
                if(listener != null){
                    listener.onSuccess();
                }
            }
        });
        processApi.execute(true);
    }

    /**
     * Callbacks arrive on whatever thread the processing APIs report on; nothing here posts them
     * to the main thread.
     */
    public interface AudioReplaceListener{
        void onSuccess();

        void onFail();
    }
}
