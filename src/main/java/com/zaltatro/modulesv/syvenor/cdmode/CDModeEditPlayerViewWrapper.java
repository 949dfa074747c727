/*
 * Adapts a lyric-template "CD mode" onto an edit player view for preview and onto a
 * MediaProcessApi for export. transParam maps KgCDParams into a TemplateParam through getCDParam,
 * which writes into one shared cacheParam instance and returns it. Preview, checking and export
 * therefore all read and overwrite the same object. Every player call forwards to mEditPlayerView
 * and, when that view is null, does nothing or returns 0, false or null. output starts an export
 * job kept in processingApi until stopOutput cancels it.
 */
package com.zaltatro.modulesv.syvenor.cdmode;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltatro.modulesv.api.cdmode.ICDEditFilter;
import com.zaltatro.modulesv.api.cdmode.ICDFilter;
import com.zaltatro.modulesv.syvenor.EditPlayerViewWrapper;
import com.zaltatro.modulesv.syvenor.entity.cdmode.KgCDParams;
import com.zaltatro.shortvideo.media.api.player.EditPlayerView;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.beauty.DynamicXuanjiaoTemplateParams;
import com.zaltatro.shortvideo.media.effect.templateadapter.TemplateParam;
import com.zaltatro.shortvideo.media.effect.templateadapter.TemplateParamCheck;
import com.zaltatro.shortvideo.media.player.EditPlayer;
import com.zaltatro.shortvideo.media.process.api.AudioProcessParam;
import com.zaltatro.shortvideo.media.process.api.MediaProcessApi;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;

import java.util.ArrayList;
import java.util.List;

public class CDModeEditPlayerViewWrapper extends EditPlayerViewWrapper implements ICDEditFilter {

    /**
     * Set by each output call and cleared by stopOutput. Null means stopOutput has nothing to
     * cancel.
     */
    private MediaProcessApi processingApi = null;
    /**
     * Reused by every getCDParam call, so callers holding an earlier result see later overwrites.
     * Dynamic font params and logo size are only written when business params are non-null, so
     * otherwise they keep values from a previous call.
     */
    TemplateParam cacheParam = new TemplateParam();
    public CDModeEditPlayerViewWrapper(Context context) {
        super(context);
    }

    @Override
    public void addBackgroundAudioPath(String path, long start, long end, boolean isLoop) {
        if (mEditPlayerView == null) {
            return;
        }
        mEditPlayerView.addBackgroundAudioPath(path, start, end, isLoop);
    }

    @Override
    public boolean checkParam(KgCDParams params) {
        // transParam returns null for null params and otherwise refills cacheParam. Even a
        // validation call changes what the running preview's param object holds.
        TemplateParam param = transParam(params);
        return TemplateParamCheck.check(param);
    }

    /**
     * Copies arguments into cacheParam field by field and returns that shared instance rather than
     * a new one.
     */
    public TemplateParam getCDParam(KgCDParams mBusinessParam,
                                    String dirPath, String path, String authorName, String songName, Bitmap pic,
                                    long audioSumDuration, long krcStartTime, long krcDuringTime, int videoWidth, int videoHeight,
                                    boolean isOpenAudioVisual, boolean isOnlyUpdateTimeRange,
                                    long krcShieldEndTime,boolean isShowWatermark, boolean isKrcShield, long diffTime) {

        cacheParam.templateType = 2;
        cacheParam.materialPath = dirPath;
        cacheParam.krcPath = path;
        cacheParam.coverBitmap = pic;
        cacheParam.singerName = authorName;
        cacheParam.songName = songName;
        cacheParam.audioSumDuration = audioSumDuration;
        cacheParam.krcStartTime = krcStartTime;
        cacheParam.krcDuringTime = krcDuringTime;
        // Offset is the lyric start shifted by diffTime. For example, krcStartTime 30000 and
        // diffTime 200 give 30200.
        cacheParam.audioTimestampOffset = cacheParam.krcStartTime + diffTime;

        cacheParam.isOpenAudioVisual = isOpenAudioVisual;
        cacheParam.isOnlyUpdateTimeRange = isOnlyUpdateTimeRange;

        cacheParam.outputWidth = videoWidth;
        cacheParam.outputHeight = videoHeight;

        cacheParam.krcShieldEndTime = krcShieldEndTime;
        cacheParam.isShowWatermark = isShowWatermark;
        cacheParam.isKrcShield = isKrcShield;

        // A fresh DynamicXuanjiaoTemplateParams is built per call, so font sizes and line margin
        // come only from this mBusinessParam.
        if (mBusinessParam != null) {
            DynamicXuanjiaoTemplateParams params = new DynamicXuanjiaoTemplateParams();
            params.mKrcFontSize = mBusinessParam.mKrcFontSize;
            params.mSongNameFontSize = mBusinessParam.mSongNameFontSize;
            params.mAuthorNameFontSize = mBusinessParam.mAuthorNameFontSize;
            params.mKrcLineMargin = mBusinessParam.mKrcLineMargin;
            cacheParam.mDynamicParams = params;
            cacheParam.logoWidth = mBusinessParam.logoWidth;
            cacheParam.logoHeight = mBusinessParam.logoHeight;
        }
        return cacheParam;
    }


