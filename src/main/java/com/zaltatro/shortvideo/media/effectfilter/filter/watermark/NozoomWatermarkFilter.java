/*
 * Stamps one or more watermark images onto each video frame at their native pixel size.
 * updateParam copies the settings into the filter's own NozoomWatermarkParam and rebuilds a
 * per-entry TextureInfo array. When the param's surface size changes, it also recreates the
 * framebuffers, and init must have run so the shader program exists. processData copies the input
 * texture into framebuffer texture 0, draws each watermark whose source index and time window
 * match the frame, and hands that texture back through the MediaData. Watermark textures are
 * uploaded lazily on first use and deleted on the next update with a non-empty list, or on
 * destroy.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.watermark;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effectfilter.filter.BaseFilter;
import com.zaltatro.shortvideo.media.effectfilter.filter.MediaEffectContext;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.BaseParam;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * @Decription 不缩放水印
 */
public class NozoomWatermarkFilter extends BaseFilter {

    private final String TAG = NozoomWatermarkFilter.class.getSimpleName();

    /**
     * Program handle and the attribute and uniform locations looked up in init; watermarkProcess
     * relies on them.
     */
    private int mGLProgId;
    private int mGLUniformTexture;
    private FloatBuffer mVertexCoordBuffer;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;

    public static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";
    public static final String FRAGMENT_SHADER =
            "precision mediump float; \n" +
                    "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate); \n" +
                    "}";

    private MediaEffectContext mMediaEffectContext;

