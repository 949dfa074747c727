/*
 * Draws timed lyric glyphs from a lyric texture atlas over a copy of each video frame, three times
 * with tinted colours and small random offsets, which gives a jittering, colour-split look.
 * updateParam must run first: it checks the parameters, records the surface size, builds the
 * LyricLoad and allocates the output texture. init compiles the shader program and framebuffer.
 * processData then copies the frame into the output texture, binds that texture to the framebuffer
 * and blends each pass over it through copyTexture. destroy frees the GL objects and zeroes the
 * stored size, so the next updateParam rebuilds everything.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.lyric;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effectfilter.TextureData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effectfilter.filter.BaseFilter;
import com.zaltatro.shortvideo.media.effectfilter.filter.MediaEffectContext;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.BaseParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.DynamicLyricParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.LyricAnalysisParam;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class DynamicLyricShakeFilter extends BaseFilter {
    private final String TAG = DynamicLyricShakeFilter.class.getSimpleName();

    /**
     * Positions go straight to gl_Position, so the quad corners built in renderOneRowLyric are
     * already clip-space values in the range -1 to 1.
     */
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * Only the sampled alpha is used: every covered texel takes the flat rgb uniform colour, with
     * its opacity scaled by the pass alpha.
     */
    public static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec3 rgb;\n" +
            "uniform float alpha;\n" +
            "void main()\n" +
            "{\n" +
            "     vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     gl_FragColor = vec4(rgb, alpha * color.a);\n" +
            "}";


    /**
     * Program and location handles are filled by init and are only valid on the GL thread that
     * called it.
     */
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mGLRgb;
    private int mGLAlpha;

    /**
     * Holds one colour and alpha per drawing pass; its index also selects the matching offset in
     * mDiffX and mDiffY.
     */
    private List<LyricShakeParam> mLyricShakeParamList = null;

    MediaEffectContext mMediaaEffectContext = null;
    private LyricLoad mLyricLoad = null;
    private int[] mFrameBuffer = new int[1];

    private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
    private FloatBuffer mTextureCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.TEXTURE_COORD);

    /**
     * Per-pass shift in clip space, refreshed in processData at most once per 100 ms of lyric
     * time.
     */
    private float[] mDiffX = new float[3];
    private float[] mDiffY = new float[3];

    /**
     * Last 50 ms time bucket for which offsets were generated; -1 means none, so the next bucket
     * always differs.
     */
    private long mFlag = -1;

    //歌词绘制时由参数直接传入
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private EGLContext mEglContext = null;

    /**
     * The output texture id starts at -1 and stays unallocated until updateParam learns the
     * surface size.
     */
    public DynamicLyricShakeFilter(MediaEffectContext inMediaEffectContex, EGLContext eglContext) {
        mFilterType = 31;
        mBaseParam = new DynamicLyricParam(-1);
        mMediaaEffectContext = inMediaEffectContex;
        mEglContext = eglContext;
        initShakeParam();
        mTextureDataOutput.textureID = -1;
    }

    /**
     * A zero offset is accepted, but a negative offset or a non-positive surface size is rejected,
     * which leaves the filter inactive.
     */
    private boolean checkParam(DynamicLyricParam param) {
        if (param.mLyricOffsetPts < 0) {
            return false;
        } else if (param.mSurfaceWidth <= 0) {
            return false;
        } else if (param.mSurfaceHeight <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Colour channels are given as byte values divided by 255, which puts them in the 0 to 1 range
     * the shader expects.
     */
    private void initShakeParam(){
        mLyricShakeParamList = new ArrayList<>();

        LyricShakeParam param1 = new LyricShakeParam();
        param1.rgb = new float[3];
        param1.rgb[0] = 1.0f;
        param1.rgb[1] = 1.0f;
        param1.rgb[2] = 1.0f;
        param1.alpha = 1.0f;
        LyricShakeParam param2 = new LyricShakeParam();
        param2.rgb = new float[3];
        param2.rgb[0] = 0xfd/255.0f;
        param2.rgb[1] = 0x2e/255.0f;
        param2.rgb[2] = 0x56/255.0f;
        param2.alpha = 0.8f;
        LyricShakeParam param3 = new LyricShakeParam();
        param3.rgb = new float[3];
        param3.rgb[0] = 0x25/255.0f;
        param3.rgb[1] = 0xf4/255.0f;
        param3.rgb[2] = 0xee/255.0f;
        param3.alpha = 0.8f;

        // Insertion order is draw order, so the opaque white pass is drawn last and lands on top
        // of the two translucent tinted passes.
        mLyricShakeParamList.add(param3);
        mLyricShakeParamList.add(param2);
        mLyricShakeParamList.add(param1);
    }

    /**
     * Draws one textured quad per word whose time window contains the given time, each shifted by
     * the same offset, into whatever framebuffer is currently bound.
     */
    private boolean renderOneRowLyric(long time, List<RowInfo> rowInfoList, int textureID, float[] rgb, float alpha, float diffX, float diffY){
        boolean result = true;
        float[] vertexCoord = new float[8];
        float[] textureCoord = new float[8];
        int count = rowInfoList.size();
        for (int i = 0; i < count; i++) {
            RowInfo rowInfo = rowInfoList.get(i);
            List<CoordInfo> wordInfoList = rowInfo.mCoordInfoList;
            for (int j = 0; j < wordInfoList.size(); j++) {
                CoordInfo coordInfo = wordInfoList.get(j);
                // Both window ends are inclusive: a word with start 1000 and end 1500 is drawn at
                // times 1000 and 1500.
                if (time < coordInfo.mStartTime || time > coordInfo.mEndTime) {
                    continue;
                }

                // Corner order is bottom-left, bottom-right, top-left, top-right, which matches
                // the four-vertex triangle strip drawn in copyTexture.
                vertexCoord[0] = coordInfo.mVertexCoordLeft + diffX;
                vertexCoord[1] = coordInfo.mVertexCoordDown + diffY;
                vertexCoord[2] = coordInfo.mVertexCoordRight + diffX;
                vertexCoord[3] = coordInfo.mVertexCoordDown + diffY;
                vertexCoord[4] = coordInfo.mVertexCoordLeft + diffX;
                vertexCoord[5] = coordInfo.mVertexCoordTop + diffY;
                vertexCoord[6] = coordInfo.mVertexCoordRight + diffX;
                vertexCoord[7] = coordInfo.mVertexCoordTop + diffY;

                // The bottom corners sample the atlas's top coordinate, so the glyph is flipped
                // vertically between atlas space and screen space.
                textureCoord[0] = coordInfo.mTextureCoordLeft;
                textureCoord[1] = coordInfo.mTextureCoordTop;
                textureCoord[2] = coordInfo.mTextureCoordRight;
                textureCoord[3] = coordInfo.mTextureCoordTop;
                textureCoord[4] = coordInfo.mTextureCoordLeft;
                textureCoord[5] = coordInfo.mTextureCoordDown;
                textureCoord[6] = coordInfo.mTextureCoordRight;
                textureCoord[7] = coordInfo.mTextureCoordDown;

                copyTexture(textureID, rgb, alpha, vertexCoord, textureCoord);
            }
        }
        return result;
    }

    /**
     * Draws one quad from the given texture using the shared coordinate buffers; it must run with
     * the lyric framebuffer bound and blending set, as processData arranges.
     */
    public void copyTexture(int textureID, float[] rgb, float alpha, float[] vertexCoord, float[] textureCoord){
        GLES20.glUseProgram(mGLProgId);
        // The viewport is reset on every draw because the surface size can change between
        // updateParam calls.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, vertexCoord);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);//启用顶点属性

        OpenGlUtils.updateFloatBuffer(mTextureCoordBuffer, textureCoord);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glUniform3fv(mGLRgb, 1, rgb, 0);
        GLES20.glUniform1f(mGLAlpha, alpha);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Attribute arrays and the texture binding are cleared after each draw so later GL users
        // do not inherit this filter's state.
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Does nothing unless init succeeded; zeroing the surface size forces the next updateParam to
     * recreate the lyric loader and the output texture.
     */
    @Override
    public void destroy() {
        if (!mIsInit) {
            return;
        }
        if(-1!=mTextureDataOutput.textureID){
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        if (null != mLyricLoad) {
            mLyricLoad.release();
            mLyricLoad = null;
        }

        GLES20.glDeleteProgram(mGLProgId);
        OpenGlUtils.releaseFrameBuffer(mFrameBuffer, mFrameBuffer.length);

        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mParamIsSet = false;
        mIsInit = false;
    }


    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    /**
     * The texture size is only checked and logged; drawing uses the surface size taken from the
     * parameters instead.
     */
    @Override
    public void init(int textureWidth, int textureHeight) {
        if (textureWidth <= 0 || textureHeight <= 0) {
            return;
        }
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");//返回名称为name的attribute变量的位置
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
        mGLRgb = GLES20.glGetUniformLocation(mGLProgId, "rgb");
        mGLAlpha = GLES20.glGetUniformLocation(mGLProgId, "alpha");
        OpenGlUtils.createFrameBuffer(mFrameBuffer, 1);
        mIsInit = true;
        Log.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
    }

    @Override
    public void processData(MediaData mediaData) {
        // The frame is passed through unchanged when the filter is not initialised, has no valid
        // parameters, or has no lyric loader.
        if (!mIsInit || mediaData == null || -1 == mediaData.mTextureId) {
            return;
        }
        if(!mParamIsSet){
            return;
        }

        if (null == mLyricLoad) {
            return;
        }

        DynamicLyricParam dynamicLyricParam = (DynamicLyricParam) mBaseParam;
        int lyricShowMode = dynamicLyricParam.mLyricShowMode;
        // The offset shifts frame time into lyric time, for example frame 2000 ms with offset 500
        // looks up lyrics at 2500 ms.
        long pts = mediaData.mTimestampMs + dynamicLyricParam.mLyricOffsetPts;
        LyricRenderRowInfo lyricRenderRowInfo = mLyricLoad.GetLyricRenderRowInfo(pts);
        // With no lyric at this time the bucket is reset, so offsets are regenerated as soon as
        // lyrics reappear.
        if (null == lyricRenderRowInfo) {
            mFlag = -1;
            return;
        }
        List<RowInfo> rowInfoList = lyricRenderRowInfo.rowInfoList;
        TextureInfo textureInfo = lyricRenderRowInfo.textureInfo;
        if (null == rowInfoList || rowInfoList.size() <= 0) {
            return;
        }

        // The frame is copied into the output texture first so that the lyric passes blend on top
        // of the picture rather than over an empty texture.
        mMediaaEffectContext.copyTexture(mediaData.mTextureId, mTextureDataOutput.textureID, 0, 0, mSurfaceWidth, mSurfaceHeight, OpenGlUtils.VERTEXCOORD_BUFFER);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], mTextureDataOutput.textureID);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);

        // Offsets change only when the 50 ms bucket changes and is even: times 1000 to 1049 give
        // bucket 20 and new offsets, 1050 to 1099 give bucket 21 and keep them, so a paused frame
        // keeps a steady position.
        long flag = pts / 50;
        // The first two passes can move up to about ±0.011 horizontally and ±0.0057 vertically in
        // clip space, which is about ±4 pixels across a 720-pixel width; the top pass moves less.
        if(flag != mFlag && 0 == flag%2){
            mDiffX[0] = ((float)Math.random() - 0.5f) * 0.0225f;
            mDiffY[0] = ((float)Math.random() - 0.5f) * 0.0114f;
            mDiffX[1] = ((float)Math.random() - 0.5f) * 0.0225f;
            mDiffY[1] = ((float)Math.random() - 0.5f) * 0.0114f;
            mDiffX[2] = ((float)Math.random() - 0.5f) * 0.015000001f;
            mDiffY[2] = ((float)Math.random() - 0.5f) * 0.0075999997f;
            mFlag = flag;
        }

        boolean result = true;
        // Relies on the shake list and the offset arrays both having three entries, in the same
        // order.
        for(int i=0;i<mLyricShakeParamList.size();i++){
            LyricShakeParam param = mLyricShakeParamList.get(i);
            result &= renderOneRowLyric(pts, rowInfoList, textureInfo.mTextureID, param.rgb, param.alpha, mDiffX[i], mDiffY[i]);
        }

        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Only when drawing succeeds does the frame point at the output texture; otherwise it
        // keeps the input texture.
        if (true == result) {
            mediaData.mTextureId = mTextureDataOutput.textureID;
        }
    }

    /**
     * Values are copied into the filter's own parameter object, so later changes to the caller's
     * object have no effect until the next call.
     */
    @Override
    public void updateParam(BaseParam param) {
        if (param != null) {
            ((DynamicLyricParam) mBaseParam).copyValueFrom((DynamicLyricParam) param);
            // Failing parameters clear the set flag but keep the old loader and output texture, so
            // a later valid call with the same size reuses them.
            if (!checkParam((DynamicLyricParam) mBaseParam)) {
                mParamIsSet = false;
                return;
            }
            // The loader and the output texture are rebuilt only when the surface size changes; a
            // call with the same size only updates the copied values and marks them set.
            if (mSurfaceWidth != ((DynamicLyricParam) mBaseParam).mSurfaceWidth || mSurfaceHeight != ((DynamicLyricParam) mBaseParam).mSurfaceHeight) {
                mSurfaceWidth = ((DynamicLyricParam)mBaseParam).mSurfaceWidth;
                mSurfaceHeight = ((DynamicLyricParam)mBaseParam).mSurfaceHeight;
                LyricAnalysisParam lyricAnalysisParam = ((DynamicLyricParam) mBaseParam).mLyricAnalysisParam;
                // A new loader is built only when words, start times and end times are all
                // present; otherwise any existing loader is kept.
                if (null != lyricAnalysisParam && null != lyricAnalysisParam.words && null != lyricAnalysisParam.startTimes
                        && null != lyricAnalysisParam.endTimes) {
                    if (null != mLyricLoad) {
                        mLyricLoad.release();
                    }
                    // The old loader is released before being replaced, because it owns its own GL
                    // resources.
                    mLyricLoad = new LyricLoad(lyricAnalysisParam);
                    DynamicLyricParam srcParam = (DynamicLyricParam) param;
                    mLyricLoad.setParam(srcParam.mLyricShowMode, srcParam.mTypefaceFilePath, srcParam.mMultiLineMode);
                    mLyricLoad.init(mEglContext, mSurfaceWidth, mSurfaceHeight);
                }

                // The output texture is reallocated at the new surface size, since copyTexture and
                // the framebuffer both draw at that size.
                if (-1 != mTextureDataOutput.textureID) {
                    OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
                    mTextureDataOutput.textureID = -1;
                }
                // Both input slots are cleared so that no texture sized for the previous surface
                // is read again.
                mTextureDataInput[0].textureID = -1;
                mTextureDataInput[0].data = null;
                mTextureDataInput[1].textureID = -1;
                mTextureDataInput[1].data = null;
                mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mSurfaceWidth, mSurfaceHeight);
                mTextureDataOutput.data = null;
            }
            mParamIsSet = true;
        }
    }
}
