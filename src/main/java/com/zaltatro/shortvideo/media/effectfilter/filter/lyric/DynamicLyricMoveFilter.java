/*
 * Draws time-synced lyric characters as textured quads over each video frame. init must first
 * build the shader program and framebuffer. updateParam copies and checks the lyric parameters,
 * and whenever the surface size changes it rebuilds the LyricLoad and a surface-sized output
 * texture. processData shifts the frame timestamp by the lyric offset, asks LyricLoad for the
 * current rows and their glyph texture, copies the input frame into the output texture, and then
 * alpha-blends each character whose time window contains that moment. The output texture then
 * replaces the frame's texture id, and destroy frees the GL objects and the LyricLoad.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.lyric;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effectfilter.filter.BaseFilter;
import com.zaltatro.shortvideo.media.effectfilter.filter.MediaEffectContext;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.BaseParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.DynamicLyricParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.LyricAnalysisParam;

import java.nio.FloatBuffer;
import java.util.List;

public class DynamicLyricMoveFilter extends BaseFilter {
    private final String TAG = DynamicLyricMoveFilter.class.getSimpleName();

    // 默认顶点着色器
    public static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    // 默认片段着色器
    public static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";

    private MediaEffectContext mMediaEffectContext = null;

    /**
     * Holds the glyph texture and per-character layout; it is rebuilt only in updateParam on a
     * size change, and processData does nothing while it is null.
     */
    private LyricLoad mLyricLoad = null;
    private int mGLProgId = 0;
    private int mGLUniformTexture = 0;
    private int mGLAttribPosition = 0;
    private int mGLAttribTextureCoordinate = 0;
    /**
     * Last applied surface size; it stays zero until a valid param arrives, so the first valid
     * updateParam always counts as a size change.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    /**
     * Reused for every quad: renderOneLyric overwrites these buffers with each character's
     * coordinates before drawing.
     */
    private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
    private FloatBuffer mTextureCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.TEXTURE_COORD);

    /**
     * Single framebuffer id, filled by init and attached to the output texture on each processData
     * call.
     */
    private int[] mFrameBuffer = new int[1];
    /**
     * Handed to LyricLoad.init whenever the loader is rebuilt.
     */
    private EGLContext mEglContext = null;

    public DynamicLyricMoveFilter(MediaEffectContext mediaEffectContext, EGLContext eglContext) {
        mFilterType = 30;
        mBaseParam = new DynamicLyricParam(-1);
        mMediaEffectContext = mediaEffectContext;
        mEglContext = eglContext;
        // -1 marks that no output texture exists yet; updateParam and destroy test for it before
        // deleting.
        mTextureDataOutput.textureID = -1;
    }

    private boolean checkParam(DynamicLyricParam param) {
        // The offset must be non-negative and both surface dimensions positive; a zero width, for
        // example, makes updateParam clear mParamIsSet, so processData passes frames through
        // untouched.
        return param.mLyricOffsetPts >= 0 && param.mSurfaceWidth > 0 && param.mSurfaceHeight > 0;
    }

    @Override
    public void init(int videoWidth, int videoHeight) {
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);

        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");

        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");

        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

        // Like every GL call here, this needs a current GL context; processData checks mIsInit
        // before using these ids.
        OpenGlUtils.createFrameBuffer(mFrameBuffer, 1);

        mIsInit = true;
    }

    @Override
    public void updateParam(BaseParam effectParam) {
        // A null param keeps all previous state, including mParamIsSet.
        if (null == effectParam) {
            return;
        }

        ((DynamicLyricParam)mBaseParam).copyValueFrom((DynamicLyricParam)effectParam);

        if (false == checkParam((DynamicLyricParam)mBaseParam)) {
            mParamIsSet = false;
            return;
        }

        // When the size is unchanged, the existing LyricLoad and output texture are kept, so new
        // words, show mode, typeface or multi-line mode take effect only together with a size
        // change.
        if (mSurfaceWidth != ((DynamicLyricParam)mBaseParam).mSurfaceWidth
                || mSurfaceHeight != ((DynamicLyricParam)mBaseParam).mSurfaceHeight) {
            mSurfaceWidth = ((DynamicLyricParam)mBaseParam).mSurfaceWidth;
            mSurfaceHeight = ((DynamicLyricParam)mBaseParam).mSurfaceHeight;
            // 重建LyricLoad
            LyricAnalysisParam lyricAnalysisParam = ((DynamicLyricParam)mBaseParam).mLyricAnalysisParam;
            // If any lyric array is missing, the previous LyricLoad (or null) stays in place,
            // while the output texture below is still resized.
            if (null != lyricAnalysisParam && null != lyricAnalysisParam.words
                    && null != lyricAnalysisParam.startTimes && null != lyricAnalysisParam.endTimes) {
                if (null != mLyricLoad) {
                    // The old loader is released before its replacement is created, so its
                    // resources are not left behind.
                    mLyricLoad.release();
                }
                mLyricLoad = new LyricLoad((LyricAnalysisParam)(lyricAnalysisParam));
                mLyricLoad.setParam(((DynamicLyricParam) effectParam).mLyricShowMode, ((DynamicLyricParam) effectParam).mTypefaceFilePath, ((DynamicLyricParam) effectParam).mMultiLineMode);
                mLyricLoad.init(mEglContext, mSurfaceWidth, mSurfaceHeight);
            }

            // The old texture has the previous size, so it is deleted before a new one of
            // mSurfaceWidth by mSurfaceHeight is allocated.
            if (mTextureDataOutput.textureID != -1) {
                OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
                mTextureDataOutput.textureID = -1;
            }
            mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D,
                    mSurfaceWidth, mSurfaceHeight);
            mTextureDataOutput.data = null;

            Log.i(TAG, "updateParam mSurfaceWidth=" + mSurfaceWidth + " mSurfaceHeight=" + mSurfaceHeight);
        }

        mParamIsSet = true;
    }

    /**
     * Draws one textured quad into whichever framebuffer is bound: four tightly packed vertices of
     * two floats each, drawn as a triangle strip that samples textureID on unit 0.
     */
    private void renderOneLyric(float[] vertexCoor, float[] textureCoor, int textureID) {
        // 使用shader
        GLES20.glUseProgram(mGLProgId);
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        // 绑定顶点坐标
        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, vertexCoor);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        // 绑定纹理坐标
        OpenGlUtils.updateFloatBuffer(mTextureCoordBuffer, textureCoor);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        // 绑定纹理ID
        // 激活纹理单元0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定纹理ID到纹理单元
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        // 绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        // Leaves no texture bound on unit 0 after the draw.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Walks every character of every row and draws only those whose window from mStartTime to
     * mEndTime, both ends inclusive, contains nowTime; DynamicLyricTools.curveDeal turns the base
     * coordinates into animated ones.
     */
    private boolean renderOneRowLyric(long nowTime, List<RowInfo> rowInfoList, List<CurveType> curveTypeList,
                                      float duration, int textureID, int lyricShowMode) {
        int rowSize = rowInfoList.size();
        // 曲线进度, 未更新时沿用上一次的值
        float curProcess = -1.0F;
        // 遍历处理每一行歌词
        for (int i = 0; i < rowSize; i++)
        {
            List<CoordInfo> coordInfoList = rowInfoList.get(i).mCoordInfoList;
            int charSize = coordInfoList.size();

            for( int j = 0; j < charSize; j++) {
                CoordInfo coordInfo = coordInfoList.get(j);
                // Reset for each character and stays -1 when neither the enter nor the exit phase
                // applies, while curProcess keeps its last value.
                int curveType = -1;
                // 若在当前时间范围内,则继续处理
                if (nowTime >= coordInfo.mStartTime && nowTime <= coordInfo.mEndTime) {
                    float elapsed = nowTime - coordInfo.mStartTime;
                    // 判断曲线类型: 列表大小为2时只处理进入阶段, 列表大小为3时处理进入和退出阶段
                    if (null != curveTypeList) {
                        if (2 == curveTypeList.size()) {
                            // Enter phase example: with enterTime 300 and elapsed 150, curveType
                            // becomes 3 and the progress is 150 / 300 = 0.5.
                            if (elapsed <= DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].enterTime) {
                                curveType = 3;
                                curProcess = elapsed / DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].enterTime;
                            }
                        } else if (3 == curveTypeList.size()) {
                            if (elapsed <= DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].enterTime) {
                                curveType = 3;
                                curProcess = elapsed / DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].enterTime;
                            } else if (elapsed > duration - DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].outTime) {
                                curveType = 4;
                                curProcess = (elapsed - (duration - DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].outTime)) / DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].outTime;
                            }
                        }
                    }

                    CoordInfo coordInfoTmp = DynamicLyricTools.curveDeal(coordInfo, j, charSize, curveTypeList, curProcess,
                            curveType, lyricShowMode);

                    // The strip order bottom-left, bottom-right, top-left, top-right yields two
                    // triangles that cover the quad.
                    float vertices[] = {
                            coordInfoTmp.mVertexCoordLeft, coordInfoTmp.mVertexCoordDown,      //0.0f, 0.0f,
                            coordInfoTmp.mVertexCoordRight, coordInfoTmp.mVertexCoordDown,     //1.0f, 0.0f,
                            coordInfoTmp.mVertexCoordLeft, coordInfoTmp.mVertexCoordTop,       //0.0f, 1.0f,
                            coordInfoTmp.mVertexCoordRight, coordInfoTmp.mVertexCoordTop       //1.0f, 1.0f
                    };

                    // Bottom vertices take mTextureCoordTop and top vertices take
                    // mTextureCoordDown, so the texture is mapped vertically reversed relative to
                    // the vertex names.
                    float textureCoords[] = {
                            coordInfoTmp.mTextureCoordLeft, coordInfoTmp.mTextureCoordTop,      //0.0f, 0.0f,
                            coordInfoTmp.mTextureCoordRight, coordInfoTmp.mTextureCoordTop,     //1.0f, 0.0f,
                            coordInfoTmp.mTextureCoordLeft, coordInfoTmp.mTextureCoordDown,     //0.0f, 1.0f,
                            coordInfoTmp.mTextureCoordRight, coordInfoTmp.mTextureCoordDown     //1.0f, 1.0f
                    };

                    renderOneLyric(vertices, textureCoords, textureID);
                }
            }
        }
        // Always true, so processData hands on the output texture once drawing has started.
        return true;
    }

    @Override
    public void processData(MediaData mediaData) {
        // Any unmet precondition returns without touching mediaData, so the frame passes through
        // unchanged.
        if (false == mIsInit || null == mediaData || -1 == mediaData.mTextureId || false == mParamIsSet ||
                null == mLyricLoad) {
            return;
        }

        int selfW = mSurfaceWidth;
        int selfH = mSurfaceHeight;

        int lyricShowMode = ((DynamicLyricParam)mBaseParam).mLyricShowMode;
        // Shifts frame time into lyric time: a timestamp of 5000 ms with an offset of 200 looks up
        // lyrics at 5200 ms.
        long nowTime = mediaData.mTimestampMs + ((DynamicLyricParam) mBaseParam).mLyricOffsetPts;
        // 获取当前歌词行渲染信息
        LyricRenderRowInfo lyricRenderRowInfo = mLyricLoad.GetLyricRenderRowInfo(nowTime);
        if (null == lyricRenderRowInfo) {
            return;
        }
        List<RowInfo> rowInfoList = lyricRenderRowInfo.rowInfoList;
        List<CurveType> curveTypeList = lyricRenderRowInfo.curveTypeList;
        float duration = lyricRenderRowInfo.endTime - lyricRenderRowInfo.startTime;
        TextureInfo textureInfo = lyricRenderRowInfo.textureInfo;

        // With no rows there is nothing to draw, so the input texture remains the frame's output.
        if (null == rowInfoList || rowInfoList.size() <= 0) {
            return;
        }

        // The frame is copied first so the lyric quads are blended on top of it instead of
        // replacing it.
        mMediaEffectContext.copyTexture(mediaData.mTextureId, mTextureDataOutput.textureID, 0,
                0, selfW, selfH, OpenGlUtils.VERTEXCOORD_BUFFER);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard over blending: a glyph pixel with alpha 0.25 contributes 25 percent of its
        // color and keeps 75 percent of the frame beneath it.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Attaching the output texture makes every draw in renderOneRowLyric land in it.
        OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], mTextureDataOutput.textureID);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);

        // 渲染操作
        boolean result = renderOneRowLyric(nowTime, rowInfoList, curveTypeList, duration, textureInfo.mTextureID,
                lyricShowMode);

        GLES20.glDisable(GLES20.GL_BLEND);
        // 恢复状态
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        if (true == result) {
            // Later filters read the lyric frame from this filter's texture, which stays owned
            // here and is freed on a resize or in destroy.
            mediaData.mTextureId = mTextureDataOutput.textureID;
        }
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void destroy() {
        // Nothing was created before init, so there is nothing to free.
        if (false == mIsInit) {
            return;
        }

        if (mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        if (null != mLyricLoad) {
            mLyricLoad.release();
            mLyricLoad = null;
        }

        GLES20.glDeleteProgram(mGLProgId);

        OpenGlUtils.releaseFrameBuffer(mFrameBuffer, 1);

        // Zeroing the size makes the next valid updateParam after a new init rebuild the LyricLoad
        // and the output texture.
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mParamIsSet = false;
        mIsInit = false;
    }
}
