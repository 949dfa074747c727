/*
 * A player view that wraps the parent's surface texture listener with its own, so surface events
 * reach the parent's listener first and then an optional external one set via
 * registerSurfaceTextureListener. It also tracks a prepared flag that the caller sets with
 * markPrepared and that new data sources, stop() and surface destruction reset to false. The
 * external listener is dropped on detach and must be registered again after the view reattaches,
 * while the inner listener is reinstalled on each attach.
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.zaltatro.shortvideo.media.api.player.EditPlayerView;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;

import log.ApmLogger;

import java.util.List;

public class SyveNorPlayView extends EditPlayerView {

    private TextureView.SurfaceTextureListener mDefaultListener;
    private TextureView.SurfaceTextureListener mOutListener;
    private OnAskStopCallback mCallback;
    /**
     * Playback never sets this by itself; only markPrepared turns it on.
     */
    private boolean mIsPrepared;

    public SyveNorPlayView(Context context) {
        this(context, null);
    }

    @Override
    public void setDataSource(final String dataSourcePath) {
        mIsPrepared = false;
        super.setDataSource(dataSourcePath);

        // Applied after the parent has taken the path, and only in the single-path overload; the
        // list overload leaves the decoder choice alone.
        setUseMediacodecForVideo(true);
    }

    public SyveNorPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyveNorPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setDataSource(List<SourceInfo> sourcesInfo) {
        mIsPrepared = false;
        super.setDataSource(sourcesInfo);
    }

    /**
     * Runs in the constructor body, after field initializers, so mInnerListener is already built;
     * the listener the parent installed is saved first so it keeps receiving events through the
     * wrapper.
     */
    private void init() {
        mDefaultListener = getSurfaceTextureListener();
        setSurfaceTextureListener(mInnerListener);

    }

    public OnAskStopCallback getCallback() {
        return mCallback;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    public void markPrepared() {
        mIsPrepared = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mOutListener = null;
        // Dropping the listener makes later surface events go nowhere while the view is detached.

        setSurfaceTextureListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        // Installed before super so the parent's attach logic already sees the wrapping listener.
        setSurfaceTextureListener(mInnerListener);
        super.onAttachedToWindow();
    }

    @Override
    public void pause() {
        // Exceptions from the parent's pause are swallowed, so pausing never throws to callers.
        try {
            super.pause();
        } catch (Exception ignore) {
        }
    }

    public void registerSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        mOutListener = listener;
    }


    public void setCallback(OnAskStopCallback callback) {
        mCallback = callback;
    }

    @Override
    public void stop() {
        mIsPrepared = false;
        super.stop();
    }

    public interface OnAskStopCallback {

        void askStop();
    }
    private TextureView.SurfaceTextureListener mInnerListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (ApmLogger.enabled) {
                ApmLogger.log(TAG, "onSurfaceTextureAvailable: [" + width + "," + height + "]");
            }
            if (mDefaultListener != null) {
                mDefaultListener.onSurfaceTextureAvailable(surface, width, height);
            }
            if (mOutListener != null) {
                mOutListener.onSurfaceTextureAvailable(surface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // A destroyed surface clears preparation, so callers must mark the view prepared again
            // once a new surface arrives.
            mIsPrepared = false;
            boolean flag = false;
            if (mDefaultListener != null) {
                flag = mDefaultListener.onSurfaceTextureDestroyed(surface);
            }
            if (mOutListener != null) {
                mOutListener.onSurfaceTextureDestroyed(surface);
            }
            // The result comes only from the parent's listener; the external listener's return
            // value is ignored, and false is returned when there is no parent listener.
            return flag;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (ApmLogger.enabled) {
                ApmLogger.log(TAG, "onSurfaceTextureSizeChanged: [" + width + "," + height + "]");
            }
            if (mDefaultListener != null) {
                mDefaultListener.onSurfaceTextureSizeChanged(surface, width, height);
            }
            if (mOutListener != null) {
                mOutListener.onSurfaceTextureSizeChanged(surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (mDefaultListener != null) {
                mDefaultListener.onSurfaceTextureUpdated(surface);
            }
            if (mOutListener != null) {
                mOutListener.onSurfaceTextureUpdated(surface);
            }
        }
    };

}
