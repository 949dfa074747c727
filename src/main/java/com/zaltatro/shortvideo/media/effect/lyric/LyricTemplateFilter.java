/*
 * Renders a looping background image sequence and overlays timed lyric text on it, writing the
 * result into a texture that replaces the frame's texture id. init creates two output textures, a
 * blend filter and one framebuffer, and updateParam must then accept a parameter before
 * processData does anything. For each frame, processData picks a background image by timestamp,
 * loads it on first use and draws it into mTextureDataOutput1. If a lyric row is active,
 * getMultiLyricTexture draws its visible glyph quads into mTextureDataOutput. That layer is then
 * blended onto mTextureDataOutput1 with entry and exit values from animationProcessing. destroy
 * releases every GL object that init and processData created here.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class LyricTemplateFilter extends BaseFilter {

    /**
     * Used as the log tag and as a prefix for the GL error checks.
     */
    private final String TAG = LyricTemplateFilter.class.getSimpleName();

    /**
     * Used only to copy the chosen background frame into mTextureDataOutput1.
     */
    MediaEffectContext mMediaEffectContext = null;

    private LyricLoad mLyricLoad = null;
    /**
     * Parallel to mImgPathList: entry i holds the texture for image i, and its id stays -1 until
     * processData first needs that image.
     */
    private List<TextureInfo> mTextureInfoList = null;
    /**
     * Final output of the filter, holding the background with lyrics blended over it;
     * mTextureDataOutput holds only the transparent lyric layer.
     */
    private TextureData mTextureDataOutput1 = new TextureData();
    private LyricBlendFilter mLyricBlendFilter = null;

    /**
     * A single framebuffer object, re-attached to a different target texture by each render pass.
     */
    private int[] mFramebuffer = new int[1];
    private List<String> mImgPathList = null;
    /**
     * Set once the image path list and texture slots have been built; only destroy clears it, so
     * later updateParam calls keep the first path list.
     */
    private boolean mParamIsInit = false;
    /**
     * Created once and rewritten every frame with the quad from setBackVertexCoord.
     */
    private FloatBuffer mBackVertexCoordBuffer;

    public LyricTemplateFilter(MediaEffectContext mediaEffectContext, LyricLoad lyricLoad) {
        mFilterType = FilterCommon.FILTER_TYPE_LYRIC_TEMPLATE;
        // updateParam copies incoming values into this instance, and getParam returns it directly,
        // so changes a caller makes to the returned object change the filter's state.
        mBaseParam = new DynamicLyricParam();
        mMediaEffectContext = mediaEffectContext;
        mLyricLoad = lyricLoad;
        mLyricBlendFilter = new LyricBlendFilter();
        mBackVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD_UPDOWN);
    }

    @Override
    public void destroy() {
        // Skips teardown when init never succeeded, so calling destroy twice is harmless.
        if (!mIsInit) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " destroy begin");

        if (mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }
        if (mTextureDataOutput1.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
            mTextureDataOutput1.textureID = -1;
        }
        // Only images that processData actually loaded have an id other than -1; nulling the list
        // and the init flag makes the next updateParam rebuild the slots from scratch.
        if (mTextureInfoList != null && mTextureInfoList.size() > 0) {
            for (int i = 0; i < mTextureInfoList.size(); i++) {
                TextureInfo textureInfo = mTextureInfoList.get(i);
                if (textureInfo != null && textureInfo.mTextureID != -1) {
                    OpenGlUtils.deleteTexture(textureInfo.mTextureID);
                }
            }
            mTextureInfoList = null;
            mParamIsInit = false;
        }
        if (mLyricBlendFilter != null) {
            // Nulled here and recreated by init, so the filter can be initialised again after
            // destroy.
            mLyricBlendFilter.destroy();
            mLyricBlendFilter = null;
        }
        OpenGlUtils.releaseFrameBuffer(mFramebuffer, mFramebuffer.length);

        // After a re-init, updateParam must run again before frames are processed.
        mParamIsSet = false;
        mIsInit = false;
        OpenGlUtils.checkGlError(TAG + " destroy end");
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        // Invalid arguments return without setting mIsInit, so processData stays a no-op.
        if (textureWidth <= 0 || textureHeight <= 0 || mediaEffectAPI == null) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " init begin");
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffectAPI;
        mFilterInitParam.nTextureWidth = mTextureWidth;
        mFilterInitParam.nTextureHeight = mTextureHeight;
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;
        // Both outputs match the input size, so every later viewport is set to mTextureWidth by
        // mTextureHeight.
        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput.data = null;
        mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput1.data = null;
        if (mLyricBlendFilter == null) {
            mLyricBlendFilter = new LyricBlendFilter();
        }
        mLyricBlendFilter.init();
        OpenGlUtils.createFrameBuffer(mFramebuffer, 1);

        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + mTextureWidth + " textureHeight=" + mTextureHeight);
    }

    @Override
    public void processData(MediaData mediaData) {
        // mParamIsSet also guarantees that mImgPathList and mTextureInfoList exist, because
        // updateParam builds them before setting it.
        if (!mIsInit || mediaData == null || mediaData.mTextureId == -1 || !mParamIsSet || mLyricLoad == null) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");
        DynamicLyricParam dynamicLyricParam = (DynamicLyricParam) mBaseParam;

        // the background image sequence loops once per second
        int pic_frequency = (int) (mediaData.mTimestampMs / (1000 / (float) mImgPathList.size()));
        // One frame lasts 1000 / size ms, so with 48 images a frame lasts about 20.83 ms; a 500 ms
        // timestamp gives 24. Negative timestamps clamp to frame 0.
        pic_frequency = pic_frequency < 0 ? 0 : pic_frequency;
        // Wraps the count into the sequence: 1500 ms gives 72, and 72 % 48 gives image 24, the
        // same image as at 500 ms.
        int index = pic_frequency % mImgPathList.size();
        TextureInfo frameTextureInfo = mTextureInfoList.get(index);
        if (-1 == frameTextureInfo.mTextureID) {
            // A failed load disables the filter until the next successful updateParam, and leaves
            // mediaData's texture unchanged for this frame.
            if (!OpenGlUtils.loadTexture(mImgPathList.get(index), frameTextureInfo)) {
                mParamIsSet = false;
                return;
            }
        }
        float[] vertexCoord = new float[8];
        // Fits the image to the full output width, keeping its aspect ratio, with its bottom edge
        // on the bottom of the output.
        setBackVertexCoord(vertexCoord, mTextureWidth, mTextureHeight, frameTextureInfo.mTextureWidth, frameTextureInfo.mTextureHeight);
        OpenGlUtils.updateFloatBuffer(mBackVertexCoordBuffer, vertexCoord);
        // Draws the chosen background into mTextureDataOutput1, which becomes the base layer for
        // the lyric blend below.
        mMediaEffectContext.copyTexture2Clear(frameTextureInfo.mTextureID, mTextureDataOutput1.textureID, 0, 0, mTextureWidth, mTextureHeight, mBackVertexCoordBuffer);

        // The offset shifts the lyric timeline against the video; a positive mLyricOffsetPts shows
        // each line earlier.
        long currentLineTime = mediaData.mTimestampMs + dynamicLyricParam.mLyricOffsetPts;
        LyricRenderRowInfo renderRowInfo = mLyricLoad.GetLyricRenderRowInfo(currentLineTime);
        if (renderRowInfo != null) {
            // The row is drawn only in the half-open window [startTime, endTime); at endTime the
            // frame keeps just the background.
            if (currentLineTime >= renderRowInfo.startTime && currentLineTime < renderRowInfo.endTime) {
                List<RowInfo> rowInfoList = renderRowInfo.rowInfoList;
                List<CurveType> curveTypeList = renderRowInfo.curveTypeList;
                float lineDuringTime = renderRowInfo.endTime - renderRowInfo.startTime;
                TextureInfo textureInfo = renderRowInfo.textureInfo;

                if (rowInfoList != null && rowInfoList.size() > 0) {
                    // The last argument is the target texture, not a framebuffer: glyphs from the
                    // row's texture are drawn into mTextureDataOutput.
                    getMultiLyricTexture(currentLineTime, rowInfoList, textureInfo.mTextureID, mTextureDataOutput.textureID);

                    // getMultiLyricTexture left the default framebuffer bound, so the shared
                    // framebuffer is re-attached, this time to the background output.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
                    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureDataOutput1.textureID, 0);
                    GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);

                    // A full-frame quad in pixel units centred on the origin, the same units
                    // getMultiLyricTexture uses; for 720x1280 the corners are at plus or minus 360
                    // and plus or minus 640.
                    float[] outVertexCoord = {-mTextureWidth * 1 / 2f, -mTextureHeight * 1 / 2f, mTextureWidth * 1 / 2f, -mTextureHeight * 1 / 2f,
                                                -mTextureWidth * 1 / 2f, mTextureHeight * 1 / 2f, mTextureWidth * 1 / 2f, mTextureHeight * 1 / 2f};
                    // Default blend values; animationProcessing may overwrite index 4 and passes
                    // the whole array on to curveDealForMutiLyric.
                    float[] blendParamList = {1.0f, 1.0f,0.0f, 0.0f, 1.0f};
                    // Animation time is measured from the row's start, so the entry phase always
                    // begins at 0 ms.
                    animationProcessing(outVertexCoord, curveTypeList, dynamicLyricParam.mLyricShowMode, currentLineTime - renderRowInfo.startTime, lineDuringTime, blendParamList);
                    mLyricBlendFilter.blendRender(outVertexCoord, OpenGlUtils.TEXTURE_COORD, mTextureDataOutput.textureID, mTextureWidth, mTextureHeight, blendParamList[0], blendParamList[1], blendParamList[2], blendParamList[3], blendParamList[4]);

                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
            }
        }
        // Set whenever the early returns are passed, so frames without an active lyric row still
        // output the background alone.
        mediaData.mTextureId = mTextureDataOutput1.textureID;
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        // Cleared first, so a null or rejected parameter leaves the filter disabled.
        mParamIsSet = false;
        if (baseParam != null) {
            ((DynamicLyricParam)mBaseParam).copyValueFrom((DynamicLyricParam) baseParam);
            // Values are copied before validation, so a rejected parameter still replaces the
            // stored values.
            if (!checkParam((DynamicLyricParam) mBaseParam)) {
                return;
            }

            if (!mParamIsInit) {
                mImgPathList = new ArrayList<>();
                DynamicLyricParam dynamicLyricParam = (DynamicLyricParam) mBaseParam;
                // Builds paths for images 1 through 48 by appending directly to the first entry of
                // mFilePathList, so that entry must end with a path separator.
                for (int i = 1; i < 49; i++) {
                    mImgPathList.add(dynamicLyricParam.mFilePathList.get(0) + "picture/images/" + String.valueOf(i) + ".jpg");
                }
                mTextureInfoList = new ArrayList<>();
                for (int i = 0; i < mImgPathList.size(); i++) {
                    mTextureInfoList.add(new TextureInfo());
                }
                mParamIsInit = true;
                MediaEffectLog.i(TAG, "param init");
            }
            mParamIsSet = true;
        }
    }

    /**
     * Picks an animation phase from the number of curve types: two means an entry phase and then a
     * steady phase, and three means entry, steady and exit phases. Any other count leaves
     * blendParamList unchanged.
     */
    private void animationProcessing(float[] outVertexCoord, List<CurveType> curveTypeList, int lyricEffect, float time, float duringTime, float[] blendParamList) {
        if (outVertexCoord == null || curveTypeList == null || curveTypeList.size() <= 0) {
            return;
        }

        int effectNo = -1;
        float progress = -1;
        if (2 == curveTypeList.size()) {
            // With enterTime 300 ms, time 150 ms gives progress 0.5, and this also becomes
            // blendParamList[4].
            if (time <= DynamicLyricTools.LYRIC_CONFIG[lyricEffect].enterTime) {
                effectNo = curveTypeList.get(0).curveType;
                progress = time / DynamicLyricTools.LYRIC_CONFIG[lyricEffect].enterTime;
                blendParamList[4] = progress;
            } else {
                // After the entry phase the second curve runs with progress left at -1, and
                // blendParamList[4] keeps its default.
                effectNo = curveTypeList.get(1).curveType;
            }
        } else if (3 == curveTypeList.size()) {
            // In the three-curve case the middle of the line matches neither branch, so effectNo
            // stays -1 and no curve is applied.
            if (time <= DynamicLyricTools.LYRIC_CONFIG[lyricEffect].enterTime) {
                effectNo = curveTypeList.get(0).curveType;
                progress = time / DynamicLyricTools.LYRIC_CONFIG[lyricEffect].enterTime;
                blendParamList[4] = progress;
            } else if (time > duringTime - DynamicLyricTools.LYRIC_CONFIG[lyricEffect].outTime) {
                effectNo = curveTypeList.get(2).curveType;
                // Progress runs from 0 to 1 over the last outTime ms; with duration 2000 and
                // outTime 300, time 1850 gives (1850 - 1700) / 300 = 0.5, so blendParamList[4]
                // becomes 0.5.
                progress = (time - (duringTime - DynamicLyricTools.LYRIC_CONFIG[lyricEffect].outTime)) / DynamicLyricTools.LYRIC_CONFIG[lyricEffect].outTime;
                blendParamList[4] = 1.0f - progress;
            }
        }

        if (effectNo != -1) {
            DynamicLyricTools.curveDealForMutiLyric(blendParamList, curveTypeList, progress, effectNo, lyricEffect, mTextureWidth, mTextureHeight, -1);
        }
    }

    private void setBackVertexCoord(float[] vertices, float surfaceWidth, float surfaceHeight, float frameWidth, float frameHeight) {
        // The top edge in clip space after scaling the frame to the surface width: a 720x640 frame
        // on a 720x1280 surface scales to height 640, half the surface, giving 2 * 0.5 - 1 = 0.
        // Images taller than the surface give a value above 1, and the part above the top is cut
        // off.
        float lineH = (2 * ((surfaceWidth / frameWidth * frameHeight) / surfaceHeight) - 1);
        // The first two vertices form the top edge at lineH and the last two form the bottom edge
        // at -1.
        vertices[0] = -1.0f;
        vertices[1] = lineH;
        vertices[2] = 1.0f;
        vertices[3] = lineH;
        vertices[4] = -1.0f;
        vertices[5] = -1.0f;
        vertices[6] = 1.0f;
        vertices[7] = -1.0f;
    }

    /**
     * Clears the target texture to transparent black, then draws one quad for each glyph segment
     * whose time window contains currentTime, sampling from textureID.
     */
    private void getMultiLyricTexture(long currentTime, List<RowInfo> rowInfoList, int textureID, int framebuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, framebuffer, 0);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        int lineCount = rowInfoList.size();
        for (int line = 0; line < lineCount; line++) {
            RowInfo rowInfo = rowInfoList.get(line);
            List<CoordInfo> coordInfoList = rowInfo.mCoordInfoList;
            for (int i = 0; i < coordInfoList.size(); i++) {
                CoordInfo coordInfo = coordInfoList.get(i);
                // Unlike the row check in processData, both ends of a segment's window are
                // inclusive.
                if (currentTime < coordInfo.mStartTime || currentTime > coordInfo.mEndTime) {
                    continue;
                }
                // Vertex coordinates are normalised to -1..1 and scaled by half the output size
                // into the pixel units that blendRender receives; vertices go bottom-left,
                // bottom-right, top-left, top-right.
                float[] vertexCoord = new float[8];
                vertexCoord[0] = coordInfo.mVertexCoordLeft * mTextureWidth / 2;
                vertexCoord[1] = coordInfo.mVertexCoordDown * mTextureHeight / 2;
                vertexCoord[2] = coordInfo.mVertexCoordRight * mTextureWidth / 2;
                vertexCoord[3] = coordInfo.mVertexCoordDown * mTextureHeight / 2;
                vertexCoord[4] = coordInfo.mVertexCoordLeft * mTextureWidth / 2;
                vertexCoord[5] = coordInfo.mVertexCoordTop * mTextureHeight / 2;
                vertexCoord[6] = coordInfo.mVertexCoordRight * mTextureWidth / 2;
                vertexCoord[7] = coordInfo.mVertexCoordTop * mTextureHeight / 2;
                // The bottom vertices are paired with the segment's top texture coordinates, and
                // the top vertices with its bottom ones.
                float[] textureCoord = new float[8];
                textureCoord[0] = coordInfo.mTextureCoordLeft;
                textureCoord[1] = coordInfo.mTextureCoordTop;
                textureCoord[2] = coordInfo.mTextureCoordRight;
                textureCoord[3] = coordInfo.mTextureCoordTop;
                textureCoord[4] = coordInfo.mTextureCoordLeft;
                textureCoord[5] = coordInfo.mTextureCoordDown;
                textureCoord[6] = coordInfo.mTextureCoordRight;
                textureCoord[7] = coordInfo.mTextureCoordDown;
                // These values differ from the background blend only at index 0.
                float[] blendParamList = {0, 1.0f,0.0f, 0.0f, 1.0f};

                mLyricBlendFilter.blendRender(vertexCoord, textureCoord, textureID, mTextureWidth, mTextureHeight,
                        blendParamList[0], blendParamList[1], blendParamList[2], blendParamList[3], blendParamList[4]);
            }
        }
        // Leaves the default framebuffer bound; processData rebinds the shared framebuffer before
        // the next pass.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private boolean checkParam(DynamicLyricParam param) {
        List<String> imgList = param.mFilePathList;
        if (imgList == null) {
            return false;
        }
        if (imgList.size() <= 0) {
            return false;
        }
        // A show mode of 0 is rejected; any other value is later used as an index into
        // DynamicLyricTools.LYRIC_CONFIG.
        if (param.mLyricShowMode == 0) {
            return false;
        }
        return true;
    }
}
