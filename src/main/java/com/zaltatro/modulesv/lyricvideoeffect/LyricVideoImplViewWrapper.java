/*
 * Adapts an EditPlayerView to ILyricVideoView for previewing a lyric effect. The constructor
 * registers four internal player listeners that forward prepared, completion, error and
 * render-start events to outer listeners held in fields. Because of this, the public setters only
 * store references and can be called before or after playback starts. setLyricEffectAndPlay drives
 * a preview: setLyricData supplies a source of length MAX_VIDEO_TIME with lyric timing,
 * setMusicConfig sets the dynamic lyric effect and optional background audio, and then the view
 * starts. Completion restarts playback until resetCompletionListenerFromOut swaps in a listener
 * that only notifies. release stops the player, detaches listeners and drops the view.
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.api.player.EditEffectWrapper;
import com.zaltatro.shortvideo.media.api.player.EditPlayerView;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParam;
import com.zaltatro.shortvideo.media.player.EditPlayer;
import com.zaltatro.shortvideo.media.player.listener.OnCompletionListener;
import com.zaltatro.shortvideo.media.player.listener.OnErrorListener;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnRenderStartListener;

import java.util.ArrayList;
import java.util.List;

import com.zaltatro.common.utils.CollectionUtils;
import logging.Logger;

public class LyricVideoImplViewWrapper implements ILyricVideoView {
    private static final String TAG = "LyricVideoImplViewWrapper";
    /**
     * Length given to the single preview source in setLyricData.
     */
    public final static int MAX_VIDEO_TIME = 30;
    /**
     * Set once in the constructor and nulled by release. After that, the methods with a null check
     * become no-ops, while setLyricData, setMusicConfig and resetCompletionListenerFromOut need it
     * non-null.
     */
    private EditPlayerView mEffectVideoView;
    /**
     * 播放器准备好调用
     */
    private ILyricVideoView.OnLVPreparedListener mOnLVPreparedListener;

    /**
     * 播放完成回调
     */
    private ILyricVideoView.OnLVCompletionListener mOnLVCompletionListener;

    /**
     * 发生错误时调用
     */
    private ILyricVideoView.OnLVErrorListener mOnLVErrorListener;

    /**
     * Seek开始
     */
    private ILyricVideoView.OnLVSeekListener mOnLVSeekStartListener;

    /**
     * Seek完成
     */
    private ILyricVideoView.OnLVSeekCompleteListener mOnLVSeekCompleteListener;

    /**
     * 第一帧渲染回调
     */
    private ILyricVideoView.OnLVRenderStartListener mOnLVRenderStartListener;

    /**
     * SurfaceTexture更新回调
     */
    private ILyricVideoView.OnLVSurfaceTextureUpdatedListener mOnLVSurfaceTextureUpdatedListener;

    /**
     * 视频大小改变回调
     */
    private ILyricVideoView.OnLVVideoSizeChangedListener mOnLVVideoSizeChangedListener;

    /**
     * 打印log的回调
     */
    private ILyricVideoView.OnLVInfoListener mOnLVInfoListener;

    /**
     * The internal listener fields are declared further down, but Java runs field initializers
     * before the constructor body, so they are already set when registered here.
     */
    public LyricVideoImplViewWrapper(Context context) {
        this.mEffectVideoView = new EditPlayerView(context);
        mEffectVideoView.setOnRenderStartListener(onRenderStartListener);
        mEffectVideoView.setOnCompletionListener(onCompletionListener);
        mEffectVideoView.setOnErrorListener(onErrorListener);
        mEffectVideoView.setOnPreparedListener(onPreparedListener);
    }

    /**
     * Detaches from the player first, so no event reaches an internal listener while its field is
     * being cleared.
     */
    private void cleanListener() {
        if (mEffectVideoView != null) {
            mEffectVideoView.setOnPreparedListener(null);
            mEffectVideoView.setOnCompletionListener(null);
            mEffectVideoView.setOnSeekCompleteListener(null);
            mEffectVideoView.setOnErrorListener(null);
            mEffectVideoView.setOnRenderStartListener(null);
            mEffectVideoView.setOnInfoListener(null);
        }

        if (onRenderStartListener != null) {
            onRenderStartListener = null;
        }

        if (onCompletionListener != null) {
            onCompletionListener = null;
        }

        if (onErrorListener != null) {
            onErrorListener = null;
        }

        if (onPreparedListener != null) {
            onPreparedListener = null;
        }
    }

    @Override
    public View getView() {
        return this.mEffectVideoView;
    }

    @Override
    public void pause() {
        if (mEffectVideoView != null) {
            mEffectVideoView.pause();
        }
    }

    @Override
    public void release() {
        // Order matters: stop runs while the view still exists, and listeners are detached before
        // the reference is dropped. A second release would throw because mEffectVideoView is then
        // null.
        mEffectVideoView.stop();
        cleanListener();
        mEffectVideoView=null;
    }

    @Override
    public void resetCompletionListenerFromOut() {
        if (onCompletionListener != null) {
            onCompletionListener = null;
        }
        onCompletionListener = new OnCompletionListener() {
            @Override
            public void onCompletion(EditPlayer editPlayer) {
                if (mOnLVCompletionListener != null) {
                    mOnLVCompletionListener.onCompletion();
                }
            }
        };
        mEffectVideoView.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void seekTo(int msec) {
        if (mEffectVideoView != null) {
            mEffectVideoView.seekTo(msec);
        }
    }

    @Override
    public void setLyricData(LyricData mLyricEffectData, int mLyricShowMode) {

        // Builds one source of media type 2 lasting MAX_VIDEO_TIME with no path set, then hands it
        // to the view together with the lyric words and row timing.
        SourceInfo sourceInfo = new SourceInfo();
        sourceInfo.meidaType = 2;
        sourceInfo.mStartTimeS = 0;
        sourceInfo.mDurationS = MAX_VIDEO_TIME;
        sourceInfo.mTransitionDurationS = 0;
        List<SourceInfo> sourceInfoList = new ArrayList<>();
        sourceInfoList.add(sourceInfo);

        LyricAnalysisParam lyricAnalysisParam = new LyricAnalysisParam();
        lyricAnalysisParam.words = mLyricEffectData.getWords();
        lyricAnalysisParam.startTimes = mLyricEffectData.getRowBeginTime();
        lyricAnalysisParam.endTimes = mLyricEffectData.getRowDelayTime();
        mEffectVideoView.setDataSource(sourceInfoList, lyricAnalysisParam);
    }

    @Override
    public void setLyricEffectAndPlay(int mLyricShowMode, String mLyricPicturePaths, LyricData mLyricEffectData) {
        try {
            // Sets data, then the effect, then starts; any exception is logged and swallowed, so
            // the caller gets no failure signal.
            setLyricData(mLyricEffectData, mLyricShowMode);
            // An empty audio path means no background audio is added, and the first lyric row time
            // becomes the lyric offset.
            setMusicConfig("", mLyricEffectData.getFirstInRowTime(), mLyricShowMode, mLyricPicturePaths, null);
            mEffectVideoView.start();
        } catch (Exception e) {
            Logger.error("LyricVideoImplViewWrapper", "setLyricEffectAndPlay: errMsg=" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void setMusicConfig(String backgroundAudioPath, long sourceStartOffsetPts, int lyricMode, String lyricPicturePath, ArrayList<String> picturePaths) {

        EditEffectWrapper editEffectWrapper = mEffectVideoView.getEditEffectWrapper();
        DynamicLyricParam lyricParam = new DynamicLyricParam();
        lyricParam.mLyricShowMode = lyricMode;
        lyricParam.mLyricOffsetPts = sourceStartOffsetPts;
        lyricParam.mLyricIsShow = true;
        lyricParam.mFilePathList = new ArrayList<>();
        // The single picture path is always the first entry, even when null; the optional list is
        // appended only when non-empty, so a null list is accepted.
        lyricParam.mFilePathList.add(lyricPicturePath);
        if (!CollectionUtils.isEmpty(picturePaths)) {
            lyricParam.mFilePathList.addAll(picturePaths);
        }
        // Frame rate 24 matches the value used for export in LyricEffectVideoHelp.
        lyricParam.mFrameRate = 24;
        editEffectWrapper.setlyricParam(lyricParam);

        if (!TextUtils.isEmpty(backgroundAudioPath)) {
            // The audio starts at the same offset used for the lyrics, keeping both aligned.
            mEffectVideoView.addBackgroundAudioPath(backgroundAudioPath, sourceStartOffsetPts, -1L, true);
        }
    }

    /**
     * Each setter only stores the outer listener; the internal listeners read these fields when an
     * event arrives, so a null field just drops that event.
     */
    @Override
    public void setOnCompletionListener(ILyricVideoView.OnLVCompletionListener onLVCompletionListener) {
        mOnLVCompletionListener = onLVCompletionListener;
    }

    @Override
    public void setOnErrorListener(ILyricVideoView.OnLVErrorListener iyvpOnErrorListener) {
        mOnLVErrorListener = iyvpOnErrorListener;
    }

    @Override
    public void setOnInfoListener(ILyricVideoView.OnLVInfoListener iyvpOnInfoListener) {
        mOnLVInfoListener = iyvpOnInfoListener;
    }

    @Override
    public void setOnPreparedListener(ILyricVideoView.OnLVPreparedListener onPrepared) {
        mOnLVPreparedListener = onPrepared;
    }

    @Override
    public void setOnRenderStartListener(ILyricVideoView.OnLVRenderStartListener editPlayerOnRenderStartListener) {
        mOnLVRenderStartListener = editPlayerOnRenderStartListener;
    }

    @Override
    public void setOnSeekCompleteListener(ILyricVideoView.OnLVSeekCompleteListener onLVSeekCompleteListener) {
        mOnLVSeekCompleteListener = onLVSeekCompleteListener;
    }

    @Override
    public void setOnSeekListener(ILyricVideoView.OnLVSeekListener onLVSeekStartListener) {
        mOnLVSeekStartListener = onLVSeekStartListener;
    }

    @Override
    public void setOnSurfaceTextureUpdatedListener(ILyricVideoView.OnLVSurfaceTextureUpdatedListener iyvpOnSurfaceTextureUpdatedListener) {
        mOnLVSurfaceTextureUpdatedListener = iyvpOnSurfaceTextureUpdatedListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(ILyricVideoView.OnLVVideoSizeChangedListener iyvpOnVideoSizeChangedListener) {
        mOnLVVideoSizeChangedListener = iyvpOnVideoSizeChangedListener;
    }

    @Override
    public void start() {
        if (mEffectVideoView != null) {
            mEffectVideoView.start();
        }
    }

    @Override
    public void stop() {
        if (mEffectVideoView != null) {
            mEffectVideoView.stop();
        }
    }

    @Override
    public void updateLyricColor(int color) {

    }

    /**
     * Notifies the outer listener when one is set, then logs in either case.
     */
    private OnRenderStartListener onRenderStartListener = new OnRenderStartListener() {

        @Override
        public void onRenderStart(EditPlayer mp) {
            if (mOnLVRenderStartListener != null) {
                mOnLVRenderStartListener.onRenderStart();
            }
            Logger.debug(TAG,"onRenderStart: ");
        }
    };

    /**
     * Restarts the player before notifying, so playback loops and the outer listener runs with the
     * player already started again.
     */
    private OnCompletionListener onCompletionListener = new OnCompletionListener() {

        @Override
        public void onCompletion(EditPlayer mp) {
            mEffectVideoView.start();
            if (mOnLVCompletionListener != null) {
                mOnLVCompletionListener.onCompletion();
            }
        }
    };

    /**
     * Forwards what and extra unchanged and returns false whether or not an outer listener is set.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {

        @Override
        public boolean onError(EditPlayer mp, int what, int extra) {
            if (mOnLVErrorListener != null) {
                mOnLVErrorListener.onError(what, extra);
            }
            return false;
        }
    };

    private OnPreparedListener onPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(EditPlayer mp) {
            if (mOnLVPreparedListener != null) {
                mOnLVPreparedListener.onPrepared();
            }
        }
    };
}
