/*
 * Composites a sliding-lyric frame over a filled, color-graded background image. processData draws
 * an aspect-filled base image into a private texture and runs the lookup filter on it. It then
 * draws the lyric characters for the current time into the output texture and adds a rotating
 * decorative image to that texture. Finally it blends that band onto the graded background, with
 * its position shaped by the curve helpers. updateParam builds the image path list and the lazily
 * loaded texture slots, and processData stays idle until init and a valid updateParam have both
 * run. The single framebuffer is re-attached to a different target texture for each pass.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import android.opengl.GLES20;

import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.LookupFilter;
import com.zaltatro.shortvideo.media.effect.LookupParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 带背景图片与查找表的滑动歌词滤镜
 */
public class LyricSlideFilter extends BaseFilter {
    private final String TAG = LyricSlideFilter.class.getSimpleName();

    MediaEffectContext mMediaEffectContext = null;
    private LyricLoad mLyricLoad = null;
    private List<TextureInfo> mTextureInfoList = null;// 背景的textureid数组
    private List<String> mlyricBackImgPathList = null;// 背景图片路径数组
    private TextureData mTextureDataOutput1 = new TextureData();// 背景纹理，复制后交给查找表滤镜处理
    private LyricBlendFilter mLyricBlendFilter = null;
    /**
     * One framebuffer object serves every off-screen pass; each pass re-attaches its own target
     * texture before drawing and unbinds afterward.
     */
    private int[] mFramebuffer = new int[1];
    private LyricRenderRowInfo mPreLyricRenderRowInfo = null;// 上一次的歌词行（绘制歌词行发生改变需要重新获取tmp参数）
    /**
     * Random variant index for the curve helper, in the range 0 to 2, redrawn only when the lyric
     * row changes.
     */
    private int mTmpParam = 0;

