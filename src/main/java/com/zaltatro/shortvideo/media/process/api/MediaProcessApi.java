/*
 * Wraps one MediaProcess, built in the constructor from the source list, destination path,
 * optional extra string and optional lyric analysis parameter, and forwards every other call to
 * it. The shorter constructors pass null for the extra string and the lyric parameter they do not
 * take. Configuration happens through init, setBusiness and setCallback, and the work starts with
 * start. cancel and getVisualizerPlayer also delegate.
 */
package com.zaltatro.shortvideo.media.process.api;

import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.process.MediaProcess;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;

import java.util.List;

public class MediaProcessApi {

    /**
     * Every constructor assigns this field. Because the field is package-visible, each method
     * checks it for null; if it is cleared, calls do nothing and getVisualizerPlayer returns null.
     */
    MediaProcess mMediaProcess = null;

    public MediaProcessApi(List<SourceInfo> sourceInfos, String destPath) {
        mMediaProcess = new MediaProcess(sourceInfos, destPath, null, null);
    }

    public MediaProcessApi(List<SourceInfo> sourceInfos, String destPath, LyricAnalysisParam param) {
        mMediaProcess = new MediaProcess(sourceInfos, destPath, null, param);
    }

    public MediaProcessApi(List<SourceInfo> sourceInfos, String destPath, String extra,
                           LyricAnalysisParam param) {
        mMediaProcess = new MediaProcess(sourceInfos, destPath, extra, param);
    }

    public void cancel() {
        if (mMediaProcess != null) {
            mMediaProcess.cancel();
        }
    }

    public IPlayerVisualizer getVisualizerPlayer() {
        if (mMediaProcess != null) {
            return mMediaProcess.getVisualizerPlayer();
        }
        return null;
    }

    public void init(TranscodingEffectParam effectParam, VideoProcessParam videoProcessParam,
                     AudioProcessParam audioProcessParam) {
        if (mMediaProcess != null) {
            mMediaProcess.init(effectParam, videoProcessParam, audioProcessParam);
        }
    }

    public void setBusiness(String business) {
        if (mMediaProcess != null) {
            mMediaProcess.setBusiness(business);
        }
    }

    public void setCallback(IProcessCallback callback) {
        if (mMediaProcess != null) {
            mMediaProcess.setCallback(callback);
        }
    }

    public void start() {
        if (mMediaProcess != null) {
            mMediaProcess.start();
        }
    }
}
