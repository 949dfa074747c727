/*
 * Renders a lyric effect that shows a large background picture one region at a time and draws the
 * current lyric inside that region. When at least four mask paths are given, four mask images are
 * first pasted into fixed regions of the background. updateParam loads the background and builds a
 * table of seven view rectangles once. init creates the GL textures, the blend filter and the
 * framebuffer, and processData runs once per frame. Each frame draws the timed lyric rows into
 * mTextureDataOutput, places them on a fresh copy of the background in mTextureDataOutput1, then
 * draws a zoomed view of the current rectangle into mTextureDataOutput2, which replaces the
 * frame's texture. Each new lyric line moves to the next rectangle, and curve types 12 and 13
 * either reveal the lyric from the left or slide the view toward the next rectangle.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.FilterInitParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class LyricShelterFilter extends BaseFilter 
{
    /**
     * Prefixes the GL error checks and the log messages of this filter.
     */
    private final String TAG = LyricShelterFilter.class.getSimpleName();
    
    // 上下文，获取外部gles资源
    MediaEffectContext mMediaEffectContext = null;
    
    // 歌词加载器
    private LyricLoad mLyricLoad = null;
    
    // 背景纹理信息
    private TextureInfo mBackTextureInfo = new TextureInfo();
    
    // 遮罩矩形图片信息
    private TextureInfo[] mRectTextureInfoArray = null;
    
    // 中间纹理，存储背景图+歌词
    private TextureData mTextureDataOutput1 = new TextureData();
    
    // 输出纹理，存储最终结果
    private TextureData mTextureDataOutput2 = new TextureData();
    
    // 歌词滤镜
    private LyricBlendFilter mLyricBlendFilter = null;
    
    // framebuffer
    private int[] mFramebuffer = new int[1];
    
    // 前一句歌词显示开始的时间
    private float mPreLyricStartTime = -1; 
    
    // 当前特效参数数组索引
    private int mCurrentParamIndex = -1;
    
    // 特效参数内部数据
    private CoordParam mCoordParam = null;
    
    // 特效参数内部数据是否初始化
    private boolean mParamIsInit = false;

    /**
     * Only Java objects are created here; the blend filter's GL setup waits for init, and later
     * updateParam calls copy values into this same parameter object instead of replacing it.
     */
    public LyricShelterFilter(MediaEffectContext context, LyricLoad lrcLoad)
    {
        mFilterType = FilterCommon.FILTER_TYPE_LYRIC_SHELLTER;
        
        mBaseParam = new DynamicLyricParam();
        mMediaEffectContext = context;
        mLyricLoad = lrcLoad;
        
        mLyricBlendFilter = new LyricBlendFilter();
    }
    
    /**
     * 检查外部传入的参数
     */
    private boolean checkParam(DynamicLyricParam param)
    {
        // updateParam reads element 0 as the base directory, so a null or empty list must be
        // rejected before that read.
        if (null == param.mFilePathList || param.mFilePathList.size() <= 0)
        {
            return false;
        }
        return true;
    }
    
    /**
     * 绘制多行歌词
     * @param lyricTime 歌词时间戳
     * @param rowInfoList 歌词行信息列表
     * @param textureID 输入纹理
     * @param targetTextureID 输出纹理
     */
    private void getMultiLyricTexture(long lyricTime, 
    								  List<RowInfo> rowInfoList, 
    								  int textureID,
    								  int targetTextureID) {
    	// One framebuffer serves every pass in this class; each pass attaches its own target
    	// texture before drawing and unbinds afterwards.
    	GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
    	GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, 
                targetTextureID, 0);
    	
    	GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        // Clearing to fully transparent matters because only the rows active at lyricTime are
        // drawn; stale content would otherwise show through when this texture is blended onto the
        // background.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    	
    	int count = rowInfoList.size();
		// Rows with an empty coordinate list are skipped, and each coordinate entry is drawn only
		// while lyricTime lies inside its inclusive start and end times, so a row can appear piece
		// by piece.
		for (int i = 0; i < count; ++i) {
			List<CoordInfo> coordInfoList = rowInfoList.get(i).mCoordInfoList;
			int coordCount = coordInfoList.size();
			if (coordCount > 0) {
				for (int j = 0; j < coordCount; ++j) {
					CoordInfo coordInfo = coordInfoList.get(j);
					if ((float) lyricTime >= coordInfo.mStartTime && (float) lyricTime <= coordInfo.mEndTime) {
						// The stored vertex values are normalised to -1..1 and scaled by half the
						// texture size into pixel units centred on the texture, the units every
						// blendRender call here uses; on a 720-wide texture a left of -1 becomes
						// -360.
						float[] vertexCoord = new float[] {coordInfo.mVertexCoordLeft * mTextureWidth / 2,
														   coordInfo.mVertexCoordDown * mTextureHeight / 2,
														   coordInfo.mVertexCoordRight * mTextureWidth / 2,
														   coordInfo.mVertexCoordDown * mTextureHeight / 2,
														   coordInfo.mVertexCoordLeft * mTextureWidth / 2,
														   coordInfo.mVertexCoordTop * mTextureHeight / 2,
														   coordInfo.mVertexCoordRight * mTextureWidth / 2,
														   coordInfo.mVertexCoordTop * mTextureHeight / 2};
						
						// The texture top is paired with the vertex bottom and the texture bottom
						// with the vertex top, so the glyphs are sampled vertically flipped
						// relative to the vertex order.
						float[] textureCoord = new float[] {coordInfo.mTextureCoordLeft, 
								coordInfo.mTextureCoordTop, 
								coordInfo.mTextureCoordRight,
								coordInfo.mTextureCoordTop,
								coordInfo.mTextureCoordLeft, 
								coordInfo.mTextureCoordDown,
								coordInfo.mTextureCoordRight,
								coordInfo.mTextureCoordDown};
						
						mLyricBlendFilter.blendRender(vertexCoord,
								   				      textureCoord, 
								   				      textureID,
								   				      mTextureWidth,
								   				      mTextureHeight,
								   				      0.0f, 1.0f, 0.0f, 0, 1.0f);
					}
				}
			}
		}
    	
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * 获取剪裁区域
     */
    private int[] getScissorCoord(int curveType,
                                  float ratio,
                                  int x,
                                  int y,
                                  int width,
                                  int height) {
        // The box is left, bottom, width, height in the target's pixels; every curve type other
        // than 12, including -1 for no animation, returns it unchanged.
        int[] scissorCoord = new int[] { x, y, width, height };

        if (12 == curveType) {
            // Curve 12 keeps only a fraction of the width, revealing from the left edge: a
            // 640-wide area at ratio 0.25 keeps 160 pixels.
            scissorCoord[2] = (int) (width * ratio);
        }

        return scissorCoord;
    }

    /**
     * 获取顶点坐标，特定矩形的
     * 
     * @param currentIndex 当前矩形索引
     */
    private float[] getVertexCoord(int curveType,
                                   float ratio,
                                   int currentIndex) {
        // The plain quad shows rectangle currentIndex filling the output; curve 12 and the hold
        // phase (ratio -1) use it as is.
        float[] vertexCoord = getVertexCoordInternal(currentIndex);
        
        if (13 == curveType && ratio != -1) {
            float curve = OpenGlUtils.GetCurve(curveType, ratio);
            // Interpolates toward the following rectangle, wrapping from the last index back to 0,
            // by the factor OpenGlUtils.GetCurve derives from ratio.
            float[] vertexCoord2 = getVertexCoordInternal((currentIndex + 1) % mCoordParam.rectCoordArray.length);
            return smoothVertexCoord(vertexCoord, vertexCoord2, curve);
        }

        return vertexCoord;
    }
    
    /**
     * 获取特定矩形的完整顶点坐标
     */
    private float[] getVertexCoordInternal(int currentIndex)
    {
        // Here backWidth and backHeight are the output size, not the background size held in
        // coordParam.
        float backWidth = mTextureWidth;
        float backHeight = mTextureHeight;
        
        CoordParam coordParam = mCoordParam;
        RectCoord rectCoord = coordParam.rectCoordArray[currentIndex];
        
        float trueRect1Left = rectCoord.backLeft;
        float trueRect1Top = rectCoord.backTop;
        float trueRect1Right = rectCoord.backRight;
        float trueRect1EleWidth = rectCoord.backRight - rectCoord.backLeft;
        // The rectangle's height is not stored but derived from its width so that it has the
        // output's aspect ratio, with y measured upward from the bottom; for a 720x1280 output,
        // rectangle 0's width of 734 gives a height of about 1305.
        float trueRect1Bottom  = trueRect1Top -
                        (trueRect1EleWidth) / (backWidth / backHeight);    
        
        
        float vertexLeft = (trueRect1Right + trueRect1Left) / 2;
        float vertexTop = (trueRect1Top + trueRect1Bottom) / 2;
        float faileVertexHalfWidth = (rectCoord.backRight - rectCoord.backLeft) / 2;
        float faileVertexHalfHeight =  (trueRect1Top - trueRect1Bottom) / 2;
        // These express the background's four edges in units where the rectangle spans -1..1
        // around its centre; for rectangle 0 the centre x is 1909 and the half width 367, so the
        // background's left edge sits at -1909/367, about -5.2.
        float vertexLeft2 = -vertexLeft / faileVertexHalfWidth;
        float vertexRight2 = (coordParam.backWidth - vertexLeft)/faileVertexHalfWidth;
        float vertexTop2 = (coordParam.backHeight - vertexTop) / faileVertexHalfHeight;
        float vertexDown2 = -vertexTop / faileVertexHalfHeight;
        
        // Scaled to centred output pixels, this quad makes the chosen rectangle exactly fill the
        // viewport when the whole background is drawn with it; the vertex order is bottom-left,
        // bottom-right, top-left, top-right.
        float[] vertexCoord = new float[] {vertexLeft2 * backWidth / 2, vertexDown2 * backHeight / 2,
                vertexRight2 * backWidth / 2, vertexDown2 * backHeight / 2,
                vertexLeft2  * backWidth / 2, vertexTop2 * backHeight / 2, 
                vertexRight2 * backWidth / 2, vertexTop2 * backHeight / 2};
        return vertexCoord;
    }

    /**
     * 初始化背景纹理，包括背景图与遮罩图
     * 
     * @param backImgPath 背景图片全路径
     * @param maskImgPathList 遮罩图片全路径列表
     * @return 是否初始化成功
     */
    private boolean initBackTexture(String backImgPath, List<String> maskImgPathList)
    {
        // A failed background load is the only failure reported to updateParam, which then leaves
        // the filter unset.
        if (!OpenGlUtils.loadTexture(backImgPath, mBackTextureInfo))
        {
            return false;
        }
        
        // 四个遮罩矩形在背景图中的位置（硬编码），每组依次为left、right、top、bottom
        float backRectArray[] = new float[]
        {
            2297, 2799, 1352, 932,
            992, 1452, 1576, 906,
            146, 606, 1438, 906,
            650, 1452, 844, 174
        };
        
        // Masks are applied only when at least four paths are given, and only the first four are
        // used; with fewer, the background is kept without masks and true is still returned.
        int rectCount = 4;
        if (maskImgPathList.size() >= rectCount)
        {
            // 加载遮罩图片
            mRectTextureInfoArray = new TextureInfo[rectCount];
            for (int i = 0; i < rectCount; ++i)
            {
                TextureInfo textureInfo = new TextureInfo();
                if (!OpenGlUtils.loadTexture(maskImgPathList.get(i), textureInfo))
                {
                    return true;
                }
                
                mRectTextureInfoArray[i] = textureInfo;
            }
            
            // These two buffers are reused for every mask, and their contents are replaced before
            // each copy.
            FloatBuffer textureCoordBuf = OpenGlUtils.createFloatBuffer(OpenGlUtils.TEXTURE_COORD);
            FloatBuffer vertexCoordBuf = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD_UPDOWN);
            
            // 背景图宽高
            float backImgWidth = mBackTextureInfo.mTextureWidth;
            float backImgHeight = mBackTextureInfo.mTextureHeight;
            
            for (int i = 0; i < rectCount; ++i)
            {
                // Reads rectangle i in the order left, right, top, bottom, which is how
                // setRectImgCoord interprets its startX, startY, endX and endY.
                float startX = backRectArray[4 * i];
                float startY = backRectArray[4 * i + 1];
                float endX = backRectArray[4 * i + 2];
                float endY = backRectArray[4 * i + 3];
                
                // 遮罩图宽高
                float rectImgWidth = mRectTextureInfoArray[i].mTextureWidth;
                float rectImgHeight = mRectTextureInfoArray[i].mTextureHeight;
                
                float[] textureCoord = new float[8];
                float[] vertexCoord = new float[8];
                
                setRectImgCoord(textureCoord, vertexCoord,
                                backImgWidth, backImgHeight, 
                                rectImgWidth, rectImgHeight,
                                startX, startY, endX, endY);
                
                // Each mask is drawn into the background texture itself, so the masks stay part of
                // mBackTextureInfo for every later frame until destroy deletes it.
                OpenGlUtils.updateFloatBuffer(textureCoordBuf, textureCoord);
                OpenGlUtils.updateFloatBuffer(vertexCoordBuf, vertexCoord);
                
                // 把遮罩图片贴到背景纹理上
                mMediaEffectContext.copyTexture(mRectTextureInfoArray[i].mTextureID,
                                                mBackTextureInfo.mTextureID,
                                                0,
                                                0,
                                                mBackTextureInfo.mTextureWidth,
                                                mBackTextureInfo.mTextureHeight,
                                                textureCoordBuf,
                                                vertexCoordBuf);
            }
            
        }
        
        return true;
    }
    
    // startX、startY、endX、endY 依次为矩形的left、right、top、bottom
    private void setRectImgCoord(float[] textureCoord,
                                 float[] vertexCoord,
                                 float backImgWidth,
                                 float backImgHeight,
                                 float rectImgWidth,
                                 float rectImgHeight,
                                 float startX,
                                 float startY,
                                 float endX,
                                 float endY)
    {
        // 遮罩区域宽高
        float rectRegionWidth = startY - startX;
        // Despite the parameter names, startY is the right edge and endX the top edge, so these
        // are width = right - left and height = top - bottom.
        float rectRegionHeight = endX - endY;
        
        float textureLeft = 0;
        float textureBottom = 0;
        float textureRight = 0;
        float textureTop = 0;
        
        // Aspect-fill crop: whichever mask dimension is relatively too large is trimmed
        // symmetrically. For rectangle 0's 502x420 region and a hypothetical 1004x600 mask, the
        // region is relatively narrower, so the else branch keeps the full height and samples
        // 0.143..0.857 horizontally (ratio 502*600/420/1004, about 0.714).
        if (rectRegionWidth / rectRegionHeight >= rectImgWidth / rectImgHeight)
        {
            // 以遮罩区域的width进行计算
            textureLeft = 0;
            textureRight = 1;
            
            // The fraction of the mask height matching the region's aspect; the branch condition
            // keeps it at most 1.
            float ratio = rectRegionHeight * rectImgWidth / rectRegionWidth / rectImgHeight;
            textureBottom = (1 - ratio) / 2;
            textureTop = textureBottom + ratio;
        }
        else
        {
            // 以遮罩区域的height进行计算
            textureBottom = 0;
            textureTop = 1;
            
            float ratio = rectRegionWidth * rectImgHeight / rectRegionHeight / rectImgWidth;
            textureLeft = (1 - ratio) / 2;
            textureRight = textureLeft + ratio;
        }
        
        // Pixel positions map to clip space by 2*p/size - 1, so on a 3000-wide background an x of
        // 2297 becomes about 0.531; y uses the height and increases upward.
        float vertexLeft = 2 * startX / backImgWidth - 1;
        float vertexRight = 2 * startY / backImgWidth - 1;
        float vertexTop = 2 * endX / backImgHeight - 1;
        float vertexBottom = 2 * endY / backImgHeight - 1;
        
        // textureCoord
        textureCoord[0] = textureLeft;
        // Both arrays use the order bottom-left, bottom-right, top-left, top-right, with bottom
        // texture rows on bottom vertices, so the mask is drawn unflipped.
        textureCoord[1] = textureBottom;
        textureCoord[2] = textureRight;
        textureCoord[3] = textureBottom;
        textureCoord[4] = textureLeft;
        textureCoord[5] = textureTop;
        textureCoord[6] = textureRight;
        textureCoord[7] = textureTop;
        
        // vertexCoord
        vertexCoord[0] = vertexLeft;
        vertexCoord[1] = vertexBottom;
        vertexCoord[2] = vertexRight;
        vertexCoord[3] = vertexBottom;
        vertexCoord[4] = vertexLeft;
        vertexCoord[5] = vertexTop;
        vertexCoord[6] = vertexRight;
        vertexCoord[7] = vertexTop;
    }

    /**
     * 两个two-points之间的平滑过渡
     */
    private float[] smoothVertexCoord(float[] lastVertexCoord,
                                      float[] vertexCoord,
                                      float factor) {
        // top left
        float top_left_x = lastVertexCoord[0] + (vertexCoord[0] - lastVertexCoord[0]) * factor;
        // Each of the eight components is linearly interpolated: factor 0 returns the first quad,
        // 1 the second, and 0.25 between values 10 and 30 gives 15. Pairs keep the input order,
        // which in this class is bottom-left, bottom-right, top-left, top-right.
        float top_left_y = lastVertexCoord[1] + (vertexCoord[1] - lastVertexCoord[1]) * factor;

        // top right
        float top_right_x = lastVertexCoord[2] + (vertexCoord[2] - lastVertexCoord[2]) * factor;
        float top_right_y = lastVertexCoord[3] + (vertexCoord[3] - lastVertexCoord[3]) * factor;

        // bottom left
        float bottom_left_x = lastVertexCoord[4] + (vertexCoord[4] - lastVertexCoord[4]) * factor;
        float bottom_left_y = lastVertexCoord[5] + (vertexCoord[5] - lastVertexCoord[5]) * factor;

        // bottom right
        float bottom_right_x = lastVertexCoord[6] + (vertexCoord[6] - lastVertexCoord[6]) * factor;
        float bottom_right_y = lastVertexCoord[7] + (vertexCoord[7] - lastVertexCoord[7]) * factor;

        return new float[] { top_left_x, top_left_y,
                top_right_x, top_right_y,
                bottom_left_x, bottom_left_y,
                bottom_right_x, bottom_right_y };
    }
    
    @Override
	public void destroy() {
		// Nothing GL-side exists before init, so an uninitialised filter has nothing to release.
		if (!mIsInit) {
			return ;
		}
		
		OpenGlUtils.checkGlError(TAG + " destroy begin");
		
		// mTextureDataOutput is the filter-sized lyric-row texture created in init.
		if (mTextureDataOutput.textureID != -1)
        {
            
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }
		
		// mTextureDataOutput1 is the background-sized intermediate, created by updateParam rather
		// than by init.
		if (mTextureDataOutput1.textureID != -1)
        {
            
            OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
            mTextureDataOutput1.textureID = -1;
        }
		
		if (mTextureDataOutput2.textureID != -1) {
			OpenGlUtils.deleteTexture(mTextureDataOutput2.textureID);
			mTextureDataOutput2.textureID = -1;
		}
		
		// Deleting the background also discards the masks drawn into it, which is why mParamIsInit
		// is cleared below.
		if (mBackTextureInfo != null)
        {
            if (mBackTextureInfo.mTextureID != -1)
            {
                OpenGlUtils.deleteTexture(mBackTextureInfo.mTextureID);
                mBackTextureInfo.mTextureID = -1;
            }
        }
		
		// Entries can be null, so each one is checked before its texture is deleted, and then the
		// whole array is dropped.
		if (mRectTextureInfoArray != null)
        {
            for (int i = 0; i < mRectTextureInfoArray.length; ++i)
            {
                if (mRectTextureInfoArray[i] != null)
                {
                    if (mRectTextureInfoArray[i].mTextureID != -1)
                    {
                        OpenGlUtils.deleteTexture(mRectTextureInfoArray[i].mTextureID);
                    }
                }
            }
            
            mRectTextureInfoArray = null;
        }
		
		// The blend filter is destroyed and nulled; init recreates it, so destroy followed by init
		// works.
		if (mLyricBlendFilter != null) {
			mLyricBlendFilter.destroy();
			mLyricBlendFilter = null;
		}
		
		OpenGlUtils.releaseFrameBuffer(mFramebuffer, 1);
		
		// mParamIsSet keeps its value while mParamIsInit is cleared, which lets the next init
		// reload the images and coordinate table from the stored parameters.
		mParamIsInit = false;
		mIsInit = false;
		
		OpenGlUtils.checkGlError(TAG + " destroy end");
	}

	@Override
	public BaseParam getParam() {
		// Returns the filter's own parameter object; passing it back to updateParam skips the copy
		// because of the identity check there.
		return mBaseParam;
	}

	@Override
	public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffect)
	{
	    // Invalid sizes or a missing API leave mIsInit false, so processData and destroy stay
	    // no-ops.
	    if (textureWidth <= 0 || textureHeight <= 0 || mediaEffect == null)
        {
            return;
        }
	    
		OpenGlUtils.checkGlError(TAG + " init begin");
		
		mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffect;
		
		mFilterInitParam.nTextureWidth = textureWidth;
		mFilterInitParam.nTextureHeight = textureHeight;
		
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
		
		mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;
        
        // The lyric-row texture and the final output use the filter size; the intermediate needs
        // the background's size, known only after loading, so updateParam creates it.
        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, textureWidth, textureHeight);
        mTextureDataOutput.data = null;
		
		mTextureDataOutput2.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
		mTextureDataOutput2.data = null;
		
		
		// Recreates the blend filter after a destroy nulled it.
		if (mLyricBlendFilter == null) {
			mLyricBlendFilter = new LyricBlendFilter();
		}
		mLyricBlendFilter.init();
		
		OpenGlUtils.createFrameBuffer(mFramebuffer, 1);
		
		mIsInit = true;
		
		// After destroy, mParamIsSet stays true while mParamIsInit is false, so this rebuilds the
		// background and coordinate table from the stored parameters.
		if (mParamIsSet && !mParamIsInit)
		{
		    updateParam(mBaseParam);
		}
		
		OpenGlUtils.checkGlError(TAG + " init end");
		
		MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
	}

	@Override
	public void processData(MediaData imageData) {
        // The frame's texture is only checked for -1 and never sampled; on success it is replaced
        // by mTextureDataOutput2. mParamIsSet also guarantees that mCoordParam and the background
        // exist, since updateParam sets it only after building them.
        if (!mIsInit || imageData == null || imageData.mTextureId == -1 || !mParamIsSet)
        {
            return;
        }
        
        if (null == mLyricLoad)
        {
            return;
        }
        
        OpenGlUtils.checkGlError(TAG + " processData begin");
	
        // 当前要显示歌词的时间戳，包含offset偏移量
        DynamicLyricParam param = (DynamicLyricParam) mBaseParam;
        // The offset is added once here, and every lookup and time comparison below uses the
        // shifted value.
        long timestamp = imageData.mTimestampMs + param.mLyricOffsetPts;
        
        // 获取歌词信息结构
        LyricRenderRowInfo lyricInfo = mLyricLoad.GetLyricRenderRowInfo(timestamp);
        boolean renderStatic = true;
        // The animated path runs only when a lyric is found and the shifted time lies inside its
        // inclusive window; otherwise the static view is drawn.
        if (lyricInfo != null && (float) timestamp >= lyricInfo.startTime && (float) timestamp <= lyricInfo.endTime)
        {
        	renderStatic = false;

	        // rowInfoList
	        List<RowInfo> rowInfoList = lyricInfo.rowInfoList;
	        
	        List<CurveType> curveTypeList = lyricInfo.curveTypeList;
	        
	        // 当前歌词持续的时间
	    	float durTime = (float) lyricInfo.endTime - lyricInfo.startTime;
	    	
	    	// 当前时间戳与起始时间之间的距离
	    	float enterDurTime = (float) timestamp - lyricInfo.startTime;
	        
	        TextureInfo textureInfo = lyricInfo.textureInfo;
	        int curveType = -1;
	        float ratio = -1;
	        
	        // A change of start time marks a new lyric line and advances to the next of the seven
	        // rectangles, wrapping after the last; the first line after updateParam moves the
	        // index from -1 to 0.
	        if (mPreLyricStartTime == -1 || mPreLyricStartTime != lyricInfo.startTime) {
	        	mCurrentParamIndex = (mCurrentParamIndex + 1) % mCoordParam.rectCoordArray.length;
	        	mPreLyricStartTime = lyricInfo.startTime;
	        }
	        
	        // If the row list is empty nothing is drawn, yet renderStatic is already false, so
	        // mTextureDataOutput2 keeps what it last held.
	        if (null != rowInfoList && rowInfoList.size() > 0) {
				// Animation needs exactly two curve types, entry then exit; otherwise curveType
				// and ratio stay -1 and the rectangle is shown still.
				if (null != curveTypeList && curveTypeList.size() > 0
						&& 2 == curveTypeList.size()) {
					// With hypothetical enterTime and outTime of 500 in a 4000 line: at 250 the
					// entry curve runs with ratio 0.5; after 500 up to 3500 both values stay -1
					// (hold); at 3750 the exit curve runs with ratio (3750-3500)/500 = 0.5.
					if (enterDurTime <= durTime
							- DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].outTime) {
						// 渐入
						if (enterDurTime <= DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].enterTime) {
							// 动画未结束
							curveType = curveTypeList.get(0).curveType;
							ratio = enterDurTime
									/ (DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].enterTime);
						}
					} else {
						// 渐出
						curveType = curveTypeList.get(1).curveType;
						// The exit ratio grows from 0 at the start of the exit window to 1 at the
						// line's end time.
						ratio = (enterDurTime - (durTime - DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].outTime))
								/ (DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].outTime);
					}
				}
				
				// 不剪裁，直接完整画上背景图和遮罩图
				// 此处的中间纹理尺寸和背景图是等同的
				mMediaEffectContext.copyTexture(mBackTextureInfo.mTextureID,
				                                mTextureDataOutput1.textureID,
				                                0,
				                                0,
				                                mBackTextureInfo.mTextureWidth,
				                                mBackTextureInfo.mTextureHeight,
				                                OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN);
				
				// 第一步：获取歌词动画纹理
				// 由textureInfo.textureID到mTextureDataOutput.textureID
				getMultiLyricTexture(timestamp, 
										    rowInfoList,
										    textureInfo.mTextureID,
										    mTextureDataOutput.textureID);
				
				
				// 在背景图上画歌词
				// 由mTextureDataOutput.textureID到mTextureDataOutput1.textureID
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
				// By now the background has been copied into mTextureDataOutput1, which erases the
				// previous lyric, and the rows have been rendered into mTextureDataOutput. That
				// texture is now drawn onto the intermediate through a background-sized viewport.
				GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
				                              GLES20.GL_COLOR_ATTACHMENT0,
				                              GLES20.GL_TEXTURE_2D, 
				                              mTextureDataOutput1.textureID, 0);
				
				GLES20.glViewport(0, 0, mBackTextureInfo.mTextureWidth, mBackTextureInfo.mTextureHeight);
				
				CoordParam coordParam = mCoordParam;
				int currentLyricIndex = mCurrentParamIndex;
				// The lyric goes into the same rectangle whose view is shown, chosen by the index
				// advanced above.
				RectCoord rectCoord = coordParam.rectCoordArray[currentLyricIndex];
				
				// 画歌词的区域
				float trueLyricLeft = rectCoord.lyricLeft;
				float trueLyricTop = rectCoord.lyricTop;
				float trueLyricRight = rectCoord.lyricRight;
				float trueLyricWidth = (trueLyricRight - trueLyricLeft);
				// The lyric height follows from the width and the fixed 1.78 ratio; rectangle 0's
				// 640-wide area is about 359.6 high.
				float trueLyricHeight = trueLyricWidth / coordParam.lyricRatio;
				if(lyricInfo.rowInfoList.size() < 3) {
					// With fewer than three rows the area is lowered by an eighth of its height
					// per missing row: one row moves it down 2*359.6/8, about 89.9.
					trueLyricTop -= (3 - lyricInfo.rowInfoList.size())*trueLyricHeight / 8f;
				}
				
				float trueLyricBottom = trueLyricTop - trueLyricHeight;
				
				// Background pixels are shifted to be centred on the background, matching the
				// background-sized viewport.
				float vertexLeft = trueLyricLeft - coordParam.backWidth / 2;
				float vertexTop = trueLyricTop - coordParam.backHeight / 2;
				float vertexRight = trueLyricRight - coordParam.backWidth / 2;
				float vertexBottom = trueLyricBottom - coordParam.backHeight / 2;
				
				
				
				float[] vertexCoord = {vertexLeft, vertexBottom, 
									   vertexRight, vertexBottom, 
									   vertexLeft, vertexTop, 
									   vertexRight, vertexTop};
				
				// texture 
				float textureLeft = 0.0f;
				float textureTop = 0.15f; // 此值是为歌词纹理上方预留的空白区域
				float textureRight = 1.0f;
				
				// The sampled band starts at 0.15 and is as tall as a full-width slice with the
				// 1.78 ratio; for a 720x1280 filter, 720/1.78/1280 is about 0.316, so the band
				// ends near 0.466.
				float textureBottom = textureTop + mTextureWidth / coordParam.lyricRatio / mTextureHeight; // 矩形框的倍数，这个要保留此文件夹下所有素材的标准宽高比
				// As in getMultiLyricTexture, the smaller texture v is paired with the lower
				// vertices.
				float[] textureCoord = {textureLeft, textureTop, 
										textureRight, textureTop, 
										textureLeft, textureBottom, 
										textureRight, textureBottom};
				
				
				// 特殊处理，实现不规则矩形的歌词渐入渐出动画
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                // The scissor box is the lyric area in background pixels measured from the bottom,
                // matching rectangle tops stored as backHeight minus an offset; only curve 12
                // narrows it.
                int[] coord = getScissorCoord(curveType,
                                              ratio,
                                              (int) trueLyricLeft,
                                              (int) trueLyricBottom,
                                              (int) trueLyricWidth,
                                              (int) trueLyricHeight);
                GLES20.glScissor(coord[0], coord[1], coord[2], coord[3]); // 左下宽高
								
				mLyricBlendFilter.blendRender(vertexCoord,
								   			  textureCoord, 
								   			  mTextureDataOutput.textureID,
								   			  mBackTextureInfo.mTextureWidth, 
								   			  mBackTextureInfo.mTextureHeight,
								   			  0.0f, 1.0f, 0.0f, 0, 1.0f);
				
				// The scissor test is turned off here so it cannot clip the later passes.
				GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
				
				
				// 把背景+歌词的纹理画到目标纹理上
				// 由mTextureDataOutput1.textureID到mTextureDataOutput2.textureID
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
                // Third pass: the intermediate, now background plus lyric, is drawn into the final
                // output at the filter size.
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                                              GLES20.GL_COLOR_ATTACHMENT0,
                                              GLES20.GL_TEXTURE_2D, 
                                              mTextureDataOutput2.textureID, 0);
                
                GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
                
                // back
                float[] vertexCoord2 = getVertexCoord(curveType,
                                                      ratio,
                                                      mCurrentParamIndex);
                // The quad from getVertexCoord lays the current rectangle over the whole output,
                // or slides it toward the next rectangle during a curve-13 animation.
                mLyricBlendFilter.blendRender(vertexCoord2,
                                              OpenGlUtils.TEXTURE_COORD,
                                              mTextureDataOutput1.textureID,
                                              mTextureWidth,
                                              mTextureHeight,
                                              0.0f, 1.0f, 0.0f, 0, 1.0f);
                
                
                
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	            
	            
	        }
        }
        
        // Static path, used between lyric lines or when the lookup finds nothing: the background
        // with its masks but no lyric is shown through the current rectangle, or through rectangle
        // 0 before any line has played.
        if (renderStatic)
        {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                                          GLES20.GL_COLOR_ATTACHMENT0,
                                          GLES20.GL_TEXTURE_2D, 
                                          mTextureDataOutput2.textureID, 0);
            GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
            
         // back
            float[] vertexCoord2 = getVertexCoord(12,
                                                  0,
                                                  mCurrentParamIndex > -1 ? mCurrentParamIndex : 0);
            // Curve 12 with ratio 0 only yields the plain quad, since getVertexCoord changes
            // vertices only for curve 13. This pass samples mBackTextureInfo directly with
            // TEXTURE_COORD_UPDOWN, whereas the animated pass samples the framebuffer-rendered
            // intermediate with TEXTURE_COORD.
            mLyricBlendFilter.blendRender(vertexCoord2,
                                          OpenGlUtils.TEXTURE_COORD_UPDOWN,
                                          mBackTextureInfo.mTextureID,
                                          mTextureWidth,
                                          mTextureHeight,
                                          0.0f, 1.0f, 0.0f, 0, 1.0f);
            
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        
        // Both paths leave their result in mTextureDataOutput2, so the frame's texture id is
        // swapped for it.
        imageData.mTextureId = mTextureDataOutput2.textureID;
        
        OpenGlUtils.checkGlError(TAG + " processData end");
	}

	@Override
	public void updateParam(BaseParam param) {
		// Cleared first so that a null, invalid or failed update leaves processData disabled; a
		// null param does nothing else.
		mParamIsSet = false;
		
		if(null != param)
	    {
	        // Values are copied into the filter's own object, so the caller may reuse its
	        // instance.
	        if (param != mBaseParam)
	        {
	            ((DynamicLyricParam) mBaseParam).copyValueFrom((DynamicLyricParam) param);
	        }
	        if (!checkParam((DynamicLyricParam) mBaseParam))
	        {
	            mParamIsSet = false;
	            return;
	        }
	        
	        // 首先获取背景图以及遮罩图的全路径
	        if (!mParamIsInit)
			{
				// The first path is a base directory that needs a trailing separator, because the
				// image's relative path is appended directly; every further path is a mask image.
				// This block runs only once, so later updates with different paths keep the loaded
				// images and table until destroy clears mParamIsInit.
				String backImgPath = ((DynamicLyricParam) mBaseParam).mFilePathList.get(0) + "picture/images/img_0.jpg";
				List<String> maskImgPathList = new ArrayList<String>();
				
				for (int i = 1; i < ((DynamicLyricParam) mBaseParam).mFilePathList.size(); ++i)
				{
					maskImgPathList.add(((DynamicLyricParam) mBaseParam).mFilePathList.get(i));
				}
				
				// 初始化背景纹理
				if (!initBackTexture(backImgPath, maskImgPathList))
				{
					mParamIsSet = false;
	                return;
				}
				
				// The intermediate takes the background's size, so masks and lyric are composed at
				// background resolution.
				mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mBackTextureInfo.mTextureWidth, mBackTextureInfo.mTextureHeight);
		        mTextureDataOutput1.data = null;
		        

		        mCoordParam = new CoordParam();
		        mCoordParam.backWidth = mBackTextureInfo.mTextureWidth;
		        mCoordParam.backHeight= mBackTextureInfo.mTextureHeight;
		        // Seven rectangles in background pixels; each top is stored as the background
		        // height minus an offset, giving the bottom-based y that the scissor and vertex
		        // maths use.
		        mCoordParam.rectCoordArray = new RectCoord[7];
		        mCoordParam.lyricRatio = 1.78f;
				
				RectCoord rectCoord1 = new RectCoord();
				rectCoord1.backLeft = 1542;
				rectCoord1.backTop = mCoordParam.backHeight  - 636;
				rectCoord1.backRight = 2276;
				rectCoord1.lyricLeft = 1620;
				rectCoord1.lyricTop = mCoordParam.backHeight - 780;
				rectCoord1.lyricRight = 2260;
				// Only rectangle 0 has an explicit lyric right edge; its lyric-to-view width
				// ratio, 640/734 or about 0.872, sizes the lyric area of every other rectangle.
				float lyricRatio = (rectCoord1.lyricRight - rectCoord1.lyricLeft) / (rectCoord1.backRight - rectCoord1.backLeft);
				
				RectCoord rectCoord2 = new RectCoord();
				rectCoord2.backLeft = 1853;
				rectCoord2.backTop = mCoordParam.backHeight - 103;
				rectCoord2.backRight = 2698;
				rectCoord2.lyricLeft = 1940;
				rectCoord2.lyricTop = mCoordParam.backHeight - 450;
				// For this rectangle: 1940 + 0.872 * 845, about 2676.8.
				rectCoord2.lyricRight = rectCoord2.lyricLeft + lyricRatio * (rectCoord2.backRight - rectCoord2.backLeft);
				
				
				RectCoord rectCoord3 = new RectCoord();
				rectCoord3.backLeft = 2207;
				rectCoord3.backTop = mCoordParam.backHeight - 889;
				rectCoord3.backRight = 2813;
				rectCoord3.lyricLeft = 2275;
				rectCoord3.lyricTop = mCoordParam.backHeight - 1250;
				rectCoord3.lyricRight = rectCoord3.lyricLeft + lyricRatio * (rectCoord3.backRight - rectCoord3.backLeft);
				
				
				
				RectCoord rectCoord4 = new RectCoord();
				rectCoord4.backLeft = 647;
				rectCoord4.backTop = mCoordParam.backHeight - 915;
				rectCoord4.backRight = 1327;
				rectCoord4.lyricLeft = 747;
				rectCoord4.lyricTop = mCoordParam.backHeight - 1550;
				rectCoord4.lyricRight = rectCoord4.lyricLeft + lyricRatio * (rectCoord4.backRight - rectCoord4.backLeft);
				
				RectCoord rectCoord5 = new RectCoord();
				rectCoord5.backLeft = 21;
				rectCoord5.backTop = mCoordParam.backHeight - 779;
				rectCoord5.backRight = 627;
				rectCoord5.lyricLeft = 100;
				rectCoord5.lyricTop = mCoordParam.backHeight - 1340;
				rectCoord5.lyricRight = rectCoord5.lyricLeft + lyricRatio * (rectCoord5.backRight - rectCoord5.backLeft);
				
				
				RectCoord rectCoord6 = new RectCoord();
				rectCoord6.backLeft = 43;
				rectCoord6.backTop = mCoordParam.backHeight - 187;
				rectCoord6.backRight = 641;
				rectCoord6.lyricLeft = 120;
				rectCoord6.lyricTop = mCoordParam.backHeight - 250;
				rectCoord6.lyricRight = rectCoord6.lyricLeft + lyricRatio * (rectCoord6.backRight - rectCoord6.backLeft);
				
				
				
				RectCoord rectCoord7 = new RectCoord();
				rectCoord7.backLeft = 627;
				rectCoord7.backTop = mCoordParam.backHeight - 865;
				rectCoord7.backRight = 1057;
				rectCoord7.lyricLeft = 627;
				rectCoord7.lyricTop = mCoordParam.backHeight - 900;
				rectCoord7.lyricRight = rectCoord7.lyricLeft + lyricRatio * (rectCoord7.backRight - rectCoord7.backLeft);
				

				// The array order is the display order; processData steps through it one lyric
				// line at a time.
				mCoordParam.rectCoordArray[0] = rectCoord1;
				mCoordParam.rectCoordArray[1] = rectCoord2;
				mCoordParam.rectCoordArray[2] = rectCoord3;
				mCoordParam.rectCoordArray[3] = rectCoord4;
				mCoordParam.rectCoordArray[4] = rectCoord5;
				mCoordParam.rectCoordArray[5] = rectCoord6;
				mCoordParam.rectCoordArray[6] = rectCoord7;
		        
				mParamIsInit = true;
				MediaEffectLog.i(TAG, "param init");
			}
			
			// 重置上一句歌词显示的开始时间
			mPreLyricStartTime = -1;
            // 重置当前特效参数数组索引
            mCurrentParamIndex = -1;
			// The index and start time are reset just before enabling, so the next lyric begins at
			// rectangle 0.
			mParamIsSet = true;
	    }
	}
	
	/**
	 * 数据结构，根据此结构进行剪裁，生成歌词渐入渐出动画的纹理
	 *
	 */
	public static class RectCoord
	{
	    /**
	     * backLeft, backTop and backRight bound the view rectangle in background pixels with y
	     * measured from the bottom; its height is derived from the output aspect ratio. The lyric
	     * fields bound the lyric area, whose height comes from lyricRatio.
	     */
	    public float backLeft;
        public float backTop;
        public float backRight;
        public float lyricLeft;
        public float lyricTop;
        public float lyricRight;
	}
	
	public static class CoordParam
	{
	    /**
	     * lyricRatio is the width-to-height ratio of every lyric area; backWidth and backHeight
	     * hold the background image size, not the output size.
	     */
	    public RectCoord[] rectCoordArray = null;
	    public float lyricRatio;
	    public float backWidth;
	    public float backHeight;
	}

}
