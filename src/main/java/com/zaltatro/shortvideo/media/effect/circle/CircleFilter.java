/*
 * Renders effect frames on the GL thread: after init and updateParam, each processData call draws
 * into an offscreen 720x960 texture and hands that texture back in the MediaData. In circle mode
 * it layers a blurred background, the audio-visual circle, the AE engine's Krc texture and the
 * text nodes; in video mode it lays the AE output over a copy of the input frame. The frame's
 * timestamp comes from the smoother or from the frame, as set by SetTimestampModel. Every pass
 * shares one FBO and two textures, and a template listener can ask for a single captured frame as
 * a bitmap.
 */
package com.zaltatro.shortvideo.media.effect.circle;

import pritalia.Engine.SVAEEngineWrapper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.audiovisualizerlib.effect.blurback.BlurBackFilter;
import com.zaltatro.audiovisualizerlib.effect.blurback.BlurBackParam;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateBase;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateListener;
import com.zaltatro.shortvideo.media.effect.templateadapter.OnTemplateStateListener;
import com.zaltatro.shortvideo.media.effect.templateadapter.TimestampSmooth;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import app.gl.filter.AudioVisualFilter;

import util.animation.LongValue;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.FloatBuffer;

public class CircleFilter extends BaseFilter implements ITemplateBase {
    private final String TAG = CircleFilter.class.getSimpleName();
    /**
     * Program handle and attribute and uniform locations are filled by init and used by krcBlend.
     */
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;
    private int mGLUniformTexture;
    private int mGLUniformAlpha;

    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    public static final String FRAGMENT_SHADER = ""
            + "precision mediump float; \n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float alpha;\n"
            + "void main()\n"
            + "{\n"
            + "     vec4 color = texture2D(inputImageTexture, textureCoordinate); \n"
            + "     gl_FragColor = vec4(color.rgb * alpha, color.a * alpha); \n"
            + "}";

    private AudioVisualFilter mAudioVisualFilter = null;
    private long mTimestampOffset = 0;
    private BlurBackFilter mBlurBackFilter = null;
    private SVAEEngineWrapper mSvAEEngineWrapper = null;

    private FloatBuffer mVertexCoordBuffer;
    /**
     * Result of initWithJSON; the AE pass runs only when it is 0, and the starting -1 skips it
     * until updateParam has run.
     */
    private int mIsJsonInit = -1;
    private CircleTextParam[] mCircleTextParams = null;
    /**
     * 0 uses the smoothed audio timestamp, 1 the frame's external audio timestamp, 2 the frame
     * timestamp; see processData.
     */
    private int mTimestampModel = 0;

    private ITemplateListener mITemplateListener = null;
    /**
     * Set by a non-null template listener and cleared once a frame has been captured.
     */
    private boolean mIsFrameShouldSave = false;
    private MediaEffectContext mMediaEffectContext = null;
    private TimestampSmooth mTimestampSmooth = null;
    private int[] mFbo = new int[1];
    /**
     * Index 0 is the render target returned by processData; index 1 holds the copy read back for a
     * captured frame.
     */
    private int[] mTextures = new int[2];
    /**
     * Starts true, so the timestamp stays put until play is called, apart from the one refresh
     * after updateParam.
     */
    private boolean mIsPause = true;
    /**
     * Set by updateParam so the next processData refreshes mTimestamp even while paused.
     */
    private boolean mIsAEParamDirty = false;
    private long mTimestamp = 0;
    private OnTemplateStateListener mOnTemplateStateListener = null;

    public CircleFilter(MediaEffectContext ctx, TimestampSmooth smooth) {
        super();
        mFilterType = FilterCommon.FILTER_TYPE_CIRCLE;
        mBaseParam = new CircleParam();
        mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
        mMediaEffectContext = ctx;
        mTimestampSmooth = smooth;
    }

    @Override
    public void SetTimestampModel(int timestampModel) {
        mTimestampModel = timestampModel;
    }