    /**
     * Reports 0 before a player view exists, so callers cannot tell "no view" from "at the start".
     */
    @Override
    public int getCdCurrentPosition() {
        if (mEditPlayerView == null) {
            return 0;
        }
        return mEditPlayerView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mEditPlayerView == null) {
            return 0;
        }
        return mEditPlayerView.getDuration();
    }

    @Override
    public IPlayerVisualizer getVisualizerPlayer() {
        if (mEditPlayerView == null) {
            return null;
        }
        return mEditPlayerView.getVisualizerPlayer();

    }

    @Override
    public boolean isCdModePlaying() {
        if (mEditPlayerView == null) {
            return false;
        }
        return mEditPlayerView.isPlaying();
    }

    /**
     * Builds the video, audio and source settings, then starts a background export into
     * outputVideoPath. params is dereferenced without a check, so it must be non-null.
     */
    @Override
    public void output(KgCDParams params, String recordAudioPath, String outputVideoPath, final ICDFilter.ICdModeProcessCallback callback) {
        VideoProcessParam videoProcessParam = new VideoProcessParam();
        videoProcessParam.targetVideoWidth = params.videoWidth;
        videoProcessParam.targetVideoHeight = params.videoHeight;
        videoProcessParam.useHardwareDecoder = true;
        videoProcessParam.useHardwareEncoder = true;

        AudioProcessParam audioProcessParam = new AudioProcessParam();
        audioProcessParam.accompanyPCMPath = recordAudioPath;
        audioProcessParam.recordVolume = -5;
        audioProcessParam.accVolume = 0;
        audioProcessParam.accStartTimeMS = 0;
        audioProcessParam.isAccLoop = false;

        // This reuses the shared cacheParam, so the export's template is the same object the
        // preview path rewrites in setFilter.
        TemplateParam templateParam = transParam(params);
        TranscodingEffectParam transcodingEffectParam = new TranscodingEffectParam();
        transcodingEffectParam.templateParam = templateParam;

        List<SourceInfo> srcList = new ArrayList<>();
        SourceInfo info = new SourceInfo();
        info.meidaType = 2;
        info.mStartTimeS = 0;
        // Integer division drops the remainder, so 12500 gives 12 and anything under 1000 gives 0.
        info.mDurationS = templateParam.krcDuringTime / 1000;
        info.mTransitionDurationS = 0;
        srcList.add(info);

        // A new processor replaces the stored reference, and stopOutput acts only on the latest
        // one.
        processingApi = new MediaProcessApi(srcList, outputVideoPath);
        processingApi.init(transcodingEffectParam, videoProcessParam, audioProcessParam);

        // The visualizer is handed over before start so the callback can attach to it before
        // processing begins.
        if (callback != null) {
            callback.onGetMediaProcessVisualizerPlayer(processingApi.getVisualizerPlayer());
        }
        // Registered even when callback is null.
        processingApi.setCallback(callback);
        processingApi.start();
    }

    @Override
    public void queueEvent(Runnable runnable) {
        if (mEditPlayerView == null) {
            return;
        }
        mEditPlayerView.queueEvent(runnable);
    }

    @Override
    public void seekTo(int pos, int type) {
        if (mEditPlayerView == null) {
            return;
        }
        mEditPlayerView.seekTo(pos, type);
    }

    @Override
    public void setCdDataSource(ArrayList<SourceInfo> srcList) {
        if (mEditPlayerView == null || srcList == null) {
            return;
        }
        mEditPlayerView.setDataSource(srcList);
    }

    /**
     * Defers the template update to the player's event queue instead of calling the adapter on the
     * caller's thread.
     */
    @Override
    public void setFilter(final KgCDParams params) {
        if (params == null) return;

        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the view or its template adapter may
                // be gone by the time the queued work runs.
                if (mEditPlayerView == null || mEditPlayerView.getITemplateAdapter() == null) {
                    return;
                }
                // The conversion itself runs on the queued thread, so cacheParam is rewritten
                // there. The template is set before Play so playback uses the new values.
                TemplateParam tpl = transParam(params);
                mEditPlayerView.getITemplateAdapter().SetTemplateParam(tpl);
                mEditPlayerView.getITemplateAdapter().Play();
            }
        });
    }


    @Override
    public void setOnCompletionListener(final ICDFilter.OnCompletionListener completionListener) {
        if (mEditPlayerView == null) {
            return;
        }

        // Wraps the interface listener in the player's own listener type and drops the EditPlayer
        // argument. A null completionListener still installs a wrapper that just does nothing.
        mEditPlayerView.setOnCompletionListener(new com.zaltatro.shortvideo.media.player.listener.OnCompletionListener() {
            @Override
            public void onCompletion(EditPlayer player) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(final ICDFilter.OnPreparedListener preparedListener) {
        if (mEditPlayerView == null) {
            return;
        }
        // Same wrapping as the completion listener. The prepared callback receives no player
        // reference, and null becomes a no-op wrapper.
        mEditPlayerView.setOnPreparedListener(new com.zaltatro.shortvideo.media.player.listener.OnPreparedListener() {
            @Override
            public void onPrepared(EditPlayer player) {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (mEditPlayerView == null) {
            return;
        }
        mEditPlayerView.setPlaybackSpeed(speed);
    }

    @Override
    public void setUseMediacodecForVideo(boolean flag) {
        if (mEditPlayerView == null) {
            return;
        }
        mEditPlayerView.setUseMediacodecForVideo(flag);
    }

    @Override
    public void setVolume(int volume) {
        if (mEditPlayerView == null) {
            return;
        }
        mEditPlayerView.setVolume(volume);
    }

    @Override
    public void stopOutput() {
        // Cancels and then clears the reference, so a second call or a call before any output does
        // nothing.
        if (processingApi != null) {
            processingApi.cancel();
            processingApi = null;
        }
    }

    /**
     * Maps business fields onto getCDParam's arguments: templatePath becomes the material
     * directory, songSumTime the total audio duration, songStartTime and songDurationTime the
     * lyric start and duration, and songConfigDiffTime the offset diff. mBusinessParam is also
     * passed as the source of font and logo settings.
     */
    public TemplateParam transParam(KgCDParams mBusinessParam) {
        if (mBusinessParam == null) return null;
        return getCDParam(mBusinessParam, mBusinessParam.templatePath,
                mBusinessParam.krcPath, mBusinessParam.authorName, mBusinessParam.songName,
                mBusinessParam.coverImage, mBusinessParam.songSumTime, mBusinessParam.songStartTime,
                mBusinessParam.songDurationTime, mBusinessParam.videoWidth, mBusinessParam.videoHeight,
                mBusinessParam.isOpenAudioVisual, mBusinessParam.isOnlyUpdateTimeRange, mBusinessParam.krcShieldEndTime,
                mBusinessParam.isShowWatermark, mBusinessParam.isKrcShield, mBusinessParam.songConfigDiffTime);
    }
}