    /**
     * Holds the aspect-fill quad for the base image; processData rewrites it every frame because
     * the base image size is only known after loading.
     */
    private FloatBuffer mBackVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD_UPDOWN);

    private LookupFilter mLookupFilter = null;
    /**
     * Reused carrier that passes the background texture into the lookup filter; after processing,
     * its texture id is the one the lyric band is blended onto and the one returned.
     */
    private MediaData mLookupMediaData = null;

    private boolean mParamIsInit = false;// 参数是否初始化

    /**
     * Only Java objects are built here; GL textures and programs are created in init, which must
     * run on the GL thread.
     */
    public LyricSlideFilter(MediaEffectContext mediaEffectContext, LyricLoad mLyricLoad){
        mFilterType = FilterCommon.FILTER_TYPE_LYRIC_SLIDE;
        mBaseParam = new DynamicLyricParam();
        mMediaEffectContext = mediaEffectContext;
        this.mLyricLoad = mLyricLoad;
        mLyricBlendFilter = new LyricBlendFilter();
        mLookupFilter = new LookupFilter();
        mLookupMediaData = new MediaData();
    }

    /**
     * Allocates two output-size textures (lyric layer and base-image copy), initializes both
     * sub-filters and creates the shared framebuffer. If init is skipped or rejected, processData
     * stays a no-op.
     */
    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectApi) {
        // Returns before mIsInit is set, so bad sizes or a null API leave the filter inactive
        // instead of half-built.
        if (textureWidth <= 0 || textureHeight <= 0 || mediaEffectApi == null) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " init begin");
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffectApi;

        mFilterInitParam.nTextureWidth = textureWidth;
        mFilterInitParam.nTextureHeight = textureHeight;

        // Input slots are unused by this filter and are marked empty.
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, textureWidth, textureHeight);
        mTextureDataOutput.data = null;

        mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput1.data = null;

        if (mLyricBlendFilter == null) {
            mLyricBlendFilter = new LyricBlendFilter();
        }
        mLyricBlendFilter.init();
        // destroy nulls both sub-filters, so a later init recreates them here before initializing.
        if (mLookupFilter == null) {
            mLookupFilter = new LookupFilter();
        }
        mLookupFilter.init(mTextureWidth, mTextureHeight, mMediaEffectAPI);

        OpenGlUtils.createFrameBuffer(mFramebuffer, 1);

        mIsInit = true;
        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
    }

    /**
     * Needs init, then a successful updateParam. Background work runs every frame even without a
     * lyric, so the frame always carries the graded background.
     */
    @Override
    public void processData(MediaData mediaData) {
        if (!mIsInit || mediaData == null || -1 == mediaData.mTextureId || !mParamIsSet || null == mLyricLoad) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");
        DynamicLyricParam dynamicLyricParam = (DynamicLyricParam) mBaseParam;

        // 按时间轮换选择背景图片（最后一张为底图，不参与轮换）
        int backMusicIndex = (int) (mediaData.mTimestampMs / 500.f);
        // Negative timestamps would give a negative index, so they are clamped to slot 0.
        backMusicIndex = (backMusicIndex < 0) ? 0 : backMusicIndex;
        // Only the rotating images take part (11 paths minus the last base image gives 10).
        // Example: 3700 ms gives 7, which stays 7; 5200 ms gives 10, which wraps to 0.
        backMusicIndex = backMusicIndex % (mlyricBackImgPathList.size() - 1);
        TextureInfo currentTextureInfo = mTextureInfoList.get(backMusicIndex);
        TextureInfo backTextureInfo = mTextureInfoList.get(mTextureInfoList.size() - 1);

        // Images load on first use. A failed load clears mParamIsSet, so later frames skip until
        // updateParam runs again.
        if (-1 == currentTextureInfo.mTextureID) {
            if (false == OpenGlUtils.loadTexture(mlyricBackImgPathList.get(backMusicIndex), currentTextureInfo)) {
                mParamIsSet = false;
                return;
            }
        }

        if (-1 == backTextureInfo.mTextureID) {
            if (false == OpenGlUtils.loadTexture(mlyricBackImgPathList.get(mTextureInfoList.size() - 1), backTextureInfo)) {
                mParamIsSet = false;
                return;
            }
        }

        // Fills the output with the base image while keeping its aspect ratio; see
        // setBackVertexCoord.
        float[] backVertexCoord = new float[8];
        this.setBackVertexCoord(backVertexCoord, mTextureWidth, mTextureHeight,
                backTextureInfo.mTextureWidth, backTextureInfo.mTextureHeight);
        OpenGlUtils.updateFloatBuffer(mBackVertexCoordBuffer, backVertexCoord);

        // Draws the base image into mTextureDataOutput1 so the lookup filter grades a copy and the
        // loaded source texture stays unchanged for later frames.
        mMediaEffectContext.copyTexture(backTextureInfo.mTextureID, mTextureDataOutput1.textureID,
                0, 0, mTextureWidth, mTextureHeight, mBackVertexCoordBuffer);

        mLookupMediaData.mTextureId = mTextureDataOutput1.textureID;
        mLookupFilter.processData(mLookupMediaData);

        // The lyric offset shifts lyric timing only; the background rotation above uses the raw
        // timestamp.
        long currentTimestamp = mediaData.mTimestampMs + dynamicLyricParam.mLyricOffsetPts;
        LyricRenderRowInfo lyricRenderRowInfo = mLyricLoad.GetLyricRenderRowInfo(currentTimestamp);


        // The row window is half-open: a timestamp equal to endTime counts as no lyric.
        if (lyricRenderRowInfo != null && currentTimestamp >= lyricRenderRowInfo.startTime && currentTimestamp < lyricRenderRowInfo.endTime) {
            // 有歌词
            List<RowInfo> rowInfoList = lyricRenderRowInfo.rowInfoList;
            List<CurveType> curveTypeList = lyricRenderRowInfo.curveTypeList;
            float endTmieSubStartTime = lyricRenderRowInfo.endTime - lyricRenderRowInfo.startTime;

            TextureInfo textureInfo = lyricRenderRowInfo.textureInfo;

            // 歌词行变化时重新生成随机参数
            if (mPreLyricRenderRowInfo == null || !lyricRenderRowInfo.equals(mPreLyricRenderRowInfo)) {
                // Math.random()*10 truncates to 0..9, and mod 3 gives 0, 1 or 2, with 0 drawn for
                // four of the ten values.
                mTmpParam = (int) (Math.random() * 10) % 3;
            }

            mPreLyricRenderRowInfo = lyricRenderRowInfo;

            if (rowInfoList != null && rowInfoList.size() > 0) {
                // Clears the lyric texture and draws only the characters that are active now.
                this.getMultiLyricTexture(currentTimestamp, rowInfoList, textureInfo.mTextureID, mTextureDataOutput.textureID);

                // 添加背景
                float[] addLyricBackVertexCoord = this.addLyricBack(currentTextureInfo.mTextureID, currentTextureInfo.mTextureWidth, currentTextureInfo.mTextureHeight, mTextureDataOutput.textureID);

                // 提供给graphrender的vertexcoord
                float[] vertexCoord = new float[8];
                // 提供给graphrender的texturecoord
                float[] textureCoord = new float[8];

                // The band is blended onto the lookup filter's result, so the returned frame is
                // the graded background with the lyric band on top.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, mLookupMediaData.mTextureId, 0);
                GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);

                {
                    vertexCoord[0] = addLyricBackVertexCoord[0];
                    vertexCoord[1] = addLyricBackVertexCoord[1];

                    vertexCoord[2] = addLyricBackVertexCoord[2];
                    vertexCoord[3] = addLyricBackVertexCoord[3];

                    vertexCoord[4] = addLyricBackVertexCoord[4];
                    vertexCoord[5] = addLyricBackVertexCoord[5];

                    vertexCoord[6] = addLyricBackVertexCoord[6];
                    vertexCoord[7] = addLyricBackVertexCoord[7];

                    // Maps centered pixel coordinates back to the 0..1 range, so only the band
                    // area of the lyric texture is sampled. Example with 720x1280 output: x -360
                    // gives 0, x 360 gives 1, and y -480 gives (-480+640)/1280 = 0.125.
                    textureCoord[0] = (addLyricBackVertexCoord[0] + mTextureWidth / 2.0f) / mTextureWidth;
                    textureCoord[1] = (addLyricBackVertexCoord[1] + mTextureHeight / 2.0f) / mTextureHeight;

                    textureCoord[2] = (addLyricBackVertexCoord[2] + mTextureWidth / 2.0f) / mTextureWidth;
                    textureCoord[3] = (addLyricBackVertexCoord[3] + mTextureHeight / 2.0f) / mTextureHeight;

                    textureCoord[4] = (addLyricBackVertexCoord[4] + mTextureWidth / 2.0f) / mTextureWidth;
                    textureCoord[5] = (addLyricBackVertexCoord[5] + mTextureHeight / 2.0f) / mTextureHeight;

                    textureCoord[6] = (addLyricBackVertexCoord[6] + mTextureWidth / 2.0f) / mTextureWidth;
                    textureCoord[7] = (addLyricBackVertexCoord[7] + mTextureHeight / 2.0f) / mTextureHeight;
                }
                // 动画参数
                float[] curveParam = new float[]{
                        0.0f, 1.0f, 0.0f, 0.0f, 1.0f
                };

                // 动画处理
                this.animationProcessing(vertexCoord, curveTypeList, dynamicLyricParam.mLyricShowMode, currentTimestamp - lyricRenderRowInfo.startTime, endTmieSubStartTime, curveParam);

                // curveParam holds the identity values {0,1,0,0,1} (the same values the other
                // passes use) unless animationProcessing changed them during the enter or exit
                // phase; only vertexCoord moves, and the texture coordinates stay fixed.
                mLyricBlendFilter.blendRender(vertexCoord, textureCoord, mTextureDataOutput.textureID, mTextureWidth, mTextureHeight, curveParam[0], curveParam[1], curveParam[2], curveParam[3], curveParam[4]);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
        // Runs with or without a lyric, so the caller always gets the lookup filter's texture
        // instead of its own input.
        mediaData.mTextureId = mLookupMediaData.mTextureId;
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    // 设置背景顶点坐标，按宽高比让背景铺满画面
    private void setBackVertexCoord(float[] dstVertexCoord, float textureWidth, float textureHeight,
                                    float backWidth, float backHeight) {
        // 获取画面与背景的宽高比
        float textureRadio = textureWidth / textureHeight;
        // Aspect-fill: the dimension with spare room stretches past ±1 and is cropped by the
        // viewport.
        float backRadio = backWidth / backHeight;
        float vertexLeft = -1.0f;
        float vertexRight = 1.0f;
        float vertexUp = 1.0f;
        float vertexDown = -1.0f;
        // Example: output 1280x720 (ratio 1.78) with a 1000x1000 image takes this branch, and
        // vertexUp = 1280/1000*1000/720 ≈ 1.78. A 720x1280 output with a 1080x1080 image takes the
        // else branch, and vertexLeft ≈ -1.78.
        if (textureRadio >= backRadio) {
            vertexUp = textureWidth / backWidth * backHeight / textureHeight;
            vertexDown = -vertexUp;
        } else {
            vertexLeft = -textureHeight / backHeight * backWidth / textureWidth;
            vertexRight = -vertexLeft;
        }

        dstVertexCoord[0] = vertexLeft;
        dstVertexCoord[1] = vertexUp;

        dstVertexCoord[2] = vertexRight;
        dstVertexCoord[3] = vertexUp;

        dstVertexCoord[4] = vertexLeft;
        dstVertexCoord[5] = vertexDown;

        dstVertexCoord[6] = vertexRight;
        dstVertexCoord[7] = vertexDown;
    }

    // 添加背景
    private float[] addLyricBack(int backTextureID, float backTextureWidth, float backTextureHeight, int outputTextureID) {
        // Scales the decorative image to the full output width and places it in a band below the
        // center, in center-origin pixel coordinates. It is drawn into the lyric texture after the
        // characters, and the returned quad is the band that processData later blends.
        float widthRadio = mTextureWidth / backTextureWidth;
        // 缩放高度
        int scaleHeight = (int) (backTextureHeight * widthRadio);
        float leftX = -1 * mTextureWidth / 2;
        float centerX = scaleHeight * 0.7f;
        // The band is shifted down by 0.7 of its height. Example: width 720 with a 720x400 image
        // gives scaleHeight 400 and a shift of 280, so topY = -480 and bottomY = -80.
        float topY = -1 * scaleHeight / 2 - centerX;
        float bottomY = scaleHeight / 2 - centerX;
        float rightX = mTextureWidth / 2;

        float[] vertexCoord = new float[]{
                leftX, topY,
                rightX, topY,
                leftX, bottomY,
                rightX, bottomY
        };

        // The lyric texture is attached without clearing, so the decorative image blends over the
        // characters drawn just before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, outputTextureID, 0);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);

        mLyricBlendFilter.blendRender(vertexCoord, OpenGlUtils.TEXTURE_COORD_UPDOWN,
                backTextureID, mTextureWidth, mTextureHeight, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return vertexCoord;
    }

    // 计算每个位置上的坐标
    // vertexCoord 顶点坐标
    // curveTypeList 曲线类型
    // showMode 显示模式
    // currentTimestamp 时间戳 ( 当前时间减去起始时间)
    // allTime 绘制行的总时长
    // curveParam 动画参数
    private void animationProcessing(float[] vertexCoord, List<CurveType> curveTypeList, int showMode, float currentTimestamp, float allTime, float[] curveParam) {
        // Picks which curve applies and how far through its phase the row is. A ratio of -1 means
        // no phase fraction, and a curveType of -1 leaves curveParam at its defaults.
        int curveType = -1;// 曲线类型
        float ratio = -1.0f;// 时间播放比例

        if (vertexCoord != null && curveTypeList != null && curveTypeList.size() > 0) {
            // With two curves: the enter curve is used up to enterTime with ratio t/enterTime, and
            // the second curve is used afterwards with ratio still -1.
            if (2 == curveTypeList.size()) {
                if (currentTimestamp <= DynamicLyricTools.LYRIC_CONFIG[showMode].enterTime) {
                    curveType = curveTypeList.get(0).curveType;
                    ratio = currentTimestamp / DynamicLyricTools.LYRIC_CONFIG[showMode].enterTime;
                } else {
                    curveType = curveTypeList.get(1).curveType;
                }
            } else if (3 == curveTypeList.size()) {
                DynamicLyricTools.LyricConfigParam lyricConfigParam = DynamicLyricTools.LYRIC_CONFIG[showMode];
                if (currentTimestamp <= lyricConfigParam.enterTime) {
                    curveType = curveTypeList.get(0).curveType;
                    ratio = currentTimestamp / DynamicLyricTools.LYRIC_CONFIG[showMode].enterTime;
                } else if (currentTimestamp > allTime - lyricConfigParam.outTime) {
                    curveType = curveTypeList.get(2).curveType;
                    ratio = (currentTimestamp - (allTime - lyricConfigParam.outTime) ) / lyricConfigParam.outTime;
                }
            } else {
                // error
                return;
            }

            // Any other list size has already returned, so curveParam is changed only here.
            if (-1 != curveType) {
                DynamicLyricTools.curveDealForMutiLyric(curveParam, curveTypeList, ratio, curveType, showMode, mTextureWidth, mTextureHeight, mTmpParam);
            }
        }

        return;
    }

    // 获取多行歌词的textureid
    // currentTimestamp 时间戳（含歌词偏移）
    // rowInfo Rowinfo列表 存放歌词信息
    // inputTextureID 输入textureid
    // outputTextureID 输出textureid
    private void getMultiLyricTexture(long currentTimestamp, List<RowInfo> rowInfo, int inputTextureID, int outputTextureID) {
        // 每次启动frame和清 保证上一个textureid绘制完整
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
        // The target is cleared to transparent black, so characters from the previous frame do not
        // persist.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, outputTextureID, 0);

        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        int rowInfoSize = rowInfo.size();
        for (int i = 0; i < rowInfoSize; i++) {
            RowInfo rowInfoTmp = rowInfo.get(i);
            List<CoordInfo> CoordInfoList = rowInfoTmp.mCoordInfoList;

            for (int j = 0; j < CoordInfoList.size(); j++) {
                CoordInfo coordInfo = CoordInfoList.get(j);

                // 只绘制当前时间范围内的字
                if (currentTimestamp < coordInfo.mStartTime
                        || currentTimestamp > coordInfo.mEndTime) {
                    // Both ends of a character's time window are inclusive, unlike the row window
                    // in processData.
                    continue;
                }

                float[] vertexCoord = new float[8];
                // 计算顶点左边
                float vertexCoordLeft = coordInfo.mVertexCoordLeft;
                float vertexCoordRight = coordInfo.mVertexCoordRight;
                float vertexCoordDown = coordInfo.mVertexCoordDown;
                float vertexCoordTop = coordInfo.mVertexCoordTop;

                // Converts normalized coordinates to center-origin pixels. Example: left -0.5 at
                // width 720 becomes -180.
                vertexCoord[0] = vertexCoordLeft * mTextureWidth / 2;
                vertexCoord[1] = vertexCoordDown * mTextureHeight / 2;

                vertexCoord[2] = vertexCoordRight * mTextureWidth / 2;
                vertexCoord[3] = vertexCoordDown * mTextureHeight / 2;

                vertexCoord[4] = vertexCoordLeft * mTextureWidth / 2;
                vertexCoord[5] = vertexCoordTop * mTextureHeight / 2;

                vertexCoord[6] = vertexCoordRight * mTextureWidth / 2;
                vertexCoord[7] = vertexCoordTop * mTextureHeight / 2;

                // 计算纹理左边
                float texCoordLeft = coordInfo.mTextureCoordLeft;
                float texCoordRight = coordInfo.mTextureCoordRight;
                float texCoordDown = coordInfo.mTextureCoordDown;
                float texCoordTop = coordInfo.mTextureCoordTop;


                float textureCoord[] = new float[8];

                // Vertex bottom pairs with texture top, which flips the glyph image vertically.
                // The order is bottom-left, bottom-right, top-left, top-right.
                textureCoord[0] = texCoordLeft;
                textureCoord[1] = texCoordTop;

                textureCoord[2] = texCoordRight;
                textureCoord[3] = texCoordTop;

                textureCoord[4] = texCoordLeft;
                textureCoord[5] = texCoordDown;

                textureCoord[6] = texCoordRight;
                textureCoord[7] = texCoordDown;

                mLyricBlendFilter.blendRender(vertexCoord, textureCoord, inputTextureID, mTextureWidth, mTextureHeight, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f);
            }
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Does nothing unless init completed. It frees the owned textures, the loaded background
     * textures, both sub-filters and the framebuffer, and clears mParamIsSet so processData stops.
     */
    @Override
    public void destroy() {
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

        if (mTextureInfoList != null && mTextureInfoList.size() > 0) {
            for (int i = 0; i < mTextureInfoList.size(); i++) {
                TextureInfo textureInfo = mTextureInfoList.get(i);
                if (textureInfo != null && textureInfo.mTextureID != -1) {
                    OpenGlUtils.deleteTexture(textureInfo.mTextureID);
                }
            }
            // Dropping the slots and resetting mParamIsInit makes the next updateParam rebuild the
            // paths and reconfigure the recreated lookup filter.
            mTextureInfoList = null;
            mParamIsInit = false;
        }

        if (mLyricBlendFilter != null) {
            mLyricBlendFilter.destroy();
            mLyricBlendFilter = null;
        }

        if (mLookupFilter != null) {
            mLookupFilter.destroy();
            mLookupFilter = null;
        }

        OpenGlUtils.releaseFrameBuffer(mFramebuffer, 1);

        mParamIsSet = false;
        mIsInit = false;
        OpenGlUtils.checkGlError(TAG + " destroy end");
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }

    /**
     * Copies the new values into the filter's own param object. Path building and lookup setup
     * happen only on the first valid call after construction or destroy; later calls just refresh
     * values such as the lyric offset and show mode.
     */
    @Override
    public void updateParam(BaseParam param) {
        // Cleared first, so a null or rejected param leaves processData inactive.
        mParamIsSet = false;

        if (param != null) {
            ((DynamicLyricParam) mBaseParam).copyValueFrom((DynamicLyricParam) param);
            if (false == checkParam((DynamicLyricParam) mBaseParam)) {
                return;
            }

            if (false == mParamIsInit) {
                DynamicLyricParam dynamicLyricParam = (DynamicLyricParam) mBaseParam;

                // 随机读取背景文件夹中A~D中的一个
                String[] drr = {"A/", "B/", "C/", "D/"};
                // Truncation gives 0..9, and mod 4 gives folders A and B three chances each and C
                // and D two.
                int backgroundNum = (int) (Math.random() * 10) % drr.length;

                // 把随机产生的背景，放入一个数组内，用于展示背景图片
                mlyricBackImgPathList = new ArrayList<>();

                // Ten numbered images, 1.png to 10.png, form the rotating set. mFilePathList's
                // first entry is concatenated directly, so it must already end with a path
                // separator.
                for (int i = 1; i <= 10; i++) {
                    String dirName = dynamicLyricParam.mFilePathList.get(0) + "picture/images/" + drr[backgroundNum] + i + ".png";
                    mlyricBackImgPathList.add(dirName);
                }

                // The last slot is the base image: the second path entry if it exists on disk,
                // otherwise back.png in the same folder.
                if (dynamicLyricParam.mFilePathList.size() > 1 && null != dynamicLyricParam.mFilePathList.get(1) &&
                        true == FileUtil.isExist(dynamicLyricParam.mFilePathList.get(1))) {
                    mlyricBackImgPathList.add(dynamicLyricParam.mFilePathList.get(1));
                } else {
                    String pagerPath = dynamicLyricParam.mFilePathList.get(0) + "picture/images/back.png";
                    mlyricBackImgPathList.add(pagerPath);
                }

                // 初始化纹理信息列表，图片在使用时再加载
                mTextureInfoList = new ArrayList<>();
                // One empty slot per path, in the same order, so processData can use one index for
                // both lists.
                for (int i = 0; i < mlyricBackImgPathList.size(); i++) {
                    TextureInfo textureInfo = new TextureInfo();
                    mTextureInfoList.add(textureInfo);
                }

                // 设置lut文件路径及初始化参数
                LookupParam lookupParam = new LookupParam();
                // The lookup table comes from the same resource folder, applied at full strength.
                lookupParam.path = dynamicLyricParam.mFilePathList.get(0) + "picture/images/lookup.jpg";
                lookupParam.range = 1.0f;
                lookupParam.slideValue = 1.0f;

                mLookupFilter.updateParam(lookupParam);

                mParamIsInit = true;
                MediaEffectLog.i(TAG, "param init");
            }

            mParamIsSet = true;
        }
    }

    private boolean checkParam(DynamicLyricParam param) {

        // Show mode 0 is rejected along with a missing or empty path list; animationProcessing
        // uses the mode as an index into the lyric config.
        if (null == param.mFilePathList || 0 >= param.mFilePathList.size() ||
                0 == param.mLyricShowMode) {
            return false;
        }

        return true;
    }
}
