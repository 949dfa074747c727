/*
 * Draws the current lyric glyphs over each video frame three times, in light blue, pink and white,
 * with each copy displaced by its own small random offset so the text appears to shake. init
 * builds the shader program and one framebuffer. updateParam validates the parameters and, when
 * the surface size changes, reallocates the output texture at that size. Both must have succeeded
 * before processData does any work. processData copies the incoming frame into the output texture,
 * blends the glyph quads onto it through the framebuffer, and then points the MediaData at the
 * output texture. destroy frees the program, framebuffer and output texture and clears the init
 * and parameter flags.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/*
 * 歌词震动滤镜：以浅蓝、粉、白三种颜色叠加渲染歌词，
 * 每种颜色带各自的随机偏移，实现歌词震动效果
 */
public class DynamicLyricShakeFilter extends BaseFilter {
    private final String TAG = DynamicLyricShakeFilter.class.getSimpleName();
    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    /**
     * The sampled texture supplies only coverage. Output color is the uniform rgb, and output
     * alpha is the uniform alpha times the texel alpha, so each pass paints a flat-colored
     * silhouette of the glyphs.
     */
    public static final String FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec3 rgb;\n" +
            "uniform float alpha;\n" +
            "void main()\n" +
            "{\n" +
            "     vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     gl_FragColor = vec4(rgb, alpha * color.a);\n" +
            "}";

    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mGLRgb;
    private int mGLAlpha;

    private List<LyricShakeParam> mLyricShakeParamList = null;
    MediaEffectContext mMediaaEffectContext = null;
    private LyricLoad mLyricLoad = null;
    /**
     * Single framebuffer created in init; processData attaches the output texture to it as the
     * render target.
     */
    private int[] mFrameBuffer = new int[1];