    @Override
    public void destroy() {
        // Does nothing unless init completed; afterwards both init and updateParam must run again,
        // because mParamIsSet is cleared.
        if (!mIsInit) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " destroy begin");
        if (null != mAudioVisualFilter) {
            mAudioVisualFilter.disableFilter();
            mAudioVisualFilter = null;
        }

        if (null != mBlurBackFilter) {
            mBlurBackFilter.disableFilter();
            mBlurBackFilter = null;
        }

        if (null != mSvAEEngineWrapper) {
            mSvAEEngineWrapper.destory();
            mSvAEEngineWrapper = null;
        }

        if (null != mCircleTextParams) {
            for (int i = 0; i < mCircleTextParams.length; i++) {
                mCircleTextParams[i].destroy();
            }
            mCircleTextParams = null;
        }

        // The FBO and texture arrays are replaced with fresh arrays after release, so a later init
        // on this instance can allocate them again.
        GLES20.glDeleteProgram(mGLProgId);

        if (null != mFbo) {
            OpenGlUtils.releaseFrameBuffer(mFbo, 1);
            mFbo = new int[1];
        }

        if (null != mTextures && mTextures[0] != -1) {
            OpenGlUtils.deleteTexture(mTextures[0]);
        }

        if (null != mTextures && mTextures[1] != -1) {
            OpenGlUtils.deleteTexture(mTextures[1]);
        }
        mTextures = new int[2];
        mParamIsSet = false;
        mIsInit = false;
        OpenGlUtils.checkGlError(TAG + " destroy end");
        Log.i(TAG, "destroy");
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        if (mIsInit) {
            return;
        }

