/*
 * Renders a lyric effect: each frame gets one of 48 background pictures, cycling once per second,
 * drawn into a composite texture, and the lyric words active at the frame's time are drawn into a
 * second texture and blended over it with enter and exit curves. updateParam must succeed before
 * anything is drawn, since it builds the LyricLoad and the image path list. init must run on the
 * GL thread to create the two textures, the blend filter and the framebuffer, and processData
 * returns early until both have run. Every frame reuses the same textures and the single
 * framebuffer, and destroy frees them along with any background pictures loaded so far.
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

public class LyricTemplateFilter extends BaseFilter {
    private final String TAG = LyricTemplateFilter.class.getSimpleName();
    /**
     * Supplies copyTexture2Clear, which draws the background picture into the composite texture.
     */
    MediaEffectContext mMediaEffectContext = null;
    private LyricLoad mLyricLoad = null;
    /**
     * One entry per background image path, in the same order; an entry's texture ID stays -1 until
     * processData first needs that picture, and it is then kept until destroy.
     */
    private List<TextureInfo> mTextureInfoList = null;
    /**
     * Composite target holding the background plus blended lyrics, and the texture handed back in
     * mediaData; the inherited mTextureDataOutput holds only the word layer.
     */
    private TextureData mTextureDataOutput1 = new TextureData();
    private LyricBlendFilter mLyricBlendFilter = null;
    /**
     * One framebuffer serves both the word pass and the composite pass; each pass attaches its own
     * target texture before drawing.
     */
    private int[] mFramebuffer = new int[1];
    private List<String> mImgPathList = null;
    /**
     * Set once the path and texture lists are built, so later updateParam calls keep pictures
     * already loaded; destroy clears it.
     */
    private boolean mParamIsInit = false;
    /**
     * Background quad buffer, overwritten every frame with the coordinates from
     * setBackVertexCoord.
     */
    private FloatBuffer mBackVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD_UPDOWN);
    /**
     * Passed to LyricLoad.init each time updateParam builds a new LyricLoad.
     */
    private EGLContext mEglContext = null;

    public LyricTemplateFilter(MediaEffectContext mediaEffectContext, EGLContext eglContext){
        super();
        mFilterType = 114;
        // mBaseParam always holds a DynamicLyricParam, which the casts in updateParam and
        // processData rely on.
        mBaseParam = new DynamicLyricParam(-1);
        mMediaEffectContext = mediaEffectContext;
        mEglContext = eglContext;
        mLyricBlendFilter = new LyricBlendFilter();
    }

    /**
     * Picks a curve for the current phase of a lyric line and lets DynamicLyricTools adjust
     * blendParam; worldVertexCoord is only checked for null. With two curves, the first applies
     * during the enter window and the second afterwards with progress -1. With three curves, the
     * third applies in the last outTime of the line, and between the two windows no curve runs.
     * Any other list size leaves blendParam untouched.
     */
    private void animationProcessing(float[] worldVertexCoord, List<CurveType> curveTypeList, int lyricShowMode, float elapsedTime , float lineDuration, float[] blendParam)
    {
        if (worldVertexCoord != null && curveTypeList != null && curveTypeList.size() > 0)
        {
            float progress = -1;
            int curveType = -1;
            if (2 == curveTypeList.size())
            {
                if (elapsedTime <= DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].enterTime)
                {
                    curveType = curveTypeList.get(0).curveType;
                    progress = (float)elapsedTime / DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].enterTime;
                    // The fifth blend value ramps from 0 to 1 across the enter window, e.g.
                    // enterTime 300 ms with 150 ms elapsed gives 0.5.
                    blendParam[4] = progress;
                }
                else{
                    curveType = curveTypeList.get(1).curveType;
                }
            }
            else if (3 == curveTypeList.size())
            {
                DynamicLyricTools.LyricConfigParam lyricConfigParam = DynamicLyricTools.LYRIC_CONFIG[lyricShowMode];
                if (elapsedTime <= lyricConfigParam.enterTime)
                {
                    curveType = curveTypeList.get(0).curveType;
                    progress = (float)elapsedTime / DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].enterTime;
                    blendParam[4] = progress;
                }
                else if (elapsedTime > lineDuration - lyricConfigParam.outTime)
                {
                    curveType = curveTypeList.get(2).curveType;
                    // Progress runs from 0 to 1 through the exit window: lineDuration 3000,
                    // outTime 500 and elapsed 2750 give (2750-2500)/500 = 0.5, so the fifth blend
                    // value falls to 0.5.
                    progress = (float)(elapsedTime - (lineDuration - lyricConfigParam.outTime)) / lyricConfigParam.outTime;
                    blendParam[4] = 1 - progress;
                }
            }

            // curveType stays -1 only in the middle phase of a three-curve line, where blendParam
            // keeps the caller's defaults.
            if (curveType != -1)
            {
                DynamicLyricTools.curveDealForMutiLyric(blendParam, curveTypeList, progress, curveType, lyricShowMode, mTextureWidth, mTextureHeight, -1);
            }
        }

    }

    /**
     * Rejects the parameters when there is no file path, since the first one is the base folder
     * for the background pictures, or when the show mode is 0.
     */
    private boolean checkParam(DynamicLyricParam dynamicLyricParam){
        boolean ret = true;
        if (null == dynamicLyricParam.mFilePathList || dynamicLyricParam.mFilePathList.size() <= 0)
        {
            ret = false;
        }
        if (dynamicLyricParam.mLyricShowMode == 0)
        {
            ret = false;
        }
        return ret;
    }

    /**
     * Clears targetTextureID to transparent, then draws one quad per word whose inclusive
     * start-to-end window contains timeStampMs, sampling textureID at the word's rectangle. Rows
     * are not time-filtered here. The framebuffer is unbound on return, so the caller must bind it
     * again for its next pass.
     */
    private void getMultiLyricTexture(long timeStampMs, List<RowInfo> rowInfoList, int textureID,  int targetTextureID)
    {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, targetTextureID, 0);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        int rowCount = rowInfoList.size();
        for (int rowNum = 0; rowNum < rowCount; rowNum++)
        {
            RowInfo rowInfo = rowInfoList.get(rowNum);
            List<CoordInfo> coordInfoList = rowInfo.mCoordInfoList;
            for (int wordNum = 0; wordNum < coordInfoList.size(); wordNum++)
            {
                CoordInfo coordInfo = coordInfoList.get(wordNum);
                if (timeStampMs < coordInfo.mStartTime || timeStampMs > coordInfo.mEndTime)
                {
                    continue;
                }

                // Word coordinates are in the -1..1 range; multiplying by half the frame size
                // gives pixel positions centred on the origin, the same space as the full-frame
                // quad in processData.
                float[] wordVertexCoord = new float[]{
                        coordInfo.mVertexCoordLeft * mTextureWidth / 2, coordInfo.mVertexCoordDown * mTextureHeight / 2,
                        coordInfo.mVertexCoordRight * mTextureWidth / 2, coordInfo.mVertexCoordDown * mTextureHeight / 2,
                        coordInfo.mVertexCoordLeft * mTextureWidth / 2, coordInfo.mVertexCoordTop * mTextureHeight / 2,
                        coordInfo.mVertexCoordRight * mTextureWidth / 2, coordInfo.mVertexCoordTop * mTextureHeight / 2
                };
                // The top texture edge is paired with the bottom vertices and the bottom edge with
                // the top ones, flipping the word image vertically.
                float[] wordTextureCord = new float[]{
                        coordInfo.mTextureCoordLeft, coordInfo.mTextureCoordTop,
                        coordInfo.mTextureCoordRight, coordInfo.mTextureCoordTop,
                        coordInfo.mTextureCoordLeft, coordInfo.mTextureCoordDown,
                        coordInfo.mTextureCoordRight, coordInfo.mTextureCoordDown
                };

                mLyricBlendFilter.blendRender(wordVertexCoord, wordTextureCord, textureID, mTextureWidth, mTextureHeight,
                        0.0f, 1.0f, 0.0f, 0.0f, 1.0f);
            }

        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Sizes the background quad so the picture fills the frame width with its aspect ratio kept,
     * anchored to the bottom edge at y = -1. The top edge is the scaled picture height as a share
     * of the frame, times two, minus one: a 720x640 picture in a 720x1280 frame gives
     * 720/720*640/1280*2-1 = 0, covering the lower half, while a picture of the frame's own aspect
     * gives 1.
     */
    private void setBackVertexCoord(float[] backVertexCoord, float textureWidth, float textureHeight, float pictureWidth, float pictureHeight)
    {
        float offsetY = 1.0f * textureWidth / pictureWidth * pictureHeight / textureHeight * 2 - 1.0f;
        backVertexCoord[0] = -1.0f;
        backVertexCoord[1] = offsetY;
        backVertexCoord[2] = 1.0f;
        backVertexCoord[3] = offsetY;
        backVertexCoord[4] = -1.0f;
        backVertexCoord[5] = -1.0f;
        backVertexCoord[6] = 1.0f;
        backVertexCoord[7] = -1.0f;
    }

    @Override
    public void destroy() {
        // Nothing was allocated unless init completed.
        if (!mIsInit) {
            return;
        }
        if (mLyricLoad != null){
            mLyricLoad.release();
            mLyricLoad = null;
        }

        if (mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        if (mTextureDataOutput1.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
            mTextureDataOutput1.textureID = -1;
        }

        // Only pictures already loaded have a texture ID other than -1.
        if (mTextureInfoList != null && mTextureInfoList.size() > 0)
        {
            for (int i = 0; i < mTextureInfoList.size(); i++)
            {
                TextureInfo textureInfo = mTextureInfoList.get(i);
                if (textureInfo != null && textureInfo.mTextureID != -1)
                {
                    OpenGlUtils.deleteTexture(textureInfo.mTextureID);
                }
            }
            mTextureInfoList = null;
        }
        // The next updateParam then rebuilds the path and texture lists.
        mParamIsInit = false;

        if (mLyricBlendFilter != null){
            mLyricBlendFilter.destroy();
            // init creates a new blend filter when it finds this null.
            mLyricBlendFilter = null;
        }

        OpenGlUtils.releaseFrameBuffer(mFramebuffer, 1);
        mIsInit = false;
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int frameWidth, int frameHeight) {
        // Non-positive sizes leave the filter uninitialised, so processData keeps returning early.
        if (frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        mTextureWidth = frameWidth;
        mTextureHeight = frameHeight;

        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;

        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        // Word-layer texture; mTextureDataOutput1 below is the composite returned to the caller.
        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, frameWidth, frameHeight);
        mTextureDataOutput.data = null;

        mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput1.data = null;
        if (mLyricBlendFilter == null) {
            mLyricBlendFilter = new LyricBlendFilter();
        }
        mLyricBlendFilter.init();

        OpenGlUtils.createFrameBuffer(mFramebuffer, 1);

        mIsInit = true;
        Log.i(TAG, "init textureWidth=" + frameWidth + " textureHeight=" + frameHeight);
    }

    @Override
    public void processData(MediaData mediaData) {
        // Needs init, a usable input texture, and an updateParam that passed its checks and built
        // a LyricLoad.
        if(!mIsInit || null == mediaData || -1 == mediaData.mTextureId || !mParamIsSet || null == mLyricLoad){
            return;
        }

        DynamicLyricParam dynamicLyricParam = (DynamicLyricParam)mBaseParam;
        // Pictures cycle once per second: with 48 paths each shows for 1000/48 ≈ 20.8 ms, so 2510
        // ms gives index 120, wrapped to 24, the file 25.jpg.
        int textureCount = mImgPathList.size();
        float interval = 1000.0f / textureCount;
        int textureIndex = (int) (mediaData.mTimestampMs / interval);
        if (textureIndex < 0)
        {
            textureIndex = 0;
        }
        textureIndex %= textureCount;

        TextureInfo textureInfo = mTextureInfoList.get(textureIndex);
        // Loaded on first use; if loading fails, mParamIsSet is cleared so frames are skipped
        // until updateParam succeeds again, and this frame's texture ID is left as it was.
        if (textureInfo.mTextureID == -1)
        {
            boolean ret = OpenGlUtils.loadTexture(mImgPathList.get(textureIndex), textureInfo);
            if (!ret)
            {
                mParamIsSet = false;
                return;
            }
        }

        float vertexCoord[] = new float[8];
        setBackVertexCoord(vertexCoord, mTextureWidth, mTextureHeight, textureInfo.mTextureWidth, textureInfo.mTextureHeight);
        OpenGlUtils.updateFloatBuffer(mBackVertexCoordBuffer, vertexCoord);

        // Draws the background into the composite texture; the lyric pass below draws over it
        // without clearing.
        mMediaEffectContext.copyTexture2Clear(textureInfo.mTextureID, mTextureDataOutput1.textureID,
                0, 0, mTextureWidth, mTextureHeight, mBackVertexCoordBuffer);

        // The lyric offset shifts only the lyric lookup; picture selection above uses the raw
        // timestamp.
        long timeStampMs = mediaData.mTimestampMs + dynamicLyricParam.mLyricOffsetPts;

        LyricRenderRowInfo lyricRenderRowInfo = mLyricLoad.GetLyricRenderRowInfo(timeStampMs);
        // With no line, or outside the line's half-open [startTime, endTime) window, the frame
        // gets the background only.
        if (lyricRenderRowInfo == null || (float) timeStampMs < lyricRenderRowInfo.startTime || (float) timeStampMs >= lyricRenderRowInfo.endTime){
            // 赋值textureid
            mediaData.mTextureId = mTextureDataOutput1.textureID;
            return;
        }
        List<RowInfo> rowInfoList = lyricRenderRowInfo.rowInfoList;
        List<CurveType> curveTypeList = lyricRenderRowInfo.curveTypeList;
        float lineDuration = (float) lyricRenderRowInfo.endTime - (float) lyricRenderRowInfo.startTime;
        TextureInfo renderTextureInfo = lyricRenderRowInfo.textureInfo;

        if (rowInfoList != null && rowInfoList.size() > 0){
            // Word layer first; since that call unbinds the framebuffer, it is bound again to the
            // composite texture next.
            getMultiLyricTexture(timeStampMs, rowInfoList, renderTextureInfo.mTextureID, mTextureDataOutput.textureID);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mTextureDataOutput1.textureID, 0);
            GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);

            // Full-frame quad in pixel units centred on the origin, matching the word coordinates.
            float[] worldVertexCoord = new float[]{
                    -1.0f * mTextureWidth / 2, -1.0f * mTextureHeight / 2,
                    1.0f * mTextureWidth / 2, -1.0f * mTextureHeight / 2,
                    -1.0f * mTextureWidth / 2, 1.0f * mTextureHeight / 2,
                    1.0f * mTextureWidth / 2, 1.0f * mTextureHeight / 2
            };

            // Defaults when no curve applies; animationProcessing may overwrite them, and they go
            // to blendRender in this order.
            float[] blendParam = {1.0f, 1.0f, 0.0f, 0.0f, 1.0f};

            // Elapsed time counts from the line start, so the enter window begins when the line
            // appears.
            animationProcessing(worldVertexCoord, curveTypeList, dynamicLyricParam.mLyricShowMode, (float) timeStampMs - lyricRenderRowInfo.startTime, lineDuration, blendParam);

            mLyricBlendFilter.blendRender(worldVertexCoord, OpenGlUtils.TEXTURE_COORD, mTextureDataOutput.textureID, mTextureWidth, mTextureHeight
                    , blendParam[0], blendParam[1], blendParam[2], blendParam[3], blendParam[4]);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        // 赋值textureid
        mediaData.mTextureId = mTextureDataOutput1.textureID;
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        // Cleared first so every early return leaves processData disabled.
        mParamIsSet = false;
        if (null == baseParam) {
            return;
        }
        ((DynamicLyricParam)mBaseParam).copyValueFrom((DynamicLyricParam)baseParam);

        // checkParam reads the filter's own copy, filled from baseParam just above, which
        // processData also reads.
        if (!checkParam((DynamicLyricParam)mBaseParam)){
            return;
        }

        LyricAnalysisParam lyricAnalysisParam = ((DynamicLyricParam)mBaseParam).mLyricAnalysisParam;
        // A new LyricLoad is built only when words and both time arrays are present; otherwise any
        // existing one is kept.
        if (null != lyricAnalysisParam && null != lyricAnalysisParam.words && null != lyricAnalysisParam.startTimes && null != lyricAnalysisParam.endTimes){
            if (mLyricLoad != null) {
                mLyricLoad.release();
            }
            mLyricLoad = new LyricLoad(lyricAnalysisParam);
            // Show mode, typeface and multi-line mode come from the incoming object, the surface
            // size from the copy.
            mLyricLoad.setParam(((DynamicLyricParam)baseParam).mLyricShowMode, ((DynamicLyricParam)baseParam).mTypefaceFilePath, ((DynamicLyricParam)baseParam).mMultiLineMode);
            mLyricLoad.init(mEglContext, ((DynamicLyricParam)mBaseParam).mSurfaceWidth, ((DynamicLyricParam)mBaseParam).mSurfaceHeight);
        }

        // Runs only on the first successful update after construction or destroy, so a later file
        // path change does not rebuild the lists.
        if (!mParamIsInit){
            mImgPathList = new ArrayList<String>();
            DynamicLyricParam param = (DynamicLyricParam)mBaseParam;
            for (int i = 1; i < 49; i++){
                // Names 1.jpg to 48.jpg are appended to the first file path with no separator
                // inserted.
                String imgPath = param.mFilePathList.get(0)+ "picture/images/" + i + ".jpg";
                mImgPathList.add(imgPath);
            }

            // Placeholders with texture ID -1, loaded one by one in processData.
            mTextureInfoList = new ArrayList<TextureInfo>();
            for (int i = 0; i < mImgPathList.size(); i++)
            {
                TextureInfo textureInfo = new TextureInfo();
                mTextureInfoList.add(textureInfo);
            }

            mParamIsInit = true;
            Log.i(TAG, "param init");
        }

        // Reached only when checkParam passed and both lists exist.
        mParamIsSet = true;
    }
}