    /**
     * One slot per entry of the param list, matched by index; processData uploads a slot's texture
     * while its id is still -1.
     */
    private TextureInfo[] mWatermarkTextureInfoArray;
    /**
     * Surface size last taken from the param; it sizes the framebuffers and viewport, and a change
     * in it triggers framebuffer recreation in updateParam.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    public NozoomWatermarkFilter(MediaEffectContext mediaEffectContext) {
        // Its contents are overwritten with each watermark's quad in watermarkProcess.
        mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
        mMediaEffectContext = null;
        mWatermarkTextureInfoArray = null;
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;

        mFilterType = 117;
        mBaseParam = new NozoomWatermarkParam();
        mMediaEffectContext = mediaEffectContext;
    }

    /**
     * 检查信源索引
     * @param sourceIndexs 信源索引数组
     * @param srcIndex src信源索引
     * @return 是否在信源索引数组中
     */
    private boolean checkInSourceIndexs(int[] sourceIndexs, int srcIndex) {
        // Null or empty yields false; processData only calls this for a non-null array, so an
        // empty one excludes the entry from every source.
        if(sourceIndexs != null && sourceIndexs.length > 0) {
            for (int i = 0; i < sourceIndexs.length; ++i) {
                if(srcIndex == sourceIndexs[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkParam(NozoomWatermarkParam param) {
        // Old watermark textures are deleted before the array is rebuilt, so every accepted update
        // makes each watermark reload on its next eligible frame; a null or empty list returns
        // false and leaves the previous array in place.
        if (param.mNozoomWatermarkParamInternalList != null && param.mNozoomWatermarkParamInternalList.size() > 0) {
            releaseWatermarkTextureInfoArray();
            mWatermarkTextureInfoArray = new TextureInfo[param.mNozoomWatermarkParamInternalList.size()];
            for (int i = 0; i < param.mNozoomWatermarkParamInternalList.size(); i++) {
                TextureInfo textureInfo = new TextureInfo();
                mWatermarkTextureInfoArray[i] = textureInfo;
            }
            return true;
        }
        return false;
    }

    private void releaseWatermarkTextureInfoArray() {
        if (mWatermarkTextureInfoArray != null && mWatermarkTextureInfoArray.length > 0) {
            for (int i = 0; i < mWatermarkTextureInfoArray.length; i++) {
                // Slots still at -1 never got a GL texture, so only uploaded ones are deleted.
                if (mWatermarkTextureInfoArray[i] != null && mWatermarkTextureInfoArray[i].mTextureID != -1) {
                    OpenGlUtils.deleteTexture(mWatermarkTextureInfoArray[i].mTextureID);
                }
            }
            mWatermarkTextureInfoArray = null;
        }
    }

    private void watermarkProcess(int watermarkTextureId, float surfaceWidth, float surfaceHeight,
                                  float watermarkCenterX, float watermarkCenterY, int sfactor, int dfactor) {
        // bind fbo
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        // viewport
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        // use program
        GLES20.glUseProgram(mGLProgId);
        // vertex
        float left = (watermarkCenterX / mSurfaceWidth) * 2.0f - 1;
        float right = ((watermarkCenterX + surfaceWidth) / mSurfaceWidth) * 2.0f - 1;
        float top = (watermarkCenterY / mSurfaceHeight) * 2.0f - 1;
        float bottom = ((watermarkCenterY - surfaceHeight) / mSurfaceHeight) * 2.0f - 1;
        // Corner order for the 4-vertex triangle strip is bottom-left, bottom-right, top-left,
        // top-right; the texture coordinate buffer is read in the same order.
        float[] vertexCoord = { left, bottom, right, bottom, left, top, right, top };
        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, vertexCoord);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        // texture coord
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, watermarkTextureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        // blend
        GLES20.glEnable(GLES20.GL_BLEND);
        // Each entry's own factors composite the watermark over the frame already copied into the
        // framebuffer; blending is switched off again after the draw so other passes on this
        // context are unaffected.
        GLES20.glBlendFunc(sfactor, dfactor);
        // Draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // disable
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // unblend
        GLES20.glDisable(GLES20.GL_BLEND);
        // unbind fbo
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    //BaseFilter
    @Override
    public void destroy() {
        // Returns early when init has not run or destroy already ran.
        if (!mIsInit) {
            return;
        }

        GLES20.glDeleteProgram(mGLProgId);
        if(mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }
        releaseWatermarkTextureInfoArray();
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        // With the flag and cached size cleared, processData does nothing until updateParam is
        // called again, and that call recreates framebuffers when the param's size is non-zero.
        mParamIsSet = false;
        mIsInit = false;
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int width, int height) {
        // Non-positive sizes leave the filter uninitialised, so processData and destroy become
        // no-ops; framebuffers are not made here because they depend on the surface size from
        // updateParam.
        if(width > 0 && height > 0) {
            // texture size
            mTextureWidth = width;
            mTextureHeight = height;

            // init gl resource
            mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
            mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
            mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

            mIsInit = true;
            Log.i(TAG, "init textureWidth=" + mTextureWidth + " textureHeight=" + mTextureHeight);
        }
    }

    @Override
    public void processData(MediaData mediaData) {
        if(!mIsInit || mediaData == null) {
            return;
        }
        int textureId = mediaData.mTextureId;
        if(-1 == textureId) {
            return;
        }
        // Without valid params the input texture passes through untouched; this also covers an
        // earlier watermark load failure.
        if(!mParamIsSet) {
            return;
        }
        // copy textureId to fbo
        mMediaEffectContext.copyTexture(textureId, mFramebufferTextures[0], 0, 0,
                mSurfaceWidth, mSurfaceHeight, OpenGlUtils.VERTEXCOORD_BUFFER);

        // Entry i uses slot i of mWatermarkTextureInfoArray, which checkParam sized from this same
        // list.
        NozoomWatermarkParam param = (NozoomWatermarkParam) mBaseParam;
        for (int i = 0; i < param.mNozoomWatermarkParamInternalList.size(); i++) {
            // The values passed as watermarkCenterX/Y are the entry's left and top, which
            // watermarkProcess uses as the quad's left and top edges.
            float watermarkCenterX = param.mNozoomWatermarkParamInternalList.get(i).left;
            float watermarkCenterY = param.mNozoomWatermarkParamInternalList.get(i).top;
            String watermarkFilePath = param.mNozoomWatermarkParamInternalList.get(i).watermarkFilePath;
            Bitmap bitmap = param.mNozoomWatermarkParamInternalList.get(i).bitmap;
            int[] sourceIndexs = param.mNozoomWatermarkParamInternalList.get(i).sourceIndexs;
            long startPts = param.mNozoomWatermarkParamInternalList.get(i).mStartPts;
            long endPts = param.mNozoomWatermarkParamInternalList.get(i).mEndPts;

            int sfactor = param.mNozoomWatermarkParamInternalList.get(i).sfactor;
            int dfactor = param.mNozoomWatermarkParamInternalList.get(i).dfactor;
            // A null sourceIndexs applies the watermark to every source; otherwise the frame's
            // source index must be listed.
            if (sourceIndexs != null && !checkInSourceIndexs(sourceIndexs, mediaData.mSourceIndex)) {
                continue;
            }
            // Both bounds at -1 means always shown; if either is set, both are compared
            // inclusively, so with only start set the timestamp must also be at most -1. Example:
            // start 1000, end 3000 shows on frames stamped 1000 through 3000 ms.
            if (-1 != startPts || -1 != endPts) {
                if (mediaData.mTimestampMs >= startPts && mediaData.mTimestampMs <= endPts) {
                } else {
                    continue;
                }
            }
            TextureInfo textureInfo = mWatermarkTextureInfoArray[i];
            // The file path wins over the bitmap when both are given; a null or recycled bitmap
            // with no path counts as a failure.
            if (textureInfo.mTextureID == -1) {
                boolean bRet = false;
                if (watermarkFilePath != null) {
                    bRet = OpenGlUtils.loadTexture(watermarkFilePath, textureInfo);
                } else if (bitmap != null && !bitmap.isRecycled()) {
                    bRet = OpenGlUtils.loadTexture(bitmap, textureInfo, false);
                }
                // A failed upload stops the pass before mediaData is redirected, so this frame
                // goes out with no watermark at all, and clearing mParamIsSet skips later frames
                // until a new updateParam.
                if (!bRet) {
                    mParamIsSet = false;
                    return;
                }
            }
            watermarkProcess(textureInfo.mTextureID, textureInfo.mTextureWidth, textureInfo.mTextureHeight, watermarkCenterX, watermarkCenterY, sfactor, dfactor);
        }
        // The output is a framebuffer texture this filter releases in destroy or on a size change;
        // the next processData call replaces its contents.
        mediaData.mTextureId = mFramebufferTextures[0];
    }

    @Override
    public void updateParam(BaseParam param) {
        if(param == null) {
            return;
        }

        ((NozoomWatermarkParam) mBaseParam).copyValueFrom((NozoomWatermarkParam)param);

        // mParamIsSet follows each update, so an update with an empty list switches the filter off
        // even if earlier watermarks existed.
        mParamIsSet = checkParam((NozoomWatermarkParam) mBaseParam);

        // Framebuffers are rebuilt only on a size change, so updates that keep the size reuse
        // them.
        if(mSurfaceWidth != ((NozoomWatermarkParam) mBaseParam).mSurfaceWidth ||
                mSurfaceHeight != ((NozoomWatermarkParam) mBaseParam).mSurfaceHeight) {
            mSurfaceWidth = ((NozoomWatermarkParam) mBaseParam).mSurfaceWidth;
            mSurfaceHeight = ((NozoomWatermarkParam) mBaseParam).mSurfaceHeight;

            if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
                OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                mFBOLen = 0;
                mFramebuffers = null;
                mFramebufferTextures = null;
            }
            // create framebuffer
            if (mFramebuffers == null && mFramebufferTextures == null) {
                // Two framebuffers are allocated; processData and watermarkProcess render only
                // through index 0.
                mFBOLen = 2;
                mFramebuffers = new int[mFBOLen];
                mFramebufferTextures = new int[mFBOLen];
                OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
            }
        }
    }
}