    private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
    private FloatBuffer mTextureCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.TEXTURE_COORD);
    /**
     * Offsets are indexed in step with mLyricShakeParamList: 0 is light blue, 1 is pink and 2 is
     * white. They are in clip-space units because the vertex shader passes positions through
     * unchanged.
     */
    private float[] mDiffX = new float[3];
    private float[] mDiffY = new float[3];//动画偏移值
    /**
     * Last 50 ms slice in which offsets were rolled. A value of -1 means none, so the next even
     * slice always re-rolls.
     */
    private long mFlag = -1;//用于区分帧号变化

    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    public DynamicLyricShakeFilter(MediaEffectContext context, LyricLoad lyricLoad) {
        mFilterType = FilterCommon.FILTER_TYPE_DYNAMIC_SHAKE_LYRIC;
        mBaseParam = new DynamicLyricParam();
        mMediaaEffectContext = context;
        mLyricLoad = lyricLoad;
        initShakeParam();
        // -1 marks that no output texture exists yet; updateParam allocates one on the first valid
        // size, and destroy and updateParam check this value before deleting.
        mTextureDataOutput.textureID = -1;
    }

    /**
     * Accepts a lyric offset of zero or more and a strictly positive surface width and height.
     */
    private boolean checkParam(DynamicLyricParam param) {
        return  (param.mLyricOffsetPts >= 0)
                && (param.mSurfaceWidth > 0)
                && (param.mSurfaceHeight > 0);
    }

    /**
     * Insertion order is draw order: light blue first, pink over it, and white last on top. This
     * order must stay aligned with the mDiffX and mDiffY indices, which give white the smallest
     * offsets.
     */
    private void initShakeParam() {
        final float PINK_ALPHA = 0.8f;
        final float BLUE_ALPHA = 0.8f;
        mLyricShakeParamList = new ArrayList<LyricShakeParam>();

        LyricShakeParam whiteParam = new LyricShakeParam();
        whiteParam.rgb = new float[3];
        whiteParam.rgb[0] = 255.0f/255.0f;
        whiteParam.rgb[1] = 255.0f/255.0f;
        whiteParam.rgb[2] = 255.0f/255.0f;
        // White is drawn at full alpha, while the two colored copies under it use 0.8.
        whiteParam.alpha = 1.0f;

        LyricShakeParam pinkParam = new LyricShakeParam();
        pinkParam.rgb = new float[3];
        pinkParam.rgb[0] = 253.0f/255.0f;
        pinkParam.rgb[1] = 46.0f/255.0f;
        pinkParam.rgb[2] = 86.0f/255.0f;
        pinkParam.alpha = PINK_ALPHA;

        LyricShakeParam lightBlueParam = new LyricShakeParam();
        lightBlueParam.rgb = new float[3];
        lightBlueParam.rgb[0] = 37.0f/255.0f;
        lightBlueParam.rgb[1] = 244.0f/255.0f;
        lightBlueParam.rgb[2] = 238.0f/255.0f;
        lightBlueParam.alpha = BLUE_ALPHA;

        mLyricShakeParamList.add(lightBlueParam);
        mLyricShakeParamList.add(pinkParam);
        mLyricShakeParamList.add(whiteParam);
    }
    /**
     * Walks every glyph entry of every row and draws one quad for each entry whose inclusive time
     * window contains pts. For a window of 1000 to 1500, pts 1000 and 1500 draw and 1501 is
     * skipped. distX and distY shift all four corners equally. It returns true in every case.
     */
    private boolean renderOneRowLyric(long pts, List<RowInfo> listRowInfo, int textureId,
                              float[] rgb, float alpha, float distX, float distY) {
        int rowCount = listRowInfo.size();
        for (int i = 0; i < rowCount; i++) {
            RowInfo rowInfo = listRowInfo.get(i);
            List<CoordInfo> mList = rowInfo.mCoordInfoList;
            for (int j = 0; j < mList.size(); j++) {
                CoordInfo coord = mList.get(j);
                if (pts < coord.mStartTime || pts > coord.mEndTime) {
                    continue;
                }
                // Corners go bottom-left, bottom-right, top-left, top-right, the order a
                // four-vertex triangle strip needs to cover the rectangle.
                float[] vertexCoord = new float[4*2];
                vertexCoord[0] = coord.mVertexCoordLeft + distX;
                vertexCoord[1] = coord.mVertexCoordDown + distY;
                vertexCoord[2] = coord.mVertexCoordRight + distX;
                vertexCoord[3] = coord.mVertexCoordDown + distY;
                vertexCoord[4] = coord.mVertexCoordLeft + distX;
                vertexCoord[5] = coord.mVertexCoordTop + distY;
                vertexCoord[6] = coord.mVertexCoordRight + distX;
                vertexCoord[7] = coord.mVertexCoordTop + distY;

                // Each bottom vertex samples the texture's top coordinate and each top vertex its
                // bottom one, so the glyph image is flipped vertically relative to its texture
                // layout.
                float[] textureCoord = new float[4*2];
                textureCoord[0] = coord.mTextureCoordLeft;
                textureCoord[1] = coord.mTextureCoordTop;
                textureCoord[2] = coord.mTextureCoordRight;
                textureCoord[3] = coord.mTextureCoordTop;
                textureCoord[4] = coord.mTextureCoordLeft;
                textureCoord[5] = coord.mTextureCoordDown;
                textureCoord[6] = coord.mTextureCoordRight;
                textureCoord[7] = coord.mTextureCoordDown;

                copyTexture(textureId, rgb, alpha, vertexCoord, textureCoord);
            }
        }
        return true;
    }

    /**
     * Draws one quad from inputTexture into whatever framebuffer is bound, using the blend state
     * the caller set. Attributes are disabled and the texture unbound afterwards, but the program
     * stays in use.
     */
    public void copyTexture(int inputTexture, float[] rgb, float alpha, float[] vertexCoord, float[] textureCoord) {
        GLES20.glUseProgram(mGLProgId);
        // The viewport spans the whole output texture, whose size comes from updateParam.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, vertexCoord);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        OpenGlUtils.updateFloatBuffer(mTextureCoordBuffer, textureCoord);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false,
                0, mTextureCoordBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glUniform3fv(mGLRgb, 1, rgb, 0);
        GLES20.glUniform1f(mGLAlpha, alpha);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Returns at once if init never succeeded. Zeroing the stored size makes the next valid
     * updateParam see a size change and allocate a fresh output texture, even when the size equals
     * the earlier one.
     */
    @Override
    public void destroy() {
        if (!mIsInit) return;
        OpenGlUtils.checkGlError(TAG + " destroy begin");
        if( mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mParamIsSet = false;
        GLES20.glDeleteProgram(mGLProgId);
        OpenGlUtils.releaseFrameBuffer(mFrameBuffer, 1);

        mIsInit = false;
        OpenGlUtils.checkGlError(TAG + " destroy end");

    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    /**
     * Returns without setting mIsInit on a non-positive size or a null api, so processData keeps
     * skipping. The texture size is otherwise only logged, because the output texture is sized by
     * updateParam.
     */
    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI api) {
        if(textureWidth <= 0 || textureHeight <= 0 || api == null) return ;
        OpenGlUtils.checkGlError(TAG + " init begin");
        mMediaEffectAPI = api;
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
        mGLRgb = GLES20.glGetUniformLocation(mGLProgId, "rgb");
        mGLAlpha = GLES20.glGetUniformLocation(mGLProgId, "alpha");

        OpenGlUtils.createFrameBuffer(mFrameBuffer, 1);

        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
    }

    @Override
    public void processData(MediaData mediaData) {
        // Any failed check leaves mediaData untouched, so the frame passes through without lyrics.
        if (!mIsInit
                || mediaData == null
                || -1 == mediaData.mTextureId
                || !mParamIsSet
                || mLyricLoad == null) return;

        OpenGlUtils.checkGlError(TAG + " processData begin");
        int lyricShowMode = ((DynamicLyricParam)mBaseParam).mLyricShowMode;
        long lyricOffsetPts = ((DynamicLyricParam)mBaseParam).mLyricOffsetPts;
        // Lyric time is the frame time plus the configured offset. A frame at 2000 ms with offset
        // 300 looks up lyrics at 2300 ms.
        long seekTime = mediaData.mTimestampMs + lyricOffsetPts;

        LyricRenderRowInfo renderRowInfo = mLyricLoad.GetLyricRenderRowInfo(seekTime);
        if (renderRowInfo == null) {//当前在所有歌词时间轴范围外，重置flag，使新歌词开始时重新随机偏移
            mFlag = -1;
        }else {
            List<RowInfo> listRowInfo = renderRowInfo.rowInfoList;
            TextureInfo textureInfo = renderRowInfo.textureInfo;
            if( listRowInfo != null && listRowInfo.size() > 0 ) {
                // The frame is copied into the output texture first, so the lyric passes blend
                // over the video rather than over the previous frame's result.
                mMediaaEffectContext.copyTexture(mediaData.mTextureId, mTextureDataOutput.textureID, 0, 0,
                        mSurfaceWidth, mSurfaceHeight, OpenGlUtils.VERTEXCOORD_BUFFER);

                GLES20.glEnable(GLES20.GL_BLEND);
                // Standard non-premultiplied alpha blending, so each later colored pass covers
                // earlier ones in proportion to its alpha.
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                // The output texture is attached to the framebuffer before it is bound, making it
                // the target of the lyric passes.
                OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], mTextureDataOutput.textureID);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);

                // Example: seekTime 2300 gives slice 46, which is even and new, so offsets are
                // rolled. 2350 gives 47 and keeps them, and 2400 gives 48 and rolls again, so
                // offsets change about every 100 ms of lyric time. After a reset to -1, a start in
                // an odd slice keeps the old offsets until the next even one.
                long timeFlag = seekTime/50;//每50ms为一个时间片，偶数时间片变化时重新随机偏移
                if (timeFlag != mFlag && timeFlag % 2 == 0) {
                    // Math.random is in [0, 1), so each offset lies in [-0.5, 0.5) times its
                    // scale: about ±0.011 in x and ±0.0057 in y for the two colored copies.
                    mDiffX[0] = ((float) Math.random() - 0.5f) * 0.0225f;
                    mDiffY[0] = ((float) Math.random() - 0.5f) * 0.0114f;
                    mDiffX[1] = ((float) Math.random() - 0.5f) * 0.0225f;
                    mDiffY[1] = ((float) Math.random() - 0.5f) * 0.0114f;
                    // The white copy shakes less, about ±0.0075 in x and ±0.0038 in y.
                    mDiffX[2] = ((float) Math.random() - 0.5f) * 0.015000001f;
                    mDiffY[2] = ((float) Math.random() - 0.5f) * 0.0075999997f;

                    mFlag = timeFlag;
                }

                boolean isRenderOK = true;
                // One pass per color, each drawing all visible glyphs with that color's offset
                // from the same index.
                for (int i = 0; i < mLyricShakeParamList.size(); i++) {
                    LyricShakeParam param = mLyricShakeParamList.get(i);
                    isRenderOK &= renderOneRowLyric(seekTime, listRowInfo, textureInfo.mTextureID,
                            param.rgb, param.alpha, mDiffX[i], mDiffY[i]);
                }

                GLES20.glDisable(GLES20.GL_BLEND);
                // Blending is disabled and the default framebuffer binding restored before the
                // output is handed on.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                // The frame is redirected to the output texture only when every pass reported
                // success.
                if( true == isRenderOK ) {
                    mediaData.mTextureId = mTextureDataOutput.textureID;
                }
            }
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam param) {
        // A null param is ignored and leaves the current state. Any type other than
        // DynamicLyricParam fails the cast with ClassCastException.
        if( param == null ) return ;
        ((DynamicLyricParam)mBaseParam).copyValueFrom((DynamicLyricParam)param);
        // Invalid values stay copied but clear mParamIsSet, so processData skips until a later
        // valid update.
        if( !checkParam(((DynamicLyricParam)mBaseParam)) ){
            mParamIsSet = false;
            return;
        }

        // The output texture is rebuilt only when the size differs from the one last stored;
        // otherwise the existing texture is reused.
        if (mSurfaceWidth != ((DynamicLyricParam)mBaseParam).mSurfaceWidth
                || mSurfaceHeight != ((DynamicLyricParam)mBaseParam).mSurfaceHeight) {
            mSurfaceWidth = ((DynamicLyricParam)mBaseParam).mSurfaceWidth;
            mSurfaceHeight = ((DynamicLyricParam)mBaseParam).mSurfaceHeight;

            if( mTextureDataOutput.textureID != -1) {
                OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
                mTextureDataOutput.textureID = -1;
            }

            mTextureDataInput[0].textureID = -1;
            mTextureDataInput[0].data = null;

            mTextureDataInput[1].textureID = -1;
            mTextureDataInput[1].data = null;


            // Allocated at the surface size, which copyTexture also uses as its viewport, so the
            // glyph quads map onto the whole texture.
            mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D,
                    mSurfaceWidth, mSurfaceHeight);
            mTextureDataOutput.data = null;
        }

        mParamIsSet = true;
    }
}
