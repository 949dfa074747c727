/*
 * Runs a template animation engine as one stage of the filter chain. init needs a GL context; it
 * creates the engine wrapper, an input-copy texture and one framebuffer. updateParam needs init
 * first, because it calls that wrapper; it loads the JSON template, records the template's content
 * size and picks video or image input. processData works only after the template loaded
 * (initWithJSON returned 0) and params are set. For each frame it feeds the input, advances the
 * engine to a timestamp and copies the output into a texture this filter owns. It then rewrites
 * mediaData to that texture and may capture one frame for a listener.
 */
package com.zaltatro.shortvideo.media.effect.ae;

import pritalia.Engine.SVAEEngineWrapper;
import pritalia.State.SVAEAdditionImageRef;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateBase;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateListener;
import com.zaltatro.shortvideo.media.effect.templateadapter.OnTemplateStateListener;
import com.zaltatro.shortvideo.media.effect.templateadapter.TimestampSmooth;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class AEFilter extends BaseFilter implements ITemplateBase {
    private final String TAG = AEFilter.class.getSimpleName();
    private SVAEEngineWrapper mSvAEEngineWrapper = null;
    /**
     * Receives the engine output at the template content size; processData creates it lazily,
     * because that size is known only after updateParam.
     */
    private TextureInfo mTextureInfo1 = new TextureInfo();
    /**
     * Holds a copy of each incoming video frame at the init texture size; the engine reads it as
     * input texture.
     */
    private TextureInfo mTextureInfo2 = new TextureInfo();
    /**
     * Stays -1 until updateParam stores initWithJSON's result; processData runs only when it is 0.
     */
    private int mIsJsonInit = -1;
    private long mTimestampOffset = 0;
    private boolean mIsVideoInput = true;
    /**
     * 0 uses the smoothed audio clock; 1 uses the frame's external audio time plus offset; 2 uses
     * the frame time plus offset.
     */
    private int mTimestampModel = 0;
    private ITemplateListener mITemplateListener = null;
    /**
     * One-shot capture flag: set when a listener is attached, cleared after one frame is handed
     * over.
     */
    private boolean mIsFrameShouldSave = false;
    private MediaEffectContext mMediaEffectContext;
    private int[] mFbo = new int[1];
    private TimestampSmooth mTimestampSmooth = null;
    /**
     * Starts paused, so time does not advance until play is called, apart from the one forced
     * update below.
     */
    private boolean mIsPause = true;
    /**
     * Set by updateParam so the next frame computes a timestamp once, even while paused.
     */
    private boolean mIsAEParamDirty = false;
    private long mTimestamp = 0;
    private OnTemplateStateListener mOnTemplateStateListener = null;
    private int mContentWidth;
    private int mContentHeight;

    public AEFilter(MediaEffectContext context, TimestampSmooth mTimestampSmooth) {
        mFilterType = FilterCommon.FILTER_TYPE_AE;
        this.mMediaEffectContext = context;
        // updateParam copies each new parameter set into this private AEParam.
        mBaseParam = new AEParam();
        this.mTimestampSmooth = mTimestampSmooth;
    }

    @Override
    public void SetTimestampModel(int model) {
        mTimestampModel = model;
    }

    @Override
    public void destroy() {
        // Runs only after a successful init, so calling it twice is harmless.
        if (true == mIsInit) {
            OpenGlUtils.checkGlError(TAG + " destroy begin");
            if (null != mSvAEEngineWrapper) {
                mSvAEEngineWrapper.destory();
                mSvAEEngineWrapper = null;
            }
            if (null != mTextureInfo1) {
                if (-1 != mTextureInfo1.mTextureID) {
                    OpenGlUtils.deleteTexture(mTextureInfo1.mTextureID);
                    // Resetting to -1 makes processData create the output texture again after a
                    // later init.
                    mTextureInfo1.mTextureID = -1;
                }
            }
            if (null != mTextureInfo2) {
                if (-1 != mTextureInfo2.mTextureID) {
                    OpenGlUtils.deleteTexture(mTextureInfo2.mTextureID);
                    mTextureInfo2.mTextureID = -1;
                }
            }
            OpenGlUtils.releaseFrameBuffer(mFbo, 1);
            // Clearing this means updateParam must run again after re-init before frames are
            // processed.
            mParamIsSet = false;
            mIsInit = false;
            OpenGlUtils.checkGlError(TAG + " destroy end");
            Log.i(TAG, "destroy");

        }
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        // A repeated init, zero sizes or a null API are ignored and leave the filter
        // uninitialised.
        if (!mIsInit && textureWidth > 0 && textureHeight > 0 && mediaEffectAPI != null) {
            OpenGlUtils.checkGlError(TAG + " init begin");
            this.mTextureWidth = textureWidth;
            this.mTextureHeight = textureHeight;
            this.mMediaEffectAPI = mediaEffectAPI;
            mSvAEEngineWrapper = new SVAEEngineWrapper();
            mTextureInfo2.mTextureID = OpenGlUtils.createTexture(mTextureWidth, mTextureHeight);
            mTextureInfo2.mTextureWidth = mTextureWidth;
            mTextureInfo2.mTextureHeight = mTextureHeight;
            OpenGlUtils.createFrameBuffer(mFbo, 1);
            mIsInit = true;
            OpenGlUtils.checkGlError(TAG + " init end");
            Log.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight + " mediaEffectAPI=" + mediaEffectAPI);
        }
    }

    @Override
    public void pause() {
        mIsPause = true;
    }

    @Override
    public void play() {
        mIsPause = false;
    }

    @Override
    public void processData(MediaData mediaData) {
        if (mIsInit && mediaData != null && mIsJsonInit == 0 && mParamIsSet) {
            OpenGlUtils.checkGlError(TAG + " processData begin");
            // Created on first use, and recreated when a new template changes the content size,
            // e.g. from 720x1280 to 1080x1080.
            if (-1 == mTextureInfo1.mTextureID) {
                mTextureInfo1.mTextureID = OpenGlUtils.createTexture(mContentWidth, mContentHeight);
                mTextureInfo1.mTextureWidth = mContentWidth;
                mTextureInfo1.mTextureHeight = mContentHeight;
            } else if (mTextureInfo1.mTextureWidth != mContentWidth || mTextureInfo1.mTextureHeight != mContentHeight) {
                OpenGlUtils.deleteTexture(mTextureInfo1.mTextureID);
                mTextureInfo1.mTextureID = OpenGlUtils.createTexture(mContentWidth, mContentHeight);
                mTextureInfo1.mTextureWidth = mContentWidth;
                mTextureInfo1.mTextureHeight = mContentHeight;
            }

            //1>Input
            if (mIsVideoInput) {
                // Only in video mode; image templates get their inputs once through
                // addInputImageRefs and receive no per-frame texture.
                mMediaEffectContext.copyTexture(mediaData.mTextureId, mTextureInfo2.mTextureID, 0, 0, mTextureWidth, mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN);
                mSvAEEngineWrapper.cleanInputImage(); // for video need clean first
                mSvAEEngineWrapper.addInputTexture(mTextureInfo2.mTextureID, mTextureWidth, mTextureHeight, GLES20.GL_RGBA);
            }
            //2>update
            if (!mIsPause || true == mIsAEParamDirty) {
                // The smoothed clock is read first, and models 1 and 2 then replace it; e.g. model
                // 2 with frame time 1000 ms and offset 200 gives 1200.
                mTimestamp = mTimestampSmooth.getSmoothAudioTimestamp(mIsPause);
                if (1 == mTimestampModel) {
                    mTimestamp = mediaData.mExtAudioTimeStampMs + mTimestampOffset;
                } else if (2 == mTimestampModel) {
                    mTimestamp = mediaData.mTimestampMs + mTimestampOffset;
                }
                mIsAEParamDirty = false;
            }
            // Called on every frame; while paused, mTimestamp is unchanged, so the engine renders
            // the same moment again.
            mSvAEEngineWrapper.updateWithTimestamp(mTimestamp);
            mMediaEffectContext.copyTexture(mSvAEEngineWrapper.getOutputTexture(), mTextureInfo1.mTextureID, 0, 0, mTextureInfo1.mTextureWidth, mTextureInfo1.mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN);
            // Later stages now see the content-sized texture instead of the input size.
            mediaData.mTextureId = mTextureInfo1.mTextureID;
            mediaData.mWidth = mTextureInfo1.mTextureWidth;
            mediaData.mHeight = mTextureInfo1.mTextureHeight;

            //3>Output ITemplateListener
            if (true == mIsFrameShouldSave) {
                // Attaches the engine output to the framebuffer to read it back, using the content
                // size of mTextureInfo1.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mSvAEEngineWrapper.getOutputTexture(), 0);
                Bitmap bitmap = OpenGlUtils.saveFrameBufferToBitmap(mFbo[0], 0, 0, mTextureInfo1.mTextureWidth, mTextureInfo1.mTextureHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                mITemplateListener.onFrameArrive(bitmap, mTimestamp);
                // Only one frame per setITemplateListener call is delivered.
                mIsFrameShouldSave = false;
            }
            OpenGlUtils.checkGlError(TAG + " processData end");
        }
    }

    @Override
    public void setITemplateListener(ITemplateListener l) {
        mITemplateListener = l;
        // Attaching a listener arms one capture on the next processed frame; null disarms it.
        if (mITemplateListener != null) {
            mIsFrameShouldSave = true;
        } else {
            mIsFrameShouldSave = false;
        }
    }

    @Override
    public void setOnTemplateStateListener(OnTemplateStateListener l) {
        mOnTemplateStateListener = l;
    }

    @Override
    public void updateParam(BaseParam param) {
        // Cleared first so processData skips frames while the engine reloads. param must be an
        // AEParam, or the casts throw.
        mParamIsSet = false;
        if (null != param) {
            ((AEParam) mBaseParam).copyValueFrom((AEParam) param);
            // Caches are emptied before the new template is loaded, so nothing from the previous
            // template is reused.
            mSvAEEngineWrapper.cleanAllCache();
            mSvAEEngineWrapper.cleanTextureCache();
            mIsJsonInit = mSvAEEngineWrapper.initWithJSON(((AEParam) mBaseParam).jsonPath);
            mSvAEEngineWrapper.updateKrcParam(((AEParam) mBaseParam).svaeKrcParam);
            // Read after initWithJSON, because the content size comes from the loaded template.
            mContentWidth = mSvAEEngineWrapper.getContentWidth();
            mContentHeight = mSvAEEngineWrapper.getContentHeight();
            // A non-empty image list switches to image mode; null or empty means video mode.
            if (null != ((AEParam) mBaseParam).imageRefs && ((AEParam) mBaseParam).imageRefs.size() > 0) {
                mSvAEEngineWrapper.addInputImageRefs(((AEParam) mBaseParam).imageRefs);
                mIsVideoInput = false;
            } else {
                mIsVideoInput = true;
            }
            if (null != ((AEParam) mBaseParam).config) {
                mSvAEEngineWrapper.updateConfig(((AEParam) mBaseParam).config);
                Log.i(TAG, "updateParam updateConfig _inputImageCacheSize=" + ((AEParam) mBaseParam).config._inputImageCacheSize);
            }
            mTimestampOffset = ((AEParam) mBaseParam).audioTimestampOffset;

            SVAEAdditionImageRef svaeAdditionImageRef = ((AEParam) mBaseParam).svaeAdditionImageRef;
            if (null != svaeAdditionImageRef) {
                mSvAEEngineWrapper.addUserDefineLayerImageRef2(svaeAdditionImageRef._refImageName, svaeAdditionImageRef._imagePath, svaeAdditionImageRef._fillMode.ordinal());
            }

            if (null != mOnTemplateStateListener) {
                // 1: video template, 2: picture template
                mOnTemplateStateListener.OnTemplateTypeChange(true == mIsVideoInput ? 1 : 2);
            }
            mParamIsSet = true;
            // Marks the new params so the next frame recomputes the timestamp even while paused.
            mIsAEParamDirty = true;
        }
    }
}
