/*
 * Renders an animated lyric overlay onto each video frame. A background image is scaled to cover
 * the frame and run through a lookup filter. The lyric rows active at the current time are drawn
 * into an offscreen texture, and a decorative image that changes every 500 ms is drawn over them.
 * That strip is then blended onto the lookup output with enter and exit curves. `init` creates the
 * textures, framebuffer and sub-filters, and `updateParam` must succeed before `processData` draws
 * anything; every pass reuses one framebuffer object, attached to a different texture each time.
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

public class LyricSlideFilter extends BaseFilter {
    private final String TAG = LyricSlideFilter.class.getSimpleName();

    /**
     * Used only to copy the background image into mTextureDataOutput1 with a custom vertex buffer.
     */
    MediaEffectContext mMediaEffectContext = null;

    /**
     * Created by `updateParam` from the lyric analysis; `processData` does nothing while it is
     * null.
     */
    private LyricLoad mLyricLoad = null;

    /**
     * Parallel to mlyricBackImgPathList, one entry per path; a texture id of -1 marks an image not
     * yet loaded, since textures are loaded lazily on first use.
     */
    private List<TextureInfo> mTextureInfoList = null;
    /**
     * Ten cycling decoration images at indices 0..9, then the full-frame background image at the
     * last index.
     */
    private List<String> mlyricBackImgPathList = null;

    /**
     * Receives the cover-scaled background copy and serves as the lookup filter's input.
     */
    private TextureData mTextureDataOutput1 = new TextureData();


    private LyricBlendFilter mLyricBlendFilter = null;

    /**
     * A single framebuffer object shared by all render passes; each pass re-attaches its own
     * target texture before drawing.
     */
    private int[] mFramebuffer = new int[1];

    /**
     * Kept only to detect when the lyric row changes between frames.
     */
    private LyricRenderRowInfo mPreLyricRenderRowInfo = null;

    /**
     * A value in 0..2, re-rolled on each row change and passed to the animation curve code.
     */
    private int mTmpParam = 0;

    /**
     * Rewritten every frame with the cover-scaling quad for the current background size.
     */
    private FloatBuffer mBackVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD_UPDOWN);

    private LookupFilter mLookupFilter = null;
    /**
     * After the lookup pass, its texture id is the frame's final render target and is handed back
     * to the caller.
     */
    private MediaData mLookupMediaData = null;

    /**
     * Guards the one-time setup of image paths, texture slots and lookup table; `destroy` clears
     * it so the next `updateParam` rebuilds them.
     */
    private boolean mParamIsInit = false;

    private EGLContext mEglContext = null;

    public LyricSlideFilter(MediaEffectContext effectContext, EGLContext eglContext) {
        // filter type id of the lyric slide effect
        mFilterType = 115;

        mBaseParam = new DynamicLyricParam(-1);

        mMediaEffectContext = effectContext;
        mEglContext = eglContext;

        // The sub-filters exist before `init` so `updateParam` can configure the lookup filter
        // early; `init` recreates them if `destroy` nulled them.
        mLyricBlendFilter = new LyricBlendFilter();

        mLookupFilter = new LookupFilter();
        mLookupMediaData = new MediaData();
    }

    /**
     * Draws the decoration image into backTextureID as a full-width quad whose height keeps the
     * image aspect ratio, placed below the centre, and returns that quad in centre-origin pixel
     * coordinates so the caller can reuse the same region.
     */
    private float[] addLyricBack(int lyricTextureID, float lyricBgImgWidth, float lyricBgImgHeight, int backTextureID) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, backTextureID, 0);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);

        int lyricBackWidth = mTextureWidth;
        // For example, a 720-wide target and a 600x200 image give a height of 720 / 600 * 200 =
        // 240.
        int lyricBackHeight = (int)((float)lyricBackWidth / lyricBgImgWidth * lyricBgImgHeight);

        float[] lyricBackVertexCoord = new float[8];


        lyricBackVertexCoord[0] = -lyricBackWidth / 2;
        // The quad is shifted down by 0.7 of its height; with height 240 it spans y from -288 to
        // -48, and x from -360 to 360 for width 720. Vertex order is bottom-left, bottom-right,
        // top-left, top-right.
        lyricBackVertexCoord[1] = -lyricBackHeight / 2 - lyricBackHeight * 0.7f;
        lyricBackVertexCoord[2] = lyricBackWidth / 2;
        lyricBackVertexCoord[3] = -lyricBackHeight / 2 - lyricBackHeight * 0.7f;
        lyricBackVertexCoord[4] = -lyricBackWidth / 2;
        lyricBackVertexCoord[5] = lyricBackHeight / 2 - lyricBackHeight * 0.7f;
        lyricBackVertexCoord[6] = lyricBackWidth / 2;
        lyricBackVertexCoord[7] = lyricBackHeight / 2 - lyricBackHeight * 0.7f;

        mLyricBlendFilter.blendRender(lyricBackVertexCoord, OpenGlUtils.TEXTURE_COORD_UPDOWN,
                lyricTextureID, lyricBackWidth, mTextureHeight, 0.0f, 1, 0.0f, 0.0f, 1.0f);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return lyricBackVertexCoord;
    }


    /**
     * Chooses an animation phase from the time since the row started and lets DynamicLyricTools
     * write the resulting blend values into alpha.
     */
    private void animationProcessing(float[] vertexCoord, List<CurveType> curveTypeList, int mode, float time, float duration, float[] alpha) {
        if (null == vertexCoord || null == curveTypeList || curveTypeList.size() <= 0) {
            return;
        }

        int curveType = -1;
        float ratio = -1.0f;
        // With two curves, the first drives the entry, with ratio rising from 0 to 1 over
        // enterTime; after that the second curve is used with ratio left at -1.
        if (2 == curveTypeList.size()) {
            if (time <= DynamicLyricTools.LYRIC_CONFIG[mode].enterTime) {
                curveType = curveTypeList.get(0).curveType;
                ratio = (float)time / DynamicLyricTools.LYRIC_CONFIG[mode].enterTime;
            } else {
                curveType = curveTypeList.get(1).curveType;
            }
        } else if(3 == curveTypeList.size()){
            if (time <= DynamicLyricTools.LYRIC_CONFIG[mode].enterTime) {
                curveType = curveTypeList.get(0).curveType;
                ratio = (float)time / DynamicLyricTools.LYRIC_CONFIG[mode].enterTime;
            } else if (time > duration - DynamicLyricTools.LYRIC_CONFIG[mode].outTime) {
                curveType = curveTypeList.get(2).curveType;
                ratio = (float)(time - (duration - DynamicLyricTools.LYRIC_CONFIG[mode].outTime)) / DynamicLyricTools.LYRIC_CONFIG[mode].outTime;
            }
        }

        if (-1 != curveType) {
            DynamicLyricTools.curveDealForMutiLyric(alpha, curveTypeList, ratio, curveType, mode, mTextureWidth, mTextureHeight, mTmpParam);
        }
    }

    /**
     * Accepts the parameter only with at least one file path and a non-zero show mode;
     * `updateParam` stops before loading anything otherwise.
     */
    private  boolean checkParam(DynamicLyricParam param) {
        List<String> filePathList = param.mFilePathList;
        if (null == filePathList || filePathList.size() <= 0 || 0 == param.mLyricShowMode) {
            return false;
        }

        return true;
    }


    /**
     * Clears dstTextureID to transparent black and draws every lyric glyph region whose time
     * window contains timestampMs, with both ends inclusive.
     */
    private void getMultiLyricTexture(long timestampMs, List<RowInfo> rowInfoList, int lyricTextureID, int dstTextureID) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, dstTextureID, 0);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glClearColor(0.f, 0.f, 0.f, 0.f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        int size = rowInfoList.size();
        float[] vertexCoord = new float[8];
        for (int i = 0; i < size; ++ i) {
            RowInfo rInfo = rowInfoList.get(i);
            List<CoordInfo> coordInfoList = rInfo.mCoordInfoList;
            for (int j =0; j < coordInfoList.size(); ++ j) {
                CoordInfo coord = coordInfoList.get(j);
                if (timestampMs < coord.mStartTime || timestampMs > coord.mEndTime) {
                    continue;
                }
                // CoordInfo vertex values are in the -1..1 range and are scaled to centre-origin
                // pixels; for example, left -0.5 on a 720-wide target becomes -180.
                vertexCoord[0] = coord.mVertexCoordLeft * mTextureWidth / 2;
                vertexCoord[1] = coord.mVertexCoordDown * mTextureHeight / 2;
                vertexCoord[2] = coord.mVertexCoordRight * mTextureWidth / 2;
                vertexCoord[3] = coord.mVertexCoordDown * mTextureHeight / 2;
                vertexCoord[4] = coord.mVertexCoordLeft * mTextureWidth / 2;
                vertexCoord[5] = coord.mVertexCoordTop * mTextureHeight / 2;
                vertexCoord[6] = coord.mVertexCoordRight * mTextureWidth / 2;
                vertexCoord[7] = coord.mVertexCoordTop * mTextureHeight / 2;

                float[] textureCoord = new float[8];
                // The top texture row goes with the bottom vertices, which flips the sampled image
                // vertically relative to the quad.
                textureCoord[0] = coord.mTextureCoordLeft;
                textureCoord[1] = coord.mTextureCoordTop;
                textureCoord[2] = coord.mTextureCoordRight;
                textureCoord[3] = coord.mTextureCoordTop;
                textureCoord[4] = coord.mTextureCoordLeft;
                textureCoord[5] = coord.mTextureCoordDown;
                textureCoord[6] = coord.mTextureCoordRight;
                textureCoord[7] = coord.mTextureCoordDown;

                mLyricBlendFilter.blendRender(vertexCoord, textureCoord, lyricTextureID, mTextureWidth, mTextureHeight,
                        0.0f, 1.0f, 0.0f, 0.0f, 1.0f);

            }
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    // Scales the background quad so that the image covers the render target while keeping its aspect ratio
    private void setBackVertexCoord(float[] vertexCoordOut, float rtWidth, float rtHeight, float viewportWidth, float viewportHeight) {
        float rtHWRatio = rtWidth / rtHeight;
        float viewportHWRatio = viewportWidth / viewportHeight;
        float left = -1;
        float right = 1;
        float top = 1;
        float down = -1;
        // Compares the width/height ratios of the target and the image. In the first branch the
        // target is relatively wider, so the quad is stretched vertically past ±1. For example, a
        // 720x1280 target with a 1080x1080 image takes the else branch: left = -1280 / 1080 * 1080
        // / 720 ≈ -1.78, so the image's sides are cropped.
        if (rtHWRatio >= viewportHWRatio) {
            top = rtWidth / viewportWidth * viewportHeight / rtHeight;
            down = -top;
            left = -1;
            right = 1;
        } else {
            left = -rtHeight / viewportHeight * viewportWidth / rtWidth;
            right = -left;
            top = 1;
            down = -1;
        }

        vertexCoordOut[0] = left;
        vertexCoordOut[1] = top;
        vertexCoordOut[2] = right;
        vertexCoordOut[3] = top;
        vertexCoordOut[4] = left;
        vertexCoordOut[5] = down;
        vertexCoordOut[6] = right;
        vertexCoordOut[7] = down;
    }

    @Override
    public void destroy() {
        // Without a prior successful `init` there are no GL objects to free.
        if (!mIsInit) {
            return;
        }
        if (null != mLyricLoad) {
            mLyricLoad.release();
            mLyricLoad = null;
        }
        if (-1 != mTextureDataOutput.textureID) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        if (-1 != mTextureDataOutput1.textureID) {
            OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
            mTextureDataOutput1.textureID = -1;
        }

        // Only loaded textures are deleted. The list is dropped, and because mParamIsInit is
        // reset, the next `updateParam` recreates the slots.
        if (null != mTextureInfoList && mTextureInfoList.size() > 0) {
            for (int i = 0; i < mTextureInfoList.size(); ++ i) {
                TextureInfo texInfo = mTextureInfoList.get(i);
                if (null != texInfo && -1 != texInfo.mTextureID) {
                    OpenGlUtils.deleteTexture(texInfo.mTextureID);
                }
            }
            mTextureInfoList = null;
        }
        mParamIsInit = false;

        if (null != mLyricBlendFilter) {
            mLyricBlendFilter.destroy();
            mLyricBlendFilter = null;
        }

        if (null != mLookupFilter) {
            mLookupFilter.destroy();
            mLookupFilter = null;
        }

        // After this, `processData` returns early until `init` runs again; mLyricLoad is also
        // gone, so `updateParam` must be called again too.
        OpenGlUtils.releaseFrameBuffer(mFramebuffer, 1);
        mIsInit = false;
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int width, int height) {
        // Non-positive sizes leave the filter uninitialised, so `processData` keeps returning
        // early.
        if (width <= 0 || height <= 0) {
            return;
        }
        mTextureWidth = width;
        mTextureHeight = height;

        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;
        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, width, height);
        mTextureDataOutput.data = null;
        mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput1.data = null;

        if (null == mLyricBlendFilter) {
            mLyricBlendFilter = new LyricBlendFilter();
        }
        mLyricBlendFilter.init();

        if (null == mLookupFilter) {
            mLookupFilter = new LookupFilter();
        }
        mLookupFilter.init(mTextureWidth, mTextureHeight);

        // Created last so `destroy` releases it alongside the textures; mIsInit is set only once
        // everything exists.
        OpenGlUtils.createFrameBuffer(mFramebuffer, 1);
        mIsInit = true;

        Log.i(TAG, "init textureWidth=" + width + " textureHeight=" + height);
    }

    @Override
    public void processData(MediaData data) {

        // mParamIsSet becomes true only after a successful `updateParam`, and is cleared again if
        // a texture fails to load.
        if (!mIsInit || null == data || -1 == data.mTextureId || !mParamIsSet) {
            return;
        }

        if (null == mLyricLoad) {
            return;
        }

        DynamicLyricParam param = (DynamicLyricParam)mBaseParam;

        // Advances to the next decoration image every 500 ms, cycling over the ten images and
        // never the background at the last index. For example, 5300 ms gives 10, and 10 % 10 = 0.
        int changeIndex = 0;
        float changeTime = 500;
        changeIndex = (int)(data.mTimestampMs / changeTime);
        if (changeIndex < 0) {
            changeIndex = 0;
        }
        changeIndex %= (mlyricBackImgPathList.size() - 1);

        TextureInfo texInfo = mTextureInfoList.get(changeIndex);
        TextureInfo backTexInfo = mTextureInfoList.get(mTextureInfoList.size() - 1);
        // Each image is loaded on first use; a load failure disables the filter until the next
        // `updateParam`.
        if (-1 == texInfo.mTextureID) {
            if (!OpenGlUtils.loadTexture(mlyricBackImgPathList.get(changeIndex), texInfo)) {
                mParamIsSet = false;
                return;
            }
        }

        if (-1 == backTexInfo.mTextureID) {
            if (!OpenGlUtils.loadTexture(mlyricBackImgPathList.get(mTextureInfoList.size() - 1), backTexInfo)) {
                mParamIsSet = false;
                return;
            }
        }

        float[] vertexCoord = new float[8];
        // The target size and the background image size determine the cover quad, which the copy
        // below uses.
        setBackVertexCoord(vertexCoord, mTextureWidth, mTextureHeight, backTexInfo.mTextureWidth, backTexInfo.mTextureHeight);
        OpenGlUtils.updateFloatBuffer(mBackVertexCoordBuffer, vertexCoord);

        // The background is copied into mTextureDataOutput1 and then colour-graded by the lookup
        // filter.
        mMediaEffectContext.copyTexture(backTexInfo.mTextureID, mTextureDataOutput1.textureID, 0, 0, mTextureWidth, mTextureHeight, mBackVertexCoordBuffer);

        mLookupMediaData.mTextureId = mTextureDataOutput1.textureID;
        mLookupFilter.processData(mLookupMediaData);

        // The lyric timeline is offset from the video timestamp by mLyricOffsetPts.
        long timePts = param.mLyricOffsetPts + data.mTimestampMs;
        LyricRenderRowInfo lyricRenderRowInfo = mLyricLoad.GetLyricRenderRowInfo(timePts);
        // Outside any row's time window, the frame shows only the graded background.
        if (null == lyricRenderRowInfo || (float)timePts < lyricRenderRowInfo.startTime || (float)timePts >= lyricRenderRowInfo.endTime) {
            data.mTextureId = mLookupMediaData.mTextureId;
            return;
        }
        List<RowInfo> rowInfoList = lyricRenderRowInfo.rowInfoList;
        List<CurveType> curveTypeList = lyricRenderRowInfo.curveTypeList;
        float duration = lyricRenderRowInfo.endTime - lyricRenderRowInfo.startTime;
        TextureInfo lyricTextureInfo = lyricRenderRowInfo.textureInfo;


        // Whether a row is new is decided by LyricRenderRowInfo.equals against the previous
        // frame's row; a new row re-rolls mTmpParam to 0, 1 or 2.
        if (null == mPreLyricRenderRowInfo || !lyricRenderRowInfo.equals(mPreLyricRenderRowInfo)) {
            mTmpParam = (int)(Math.random() * 10) % 3;
        }

        mPreLyricRenderRowInfo = lyricRenderRowInfo;

        if (null == rowInfoList || rowInfoList.size() <= 0) {
            data.mTextureId = mLookupMediaData.mTextureId;
            return;
        }

        // Pass one renders the active glyphs into mTextureDataOutput; pass two draws the
        // decoration image over them in the same texture.
        getMultiLyricTexture(timePts, rowInfoList, lyricTextureInfo.mTextureID, mTextureDataOutput.textureID);

        float[] lyricBackVertexCoord = addLyricBack(texInfo.mTextureID, texInfo.mTextureWidth, texInfo.mTextureHeight, mTextureDataOutput.textureID);

        // The final pass draws onto the lookup output texture, so the background and the lyrics
        // end up in one texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mLookupMediaData.mTextureId, 0);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);


        float left2 = lyricBackVertexCoord[0];
        float down2 = lyricBackVertexCoord[1];
        float right2 = lyricBackVertexCoord[2];
        float down3 = lyricBackVertexCoord[3];
        float left3 = lyricBackVertexCoord[4];
        float top2 = lyricBackVertexCoord[5];
        float right3 = lyricBackVertexCoord[6];
        float top3 = lyricBackVertexCoord[7];

        // A separate copy is used for the animated draw so the texture coordinates below can still
        // be derived from the unchanged quad.
        float[] tmpVertexCoord = new float[8];
        tmpVertexCoord[0] = left2;
        tmpVertexCoord[1] = down2;
        tmpVertexCoord[2] = right2;
        tmpVertexCoord[3] = down3;
        tmpVertexCoord[4] = left3;
        tmpVertexCoord[5] = top2;
        tmpVertexCoord[6] = right3;
        tmpVertexCoord[7] = top3;

        float[] tmpTextureCoord = new float[8];

        // Maps centre-origin pixels to 0..1 texture space, so the same region of
        // mTextureDataOutput that was drawn is the one sampled. For example, y = -288 on a
        // 1280-high target gives (-288 + 640) / 1280 = 0.275.
        tmpTextureCoord[0] = (lyricBackVertexCoord[0] + mTextureWidth / 2.0f) / mTextureWidth;
        tmpTextureCoord[1] = (lyricBackVertexCoord[1] + mTextureHeight / 2.0f) / mTextureHeight;
        tmpTextureCoord[2] = (lyricBackVertexCoord[2] + mTextureWidth / 2.0f) / mTextureWidth;
        tmpTextureCoord[3] = (lyricBackVertexCoord[3] + mTextureHeight / 2.0f) / mTextureHeight;
        tmpTextureCoord[4] = (lyricBackVertexCoord[4] + mTextureWidth / 2.0f) / mTextureWidth;
        tmpTextureCoord[5] = (lyricBackVertexCoord[5] + mTextureHeight / 2.0f) / mTextureHeight;
        tmpTextureCoord[6] = (lyricBackVertexCoord[6] + mTextureWidth / 2.0f) / mTextureWidth;
        tmpTextureCoord[7] = (lyricBackVertexCoord[7] + mTextureHeight / 2.0f) / mTextureHeight;

        // These defaults match the values used by the non-animated passes; animationProcessing
        // rewrites them only during an entry or exit phase.
        float[] alpha = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f};

        // Time is measured from the row's start so that the enter and exit windows line up with
        // the row duration.
        animationProcessing(tmpVertexCoord, curveTypeList, param.mLyricShowMode, (float)timePts - lyricRenderRowInfo.startTime, duration, alpha);

        mLyricBlendFilter.blendRender(tmpVertexCoord, tmpTextureCoord, mTextureDataOutput.textureID, mTextureWidth, mTextureHeight, alpha[0], alpha[1],
                alpha[2], alpha[3], alpha[4]);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        data.mTextureId = mLookupMediaData.mTextureId;
    }

    @Override
    public void updateParam(BaseParam param) {
        // Cleared first so that any early return leaves `processData` idle rather than running
        // with a half-applied parameter.
        mParamIsSet = false;
        if (null == param) {
            return;
        }

        ((DynamicLyricParam)mBaseParam).copyValueFrom((DynamicLyricParam)param);

        if (!checkParam((DynamicLyricParam)mBaseParam)) {
            return;
        }

        // LyricLoad is rebuilt only when words, start times and end times are all present;
        // otherwise any previous LyricLoad stays in use.
        LyricAnalysisParam lyricAnalysisParam = ((DynamicLyricParam)mBaseParam).mLyricAnalysisParam;
        if (null != lyricAnalysisParam) {
            if (null != lyricAnalysisParam.words && null != lyricAnalysisParam.startTimes && null != lyricAnalysisParam.endTimes) {
                if (null != mLyricLoad) {
                    mLyricLoad.release();
                }
                mLyricLoad = new LyricLoad(lyricAnalysisParam);
                mLyricLoad.setParam(((DynamicLyricParam)param).mLyricShowMode, ((DynamicLyricParam)param).mTypefaceFilePath, ((DynamicLyricParam)param).mMultiLineMode);
                mLyricLoad.init(mEglContext, ((DynamicLyricParam)mBaseParam).mSurfaceWidth, ((DynamicLyricParam)mBaseParam).mSurfaceHeight);
            }
        }

        if (!mParamIsInit) {
            DynamicLyricParam dynamicLyricParam = ((DynamicLyricParam)mBaseParam);

            // Picks one of four image folders at random. Since (int)(random * 10) is 0..9, folders
            // A and B are chosen with probability 0.3 each, and C and D with 0.2 each.
            String[] folder = {"A/", "B/", "C/", "D/"};
            int index = 0;
            index = (int)(Math.random() * 10);
            index %= 4;
            mlyricBackImgPathList = new ArrayList<>();
            // Paths 1.png to 10.png fill indices 0..9; the background added next becomes index 10,
            // which is the index `processData` excludes from cycling.
            for (int i = 1; i <= 10; ++ i) {
                String filePath = dynamicLyricParam.mFilePathList.get(0) + "picture/images/" + folder[index] + i + ".png";
                mlyricBackImgPathList.add(filePath);
            }
            // A second non-null file path overrides the default background image.
            if (dynamicLyricParam.mFilePathList.size() > 1 && null != dynamicLyricParam.mFilePathList.get(1)) {
                mlyricBackImgPathList.add(dynamicLyricParam.mFilePathList.get(1));
            } else {
                mlyricBackImgPathList.add(dynamicLyricParam.mFilePathList.get(0) + "picture/images/back.png");
            }

            // One empty slot per path; textures are loaded in `processData` the first time they
            // are needed.
            mTextureInfoList = new ArrayList<>();
            for (int i = 0; i < mlyricBackImgPathList.size(); ++ i) {
                mTextureInfoList.add(new TextureInfo());
            }

            // The lookup table comes from the first file path, applied at full strength with range
            // 1.0.
            LookupParam lookupParam = new LookupParam();
            lookupParam.path = dynamicLyricParam.mFilePathList.get(0) + "picture/images/lookup.jpg";
            lookupParam.range = 1.0f;
            mLookupFilter.updateParam(lookupParam);

            mParamIsInit = true;

            Log.i(TAG, "param init");
        }

        mParamIsSet = true;
    }
}
