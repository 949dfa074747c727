/*
 * Drives a native template effect that renders animated template frames into a GL texture and
 * passes that texture on as the frame's output. updateParam loads template, music and cover data
 * into the native filter and marks the parameters as set. processData then runs on each frame: it
 * picks a sync timestamp, may feed in a spectrum texture, renders, copies the result flipped into
 * a second texture and points the MediaData at that copy. play, pause and stop change both the
 * native state and the mIsPause flag that decides whether timestamps advance. init must come
 * before any call that uses the engine handle, and destroy releases the filter, textures,
 * framebuffer, canvas and cover copy.
 */
package com.zaltatro.shortvideo.media.effect.mediaeffect.beauty;

import com.zaltatro.shortvideo.media.effect.compositor.template.EffectTemplatePackage;
import com.zaltatro.shortvideo.media.effect.compositor.template.ParamEntry;
import com.zaltatro.shortvideo.media.effect.compositor.template.EffectMusicParams;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.support.annotation.IntRange;
import android.util.Log;

import com.zaltatro.svplayer.media.api.effect.utils.ImageUtil;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.audiovisualizer.CanvasRender;
import com.zaltatro.shortvideo.media.effect.mediaeffect.FilterInitParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateBase;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateListener;
import com.zaltatro.shortvideo.media.effect.templateadapter.OnTemplateStateListener;
import com.zaltatro.shortvideo.media.effect.templateadapter.TimestampSmooth;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class EffectTemplateFilter extends BaseFilter implements ITemplateBase
{
    private static final String TAG = EffectTemplateFilter.class.getSimpleName();

    private int mFilterID;
    /**
     * Texture that the native Render call draws into, sized to the constructor's output size;
     * saved frames are also read from it.
     */
    private TextureInfo mTextureInfo = null;
    /**
     * Receives a vertically flipped copy of mTextureInfo and becomes the texture handed downstream
     * in MediaData.
     */
    private TextureInfo mTextureInfo1 = null;
    private MediaEffectContext mMediaEffectContext = null;

    private ITemplateListener mITemplateListener = null;
    /**
     * One-shot flag: set when a listener is attached, cleared after a single frame has been read
     * back and delivered.
     */
    private boolean mIsFrameShouldSave = false;
    /**
     * Single framebuffer, used only to attach mTextureInfo for readback.
     */
    private int[] mFbo = new int[1];

    private long mTimestampOffset = 0;
    /**
     * 1 selects the external audio timestamp and 2 the media timestamp, each plus
     * mTimestampOffset; any other value uses mTimestampSmooth, which gets no offset.
     */
    private int mTimestampModel = 0;
    private TimestampSmooth mTimestampSmooth = null;

    /**
     * Starts true, so timestamps stay frozen until play is called or new parameters arrive.
     */
    private boolean mIsPause = true;
    /**
     * Set by updateParam so that the next processData refreshes timestamps once, even while
     * paused.
     */
    private boolean mIsAEParamDirty = false;
    private long mTimestamp = 0;
    /**
     * Animation clock passed to Render; it grows by 40 on each frame that refreshes timestamps,
     * whatever the media timestamp is, so 25 such frames give 1000.
     */
    private long mAnimationTimestamp = 0;
    private OnTemplateStateListener mOnTemplateStateListener = null;

    private CanvasRender mCanvasRender = null;
    /**
     * Fixed spectrum canvas size, independent of the output size.
     */
    private int mCanvasWidth = 720;
    private int mCanvasHeight = 65;

    /**
     * ARGB_8888 copy of the cover image owned by this filter; it is recycled when replaced and on
     * destroy.
     */
    private Bitmap mCoverImage = null;

    /**
     * Each native call takes the engine handle from mMediaEffectAPI and the ID returned by
     * createFilter, which together address this filter's native instance.
     */
    private native int GetPlayState(long objAddr, int nFilterID);

    private native void Pause(long objAddr, int nFilterID);

    private native void Play(long objAddr, int nFilterID);

    private native void Stop(long objAddr, int nFilterID);

    private native void Render(long objAddr, int nFilterID, int nTextureID, int nTextureWidth, int nTextureHeight, long nTimestampMs);

    private native void Reload(long objAddr, int nFilterID);

    private native void SetPlaybackTimeRange(long objAddr, int nFilterID, long nPlaybackStartTimeInMs, long nPlaybackDuration);

    private native void SetSpectrumTexture(long objAddr, int nFilterID, int nTextureID, int nTextureWidth, int nTextureHeight, boolean isFlip);

    private native void SetDBRMS(long objAddr, int nFilterID, float dbRMS, long nTimeStampMS);

    private native void SetParams(long objAddr, int nFilterID, ParamEntry[] paramTable);

    private native EffectTemplatePackage GetTemplatePackage(long objAddr, int nFilterID);

    private native void PrepareTemplate(long objAddr, int nFilterID, EffectTemplateParams templateParams);

    private native void PrepareMusicInfo(long objAddr, int nFilterID, EffectMusicParams musicParams);

    private native void SetSyncTime(long objAddr, int nFilterID, long nTimeStampMs);

    private int mOutputWidth;
    private int mOutputHeight;

    /**
     * These wrappers supply the engine handle and filter ID, so they can only be used after init
     * has stored the API.
     */
    public int GetPlayState() {
        return GetPlayState(mMediaEffectAPI.getEngine(), mFilterID);
    }

    public void Reload() {
        Reload(mMediaEffectAPI.getEngine(), mFilterID);
    }

    public void SetDBRMS(float db, long timestampMS) {
        SetDBRMS(mMediaEffectAPI.getEngine(), mFilterID, db, timestampMS);
    }

    public void SetParams(ParamEntry[] params) {
        SetParams(mMediaEffectAPI.getEngine(), mFilterID, params);
    }

    public void SetSpectrumTexture(int nTextureID, int nTextureWidth, int nTextureHeight, boolean isFlip) {
        SetSpectrumTexture(mMediaEffectAPI.getEngine(), mFilterID, nTextureID, nTextureWidth, nTextureHeight, isFlip);
    }

    /**
     * mBaseParam is created here as an EffectTemplateGroupParam, which the casts in processData
     * and updateParam rely on; width and height size the output textures, not the filter input.
     */
    public EffectTemplateFilter(MediaEffectContext mediaEffectContext, TimestampSmooth tss, int width, int height) {
        mFilterType = FilterCommon.FILTER_TYPE_TEMPLATESTICKER;
        mBaseParam = new EffectTemplateGroupParam();
        mMediaEffectContext = mediaEffectContext;
        mTimestampSmooth = tss;
        mOutputWidth = width;
        mOutputHeight = height;
    }

    /**
     * Derives a display color from an image's main color in HSV. Colors with saturation up to 0.02
     * and brightness between 0.95 and 1 (exclusive) map to one fixed color, and brightness up to
     * 0.07 maps to another. Every other color keeps its hue and saturation, with brightness set to
     * 0.9 if above 0.4 or 0.7 otherwise. Pure white has brightness exactly 1, so it falls through
     * and ends at 0.9. Example: mid gray 0x808080 has brightness about 0.5, so it is raised to
     * 0.9.
     */
    private int getCDColor(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int color) {
        float[] rgb = new float[3];
        rgb[0] = Color.red(color);
        rgb[1] = Color.green(color);
        rgb[2] = Color.blue(color);

        float[] hsb = new float[3];
        Color.RGBToHSV((int) rgb[0], (int) rgb[1], (int) rgb[2], hsb);

        boolean isBright = false;
        if (hsb[1] <= 0.02 && hsb[2] > 0.95 && hsb[2] < 1) {
            isBright = true;
        }

        boolean isDark = false;
        if (hsb[2] <= 0.07) {
            isDark = true;
        }

        boolean isNormal = false;
        if (hsb[2] <= 0.4) {
            isNormal = false;
        } else {
            isNormal = true;
        }
        int cdColor = 0;

        if (isBright) {
            cdColor = Color.parseColor("#d6e0e9");
        } else if (isDark) {
            cdColor = Color.parseColor("#5f6467");
        } else {
            if (isNormal) {
                hsb[2] = 0.9f;
            } else {
                hsb[2] = 0.7f;
            }
            cdColor = Color.HSVToColor(hsb);
        }
        return cdColor;
    }

    @Override
    public void SetTimestampModel(int model) {
        mTimestampModel = model;
    }

    @Override
    public void destroy() {
        // Runs only after a successful init; resetting mIsInit lets init run again.
        if (true == mIsInit) {
            OpenGlUtils.checkGlError(TAG + " destroy begin");

            if (mFilterID != 0) {
                // The native template is stopped before its filter is destroyed.
                stop();
                mMediaEffectAPI.destroyFilter(mFilterID);
                mFilterID = 0;
            }

            // A texture whose ID is -1 is neither deleted nor cleared from the field.
            if (mTextureInfo != null) {
                if (mTextureInfo.mTextureID != -1) {
                    OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
                    mTextureInfo = null;
                }
            }

            if (mTextureInfo1 != null) {
                if (mTextureInfo1.mTextureID != -1) {
                    OpenGlUtils.deleteTexture(mTextureInfo1.mTextureID);
                    mTextureInfo1 = null;
                }
            }

            OpenGlUtils.releaseFrameBuffer(mFbo, 1);
            if (mCanvasRender != null) {
                mCanvasRender.destroy();
                mCanvasRender = null;
            }

            if (mCoverImage != null) {
                mCoverImage.recycle();
                mCoverImage = null;
            }

            mIsInit = false;
            OpenGlUtils.checkGlError(TAG + " destroy end");
            Log.i(TAG, "destroy");
        }
    }

    @Override
    public void init(int nTextureWidth, int nTextureHeight, MediaEffectAPI mediaEffectAPI) {
        // Does nothing when the API is null or the filter is already initialized, so a second init
        // without destroy keeps the existing resources.
        if (null != mediaEffectAPI && false == mIsInit) {
            mMediaEffectAPI = mediaEffectAPI;

            FilterInitParam filterInitParam = new FilterInitParam();
            filterInitParam.nTextureWidth = nTextureWidth;
            filterInitParam.nTextureHeight = nTextureHeight;

            // The native filter gets the input texture size, while both textures below use the
            // constructor's output size.
            mFilterID = mMediaEffectAPI.createFilter(28, filterInitParam);
            mTextureInfo = new TextureInfo();
            mTextureInfo.mTextureID = OpenGlUtils.createTexture(mOutputWidth, mOutputHeight);
            mTextureInfo.mTextureWidth = mOutputWidth;
            mTextureInfo.mTextureHeight = mOutputHeight;

            mTextureInfo1 = new TextureInfo();
            mTextureInfo1.mTextureID = OpenGlUtils.createTexture(mOutputWidth, mOutputHeight);
            mTextureInfo1.mTextureWidth = mOutputWidth;
            mTextureInfo1.mTextureHeight = mOutputHeight;

            OpenGlUtils.createFrameBuffer(mFbo, 1);
            mIsInit = true;
            Log.i(TAG, "init textureWidth=" + nTextureWidth + " textureHeight=" + nTextureHeight + " mediaEffectAPI=" + mediaEffectAPI);
        }
    }

    @Override
    public void pause() {
        // mIsPause changes before the native call; processData reads it to decide whether
        // timestamps advance.
        mIsPause = true;
        Pause(mMediaEffectAPI.getEngine(), mFilterID);
    }

    @Override
    public void play() {
        mIsPause = false;
        Play(mMediaEffectAPI.getEngine(), mFilterID);
    }

    @Override
    public void processData(MediaData mediaData) {
        // Frames pass through unchanged until both init and updateParam have run.
        if (false == mIsInit) {
            return;
        }

        if (null == mediaData) {
            return;
        }

        if (false == mParamIsSet) {
            return;
        }

        // Timestamps advance while playing, or once after a parameter update even when paused.
        if (false == mIsPause || true == mIsAEParamDirty) {
            if (1 == mTimestampModel) {
                mTimestamp = mediaData.mExtAudioTimeStampMs + mTimestampOffset;
            } else if (2 == mTimestampModel) {
                mTimestamp = mediaData.mTimestampMs + mTimestampOffset;
            } else {
                if (mTimestampSmooth != null) {
                    mTimestamp = mTimestampSmooth.getSmoothAudioTimestamp(mIsPause);
                }
            }
            mAnimationTimestamp += 40;
            mIsAEParamDirty = false;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");

        if (((EffectTemplateGroupParam)mBaseParam).isOpenAudioVisual) {
            if (mCanvasRender != null) {
                // The spectrum texture is rebuilt from this frame's FFT data before rendering, so
                // the Render call below uses it.
                TextureInfo information = mCanvasRender.render(mediaData.mTimestampMs, mediaData.fftData);
                SetSpectrumTexture(information.mTextureID,  information.mTextureWidth, information.mTextureHeight, false);
            }
        }

        // The sync time reaches the native side before this frame's Render.
        SetSyncTime(mMediaEffectAPI.getEngine(), mFilterID, mTimestamp);
        Render(mMediaEffectAPI.getEngine(), mFilterID, mTextureInfo.mTextureID, mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, mAnimationTimestamp);
        // Copying with the up-down vertex buffer flips the render vertically into mTextureInfo1;
        // the unflipped image stays in mTextureInfo.
        mMediaEffectContext.copyTexture(mTextureInfo.mTextureID, mTextureInfo1.mTextureID, 0, 0, mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN);

        // From here on MediaData refers to the filter-owned copy, so downstream stages see the
        // template output instead of the incoming texture.
        mediaData.mTextureId = mTextureInfo1.mTextureID;
        mediaData.mWidth = mTextureInfo1.mTextureWidth;
        mediaData.mHeight = mTextureInfo1.mTextureHeight;

        // The saved frame is read from the unflipped mTextureInfo and delivered with the sync
        // timestamp; clearing the flag limits delivery to one frame per listener assignment.
        if (true == mIsFrameShouldSave) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mTextureInfo.mTextureID, 0);
            Bitmap frameBitmap = OpenGlUtils.saveFrameBufferToBitmap(mFbo[0], 0, 0, mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            mITemplateListener.onFrameArrive(frameBitmap, mTimestamp);
            mIsFrameShouldSave = false;
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void setITemplateListener(ITemplateListener iTemplateListener) {
        mITemplateListener = iTemplateListener;
        // Attaching a listener requests the next rendered frame; passing null cancels a pending
        // request.
        if (mITemplateListener != null) {
            mIsFrameShouldSave = true;
        } else {
            mIsFrameShouldSave = false;
        }
    }

    @Override
    public void setOnTemplateStateListener(OnTemplateStateListener listener) {
        mOnTemplateStateListener = listener;
    }

    public void setPlaybackTimeRange(long nPlaybackStartTimeInMs, long nPlaybackDuration) {
        // Reload follows so that the native template picks up the new range.
        SetPlaybackTimeRange(mMediaEffectAPI.getEngine(), mFilterID, nPlaybackStartTimeInMs, nPlaybackDuration);
        Reload();
    }

    public void stop() {
        Stop(mMediaEffectAPI.getEngine(), mFilterID);
    }

    @Override
    public void updateParam(BaseParam param) {
        // The param must be an EffectTemplateGroupParam; a null param changes nothing.
        if (null != param) {
            ((EffectTemplateGroupParam) mBaseParam).copyValueFrom((EffectTemplateGroupParam) param);
            mTimestampOffset = ((EffectTemplateGroupParam) mBaseParam).audioTimestampOffset;
            // When only the time range changes, template preparation is skipped; only the range,
            // play state and listener steps below run.
            if (!((EffectTemplateGroupParam) mBaseParam).isOnlyUpdateTimeRange) {
                int cdColor = getCDColor(ImageUtil.getImageMainColor2(((EffectTemplateGroupParam) mBaseParam).effectMusicParams.mConverImage));
                ((EffectTemplateGroupParam) mBaseParam).effectMusicParams.mCoverMainColor = ((cdColor << 0x8) | 0xFF);
                if (mCoverImage != null) {
                    mCoverImage.recycle();
                }
                // The copy is immutable and owned by this filter; the param now refers to it
                // instead of the caller's bitmap.
                mCoverImage = ((EffectTemplateGroupParam) mBaseParam).effectMusicParams.mConverImage.copy(Bitmap.Config.ARGB_8888, false);
                ((EffectTemplateGroupParam) mBaseParam).effectMusicParams.mConverImage = mCoverImage;
                // The template is stopped before new template and music data are loaded.
                stop();
                PrepareTemplate(mMediaEffectAPI.getEngine(), mFilterID, ((EffectTemplateGroupParam) mBaseParam).effectTemplateParams);
                PrepareMusicInfo(mMediaEffectAPI.getEngine(), mFilterID, ((EffectTemplateGroupParam) mBaseParam).effectMusicParams);
                // Watermark visibility and logo size go to the native side as named entries.
                ParamEntry paramTable[] = new ParamEntry[3];
                paramTable[0] = new ParamEntry("ShowKGLogo", ((EffectTemplateGroupParam) mBaseParam).isShowWatermark);
                paramTable[1] = new ParamEntry("KGLogoWidth", ((EffectTemplateGroupParam) mBaseParam).logoWidth);
                paramTable[2] = new ParamEntry("KGLogoHeight", ((EffectTemplateGroupParam) mBaseParam).logoHeight);
                SetParams(paramTable);

                if (((EffectTemplateGroupParam) mBaseParam).isOpenAudioVisual) {
                    // The canvas is created on first use and then reused; its cover color and
                    // shader entity are refreshed on each full update that enables audio visuals.
                    if (mCanvasRender == null) {
                        mCanvasRender = new CanvasRender(mCanvasWidth, mCanvasHeight);
                    }
                    mCanvasRender.setCoverPictureColor(cdColor);
                    mCanvasRender.setCustomShaderEntity(((EffectTemplateGroupParam) mBaseParam).colorShadeEntity);
                }
            }
            // Runs on every update and reloads the template, after which the current play or pause
            // state is reapplied to the native side.
            setPlaybackTimeRange(((EffectTemplateGroupParam) mBaseParam).start, ((EffectTemplateGroupParam) mBaseParam).duration);
            if (!mIsPause) {
                play();
            } else {
                pause();
            }

            if (mOnTemplateStateListener != null) {
                mOnTemplateStateListener.OnTemplateTypeChange(2);
            }

            // Opens the processData gate and forces one timestamp refresh on the next frame.
            mParamIsSet = true;
            mIsAEParamDirty = true;
        }
    }
}