        // Invalid sizes or a null API leave the filter uninitialised, so processData keeps
        // returning early.
        if (textureWidth <= 0 || textureHeight <= 0 || null == mediaEffectAPI) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " init begin");

        // The passed sizes are only validated; every texture, viewport and output size uses this
        // fixed 720x960.
        mTextureWidth = 720;
        mTextureHeight = 960;

        mMediaEffectAPI = mediaEffectAPI;
        mAudioVisualFilter = new AudioVisualFilter();
        mAudioVisualFilter.enableFilter();

        mBlurBackFilter = new BlurBackFilter();
        mBlurBackFilter.setSize(mTextureWidth, mTextureHeight);
        mBlurBackFilter.enableFilter();

        mSvAEEngineWrapper = new SVAEEngineWrapper();

        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId,
                "position");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId,
                "inputTextureCoordinate");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId,
                "inputImageTexture");
        mGLUniformAlpha = GLES20.glGetUniformLocation(mGLProgId,
                        "alpha");

        // One FBO serves all passes; each pass reattaches the texture it draws into.
        OpenGlUtils.createFrameBuffer(mFbo, 1);
        mTextures[0] = OpenGlUtils.createTexture(mTextureWidth, mTextureHeight);
        mTextures[1] = OpenGlUtils.createTexture(mTextureWidth, mTextureHeight);

        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
        Log.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight + " mediaEffectAPI=" + mediaEffectAPI);
    }

    @Override
    public void pause() {
        // The audio-visual filter is enabled while paused and disabled while playing; pause and
        // play dereference it without a check, so they need init to have run.
        mIsPause = true;
        mAudioVisualFilter.setEnabled(true);
    }

    @Override
    public void play() {
        mIsPause = false;
        mAudioVisualFilter.setEnabled(false);
    }

    @Override
    public void processData(MediaData data) {
        // Frames pass through untouched until init and updateParam have both succeeded.
        if (!mIsInit || null == data ||!mParamIsSet) {
            return;
        }

        if (!mIsPause || true == mIsAEParamDirty) {
            mTimestamp = mTimestampSmooth.getSmoothAudioTimestamp(mIsPause);
            // With model 2, a frame at 1000 ms and an offset of 200 gives 1200; the offset is
            // added only for models 1 and 2, not to the smoothed value.
            if (1 == mTimestampModel) {
                mTimestamp = data.mExtAudioTimeStampMs + mTimestampOffset;
            } else if (2 == mTimestampModel) {
                mTimestamp = data.mTimestampMs + mTimestampOffset;
            }
            mIsAEParamDirty = false;
        }

        int renderTexture = -1;
        if (CircleParam.TYPE_CIRCLE == ((CircleParam) mBaseParam).type) {
            renderTexture = renderInternalForCircle(mTimestamp, data.mTimestampMs, ((CircleParam) mBaseParam).krcTop, ((CircleParam) mBaseParam).krcScale);
        } else {
            // In video mode the input frame is copied through without AE output when the AE JSON
            // failed to load.
            renderTexture = renderInternalForVideo(mTimestamp, data.mTextureId);
        }

        // The caller gets this filter's own texture at 720x960 in place of its input texture.
        data.mTextureId = renderTexture;
        data.mWidth = mTextureWidth;
        data.mHeight = mTextureHeight;

        // Capture: the output is copied through VERTEXCOORD_BUFFER_UPDOWN into mTextures[1],
        // attached to the FBO and read back into a bitmap, then the flag is cleared so the
        // listener gets one frame each time it is set.
        if (true == mIsFrameShouldSave) {
            mMediaEffectContext.copyTexture(renderTexture, mTextures[1],0, 0, data.mWidth, data.mHeight,  OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mTextures[1], 0);
            Bitmap frameBitmap = OpenGlUtils.saveFrameBufferToBitmap(mFbo[0], 0, 0, data.mWidth, data.mHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            mITemplateListener.onFrameArrive(frameBitmap, mTimestamp);
            mIsFrameShouldSave = false;
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    public void setAnimationRangeAsyn(final float degree) {
        if (null != mAudioVisualFilter) {
            mAudioVisualFilter.setAlpha(degree);
        }
    }

    public void setBlendRgb(float[] blendRgb) {
        if (null != mAudioVisualFilter) {
            mAudioVisualFilter.setColorMatrix(blendRgb);
        }
    }

    public void setBrightnessRange(final float degree) {
        if (null != mAudioVisualFilter) {
            mAudioVisualFilter.setIntensity(degree);
        }
    }

    @Override
    public void setITemplateListener(ITemplateListener listener) {
        // A non-null listener requests one captured frame on the next processData; null cancels a
        // pending request.
        mITemplateListener = listener;

        if (null != mITemplateListener) {
            mIsFrameShouldSave = true;
        } else {
            mIsFrameShouldSave = false;
        }
    }

    @Override
    public void setOnTemplateStateListener(OnTemplateStateListener listener) {
        mOnTemplateStateListener = listener;
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        // Cleared first so processData skips frames while new values are applied; a null argument
        // leaves it false, stopping rendering until a non-null update arrives.
        mParamIsSet = false;
        if (null != baseParam) {
            ((CircleParam) mBaseParam).copyValueFrom((CircleParam) baseParam);

            // Circle-only setup; it uses the sub-filters without null checks, so init must have
            // run.
            if (CircleParam.TYPE_CIRCLE == ((CircleParam) mBaseParam).type) {
                mAudioVisualFilter.setFilterHandle(((CircleParam) mBaseParam).audioVisualParam);
                mAudioVisualFilter.setSize(mTextureWidth, mTextureHeight);
                mAudioVisualFilter.setOrientation(mFbo[0]);

                // The diameter in pixels is circleScale times the width: with 0.8 it is 576,
                // giving a viewport at x 72, y 960-192=768, size 576x576.
                int outCircleDiameter = (int) (mTextureWidth * ((CircleParam) mBaseParam).circleScale);
                mAudioVisualFilter.setViewport((mTextureWidth - outCircleDiameter) / 2,  mTextureHeight - (mTextureHeight - outCircleDiameter) / 2, outCircleDiameter, outCircleDiameter);
                setPeopleImagePath(((CircleParam) mBaseParam).peopleImagePath);

                CircleParam.TextNode[] textNodes = ((CircleParam) mBaseParam). textNodes;
                // Text renderers are built only on the first circle-mode update; later updates
                // keep the existing ones and their text.
                if (null == mCircleTextParams) {
                    mCircleTextParams = new CircleTextParam[textNodes.length];
                    for (int i  =0 ; i < textNodes.length; i++) {
                        mCircleTextParams[i] = new CircleTextParam();
                        mCircleTextParams[i].init();
                        mCircleTextParams[i].configPaint(60.0f, textNodes[i].typeface);
                        // top is a fraction of the height, so 0.25 places the node at 240 px.
                        mCircleTextParams[i].configRenderPos(textNodes[i].top * mTextureHeight, textNodes[i].scale, mTextureWidth, textNodes[i].alpha);
                        mCircleTextParams[i].updateText(textNodes[i].content);
                    }
                }
            }

            // The engine is re-initialised from the JSON path on every update, in both modes.
            mIsJsonInit = mSvAEEngineWrapper.initWithJSON(((CircleParam) mBaseParam).aeJsonPath);
            mSvAEEngineWrapper.updateKrcParam(((CircleParam) mBaseParam).svaeKrcParam);
            mTimestampOffset = ((CircleParam) mBaseParam).audioTimestampOffset;

            // Keeps the audio-visual filter's enabled state in step with pause and play.
            mAudioVisualFilter.setEnabled(mIsPause);
            if (null != mOnTemplateStateListener) {
                // Reports 2 for circle mode and 1 for video mode.
                mOnTemplateStateListener.OnTemplateTypeChange((CircleParam.TYPE_CIRCLE == ((CircleParam) mBaseParam).type) ? 2 : 1);
            }
            mParamIsSet = true;
            mIsAEParamDirty = true;
        }
    }

    /**
     * Draws texID as a quad over the bound framebuffer from a pixel rectangle: offsetX is the left
     * edge, offsetY the top edge measured from the bottom, and the quad extends width to the right
     * and height downward. Each edge maps to clip space as 2*p/size-1, so offsetX 0, width 720,
     * offsetY 960, height 960 give x -1..1 and y 1..-1.
     */
    private void krcBlend(int texID, float width, float height, float offsetX, float offsetY, float alpha) {
        GLES20.glUseProgram(mGLProgId);
        float x = (2 * offsetX / mTextureWidth - 1);
        float tx = (2 * (offsetX + width) / mTextureWidth - 1);
        float y = (2 * offsetY / mTextureHeight - 1);
        float ty = (2 * (offsetY - height) / mTextureHeight - 1);

        // Corners run bottom-left, bottom-right, top-left, top-right, the order a four-vertex
        // triangle strip needs.
        float[] vertexCoordTemp = {
                x,  ty, tx,  ty,
                x,  y, tx,  y
        };

        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, vertexCoordTemp);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        // bind the source texture to texture unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texID);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glUniform1f(mGLUniformAlpha, alpha);

        // The shader multiplies colour and alpha by alpha, so ONE and ONE_MINUS_SRC_ALPHA
        // composite premultiplied colour; alpha 0.5 halves both.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Builds the circle-mode frame in mTextures[0]: the blurred background, then the audio-visual
     * filter with the default framebuffer bound, then the Krc texture and each text node blended
     * on top, so later passes cover earlier ones.
     */
    private int renderInternalForCircle(long timestampMs, long timestampFrameMs, float krcTop, float krcScale) {
        OpenGlUtils.checkGlError(TAG + " renderInternalForCircle begin");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mTextures[0], 0);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);

        // Blur and audio-visual passes follow the frame timestamp; the Krc pass uses the selected
        // timestampMs.
        LongValue timestamp = new LongValue(timestampFrameMs);
        mBlurBackFilter.processData(timestamp);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        mAudioVisualFilter.processData(timestamp);

        //Krc
        if (0 == mIsJsonInit) {
            mSvAEEngineWrapper.updateWithTimestamp(timestampMs);
            int svaeTextureId = mSvAEEngineWrapper.getOutputTexture();
            int svaeWidth = mSvAEEngineWrapper.getContentWidth();
            int svaeHeight = mSvAEEngineWrapper.getContentHeight();

            // The Krc texture is drawn 1.15 times the frame width, centred, keeping its aspect
            // ratio: for 720 px that is 828 wide at offsetX -54, and 1000x200 content becomes
            // 165.6 px high. krcTop sets its top edge as a fraction of the height from the bottom.
            float drawKrcWidth = mTextureWidth * 1.15f;
            float drawKrcHeight = (drawKrcWidth / svaeWidth) * svaeHeight;
            float offsetX = (mTextureWidth - drawKrcWidth) / 2;
            float offsetY = mTextureHeight * krcTop;

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
            GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
            krcBlend(svaeTextureId, drawKrcWidth, drawKrcHeight, offsetX, offsetY, 1.0f);
        }

        //Text
        for (int i = 0; i < mCircleTextParams.length; i++) {
            int[] texID = new int[1];
            int[] offsetX = new int[1];
            int[] offsetY = new int[1];
            int[] textWidth = new int[1];
            int[] textHeight = new int[1];
            float[] alpha = new float[1];

            mCircleTextParams[i].getParam(texID, offsetX, offsetY, textWidth, textHeight, alpha);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
            GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
            krcBlend(texID[0], textWidth[0], textHeight[0], offsetX[0], offsetY[0], alpha[0]);
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        OpenGlUtils.checkGlError(TAG + " renderInternalForCircle end");
        return mTextures[0];
    }

    /**
     * Copies the input into mTextures[0] and, when the AE JSON loaded, blends the AE output over
     * the whole frame whatever its content size; offsetY equal to the height makes the quad span
     * the full frame.
     */
    private int renderInternalForVideo(long timestampMs, int inputTexture) {
        int resultTextureId = -1;
        if (0 == mIsJsonInit) {
            OpenGlUtils.checkGlError(TAG + " renderInternalForVideo begin");
            mSvAEEngineWrapper.updateWithTimestamp(timestampMs);
            int outTextrue = mSvAEEngineWrapper.getOutputTexture();

            mMediaEffectContext.copyTexture(inputTexture, mTextures[0],0, 0, mTextureWidth, mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mTextures[0], 0);
            GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
            krcBlend(outTextrue, mTextureWidth, mTextureHeight, 0, mTextureHeight, 1.0f);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            resultTextureId = mTextures[0];
            OpenGlUtils.checkGlError(TAG + " renderInternalForVideo end");
        } else {
            mMediaEffectContext.copyTexture(inputTexture, mTextures[0],0, 0, mTextureWidth, mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER);
            resultTextureId = mTextures[0];
        }
        return resultTextureId;
    }

    /**
     * Decodes the image file and passes it to the blur filter in mode 0; a missing file or an
     * undecodable image is logged and leaves the blur filter's image unchanged.
     */
    private void setPeopleImagePath(String filePath) {
        if (null != mBlurBackFilter) {
            BlurBackParam param = new BlurBackParam();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, "setPeopleImagePath new FileInputStream error:" + e.getMessage());
                return;
            }
            Bitmap bp;
            // The stream is closed whether or not decoding throws.
            try {
                bp = BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(null == bp){
                Log.e(TAG,"setPeopleImagePath BitmapFactory.decodeStream error path=" + filePath);
                return;
            }
            param.bitmap = bp;
            param.mode = 0;
            mBlurBackFilter.setFilterHandle(param);
            // The bitmap is recycled right after setFilterHandle, so BlurBackFilter must consume its
            // pixels during that call.
            param.bitmap.recycle();
        }
    }
}
