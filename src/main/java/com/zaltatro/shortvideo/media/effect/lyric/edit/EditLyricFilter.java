/*
 * Composites an editable lyric block onto each video frame inside a GL filter chain. For each
 * frame, processData turns the frame time into lyric time and gets the row layout and glyph
 * texture, either from SynLyricLoad on this thread or from the EditLyricLoad. It draws each active
 * glyph, with enter and exit progress, into a transparent full-size layer. It then blends one
 * rectangle of that layer onto a copy of the frame and replaces the frame's texture id. Two
 * coordinate arrays are shared state: lyricTextureCoor picks the region of the layer and
 * lyricVertexCoor places it on the frame; a show-mode change recomputes both, while the position
 * setters move only the placement. Drawing needs init to have run, updateParam to have accepted a
 * size, the show flag set and the filter's GL context current; the getLyricRectBitmap overloads
 * read the rectangle back into a Bitmap for a listener.
 */
package com.zaltatro.shortvideo.media.effect.lyric.edit;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.lyric.CoordInfo;
import com.zaltatro.shortvideo.media.effect.lyric.CurveType;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParamNode;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricTools;
import com.zaltatro.shortvideo.media.effect.lyric.LyricBlendFilter;
import com.zaltatro.shortvideo.media.effect.lyric.LyricInitParam;
import com.zaltatro.shortvideo.media.effect.lyric.LyricPositionRowInfo;
import com.zaltatro.shortvideo.media.effect.lyric.LyricRenderRowInfo;
import com.zaltatro.shortvideo.media.effect.lyric.RowInfo;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.util.List;

/**
 * 可编辑歌词滤镜
 */
public class EditLyricFilter extends BaseFilter
{
	/** Log TAG */
	private final String TAG = EditLyricFilter.class.getSimpleName();
	/** 歌词合成滤镜 */
	private LyricBlendFilter lyricBlendFilter = null;
	/** 用于动态歌词合成的Frame Buffer */
	private int[] framebuffers = new int[1];
	/** 动态歌词贴图, mTextureDataOutput1为存放歌词要输出的数据 */
	private TextureData mTextureDataOutput1 = null;
	/** 歌词矩形纹理坐标区域 */
	private float[] lyricTextureCoor = new float[8];
	/** 歌词矩形位置坐标区域 */
	private float[] lyricVertexCoor = new float[8];
	/** 渲染目标的宽度 */
	private int mWidth = 0;
	/** 渲染目标的高度 */
	private int mHeight = 0;
	/** 当前时间戳 */
	private long mCurrentPts = 0;
	/** 特效API */
	private MediaEffectContext mMediaEffectContext = null;
	/** 编辑模式歌词加载类 */
	private EditLyricLoad mEditLyricLoad = null;
	/** 歌词展示模式是否改变 */
	private boolean mIsLyricShowModeUpdate = false;
    /** 歌词描边矩形位置是否改变 */
    private boolean mIsLyricRectPositionUpdate = false;
	/** 本歌词绘制是否与主线程同步 true 是 false 不是 */
	private boolean mIsLyricSynRender = false;
	/** 歌词绘制调用OpenGL函数得到Bitmap监听接口 */
	private OnEditLyricGetBitmapiListener mOnEditLyricGetBitmapiListener = null;
	/** 歌词加载资源是否成功监听接口 */
	private OnEditLyricLoadResourceiListener mOnEditLyricLoadResourceiListener = null;
	/** 是否展示歌词 */
	private Boolean mLyricIsShow = false;

	/** 带多个参数的歌词渲染节点列表 */
	private List<DynamicLyricParamNode> mDynamicLyricParamNodeList = null;
	/** 歌词展示模式 0 竖屏  1 方屏   2 横屏 */
	private int mLyricShowMode = 0;
	/** 歌词字体文件路径 */
	private String mLyricTypefaceFilePath = "";
	/** 多行模式  0 一行  1 多行 */
	private int mLyricMultiLineMode = 0;
	/** 歌词偏移时间 */
	private long mLyricOffsetPts = 0;
	/** 歌词开始时间 */
	private long mLyricStartTime = -1;
	/** 歌词结束时间 */
	private long mLyricEndTime = -1;
	/** 是否更新歌词内容 */
	private boolean mIsUpdateLyricContent = true;

	/** 原素材索引（视频、图片和背景精灵），用于根据源素材索引来标识是否需要加歌词特效 */
	private int mLyricSourceIndexs[] = null;

	/**
	 * 得到歌词描边矩形位置
	 * @param lyricVertexCoor
	 * @return lyricRectPosition
	 */
	private float [] getLyricRectPosition(final float [] lyricVertexCoor, final int mWidth, final int mHeight)
	{
		// Converts vertex coordinates (pixels from the surface centre, y growing upward) into
		// edges [left, right, top, down] in pixels from the top-left corner, the inverse of
		// setLyricRectPosition(float[]). The parameters shadow the fields of the same names, so
		// the caller picks the size. Index 5 holds the upper edge and index 1 the lower: on
		// 720x1280 with v[5] = -217.6 and v[1] = -473.6, top is 1280 - (-217.6 + 640) = 857.6 and
		// down is 1113.6.
		float[] lyricRectPosition = new float[4];
		lyricRectPosition[0] = lyricVertexCoor[0] + mWidth / 2;
		lyricRectPosition[1] = lyricVertexCoor[2] + mWidth / 2;
		lyricRectPosition[2] = lyricVertexCoor[5] + mHeight / 2;
		lyricRectPosition[3] = lyricVertexCoor[1] + mHeight / 2;

		// The vertical edges are flipped because the vertex y axis grows upward while the reported
		// position grows downward.
		lyricRectPosition[2] = mHeight - lyricRectPosition[2];
		lyricRectPosition[3] = mHeight - lyricRectPosition[3];

		return lyricRectPosition;
	}
	
	/**
	 * 得到歌词描边矩形区域Bitmap
	 */
	public void getLyricRectBitmap()
	{
		// Reads back whatever the last render left in mTextureDataOutput1, without redrawing, so
		// it only shows lyrics after processData has drawn a frame. The region comes from
		// lyricTextureCoor (normalised, y from the top). With the mode-0 defaults on 720x1280
		// (0.075 to 0.925 across, 0.67 to 0.87 down), that is x 54, y 857.6, 612 wide and 256 high
		// before truncation to int.
		float startPointX = lyricTextureCoor[0] * mWidth;
		float endPointX = lyricTextureCoor[2] * mWidth;
		float startPointY = lyricTextureCoor[5] * mHeight;
		float endPointY = lyricTextureCoor[1] * mHeight;
		float lyricRectWidth = endPointX - startPointX;
		float lyricRectHeight = endPointY - startPointY;
		
	    // With no listener nothing is read back or allocated; only the log line runs.
	    if(null != mOnEditLyricGetBitmapiListener)
	    {
	    	// The shared framebuffer must have the lyric layer attached before the read, and it is
	    	// unbound afterwards.
	    	GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureDataOutput1.textureID, 0);
    		Bitmap lyricRectBitmap_ = OpenGlUtils.saveFrameBufferToBitmap(framebuffers[0], (int)startPointX, (int)startPointY, (int)lyricRectWidth, (int)lyricRectHeight);
    		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    		
	    	// The cache reports the current field state, with a null font path normalised to an
	    	// empty string. The position comes from lyricVertexCoor, which the position setters
	    	// may have moved, while the region read is unchanged.
	    	LyricBitmapCache mLyricBitmapCache = new LyricBitmapCache();
	    	mLyricBitmapCache.bitmap = lyricRectBitmap_;
	    	mLyricBitmapCache.lyricShowMode = mLyricShowMode;
	    	mLyricBitmapCache.lyricTypefaceFilePath = mLyricTypefaceFilePath;
	    	if(null == mLyricBitmapCache.lyricTypefaceFilePath)
	    	{
	    		mLyricBitmapCache.lyricTypefaceFilePath = "";
	    	}
	    	mLyricBitmapCache.lyricMultiLineMode = mLyricMultiLineMode;
	    	mLyricBitmapCache.lyricRectPosition = getLyricRectPosition(lyricVertexCoor, mWidth, mHeight);
	        mOnEditLyricGetBitmapiListener.lyricRectBitmapArrived(mLyricBitmapCache);
	    }
		
		MediaEffectLog.i(TAG,  "getLyricRectBitmap");
	}
	
	/**
	 * 设置歌词描边矩形位置
	 * @param lyricRectPosition 歌词矩形位置 0 左  1 右 2 上 3 下
	 */
	public void setLyricRectPosition(float [] lyricRectPosition)
	{
		// Takes edges [left, right, top, down] in top-left-origin pixels and stores them as
		// centre-origin, y-up vertices; null or any other length is ignored. On 720x1280, [54,
		// 666, 857.6, 1113.6] becomes left -306, right 306, top 1280 - 857.6 - 640 = -217.6 and
		// down -473.6. Only the placement changes: lyricTextureCoor is untouched, so the same
		// region of the layer is drawn into the new rectangle.
		if(null != lyricRectPosition && 4 == lyricRectPosition.length && null != lyricVertexCoor)
		{
			float lyricRectVertexLeft_ = lyricRectPosition[0] - mWidth / 2;
			float lyricRectVertexRight_ = lyricRectPosition[1] - mWidth / 2;
			float lyricRectVertexTop_ = mHeight - lyricRectPosition[2] - mHeight / 2;
			float lyricRectVertexDown_ = mHeight - lyricRectPosition[3] - mHeight / 2;
			
			// Vertex order is (left, down), (right, down), (left, top), (right, top), the same
			// layout calcMultiLyricTextureVertexCoord writes.
			lyricVertexCoor[0] = lyricRectVertexLeft_;
			lyricVertexCoor[1] = lyricRectVertexDown_;
        	lyricVertexCoor[2] = lyricRectVertexRight_;
        	lyricVertexCoor[3] = lyricRectVertexDown_;
        	lyricVertexCoor[4] = lyricRectVertexLeft_;
        	lyricVertexCoor[5] = lyricRectVertexTop_;
        	lyricVertexCoor[6] = lyricRectVertexRight_;
        	lyricVertexCoor[7] = lyricRectVertexTop_;
        	
        	// Tells processData to keep these vertices when a later show-mode change recomputes
        	// the coordinates.
        	mIsLyricRectPositionUpdate = true;
        	
        	MediaEffectLog.i(TAG,  "setLyricRectPosition left="
					+ lyricRectPosition[0]
					+ " right="
					+ lyricRectPosition[1]
					+ " top="
					+ lyricRectPosition[2]
					+ " down=" + lyricRectPosition[3]); 
		}
	}
	
	/**
	 * 得到歌词描边矩形位置
	 * @return lyricRectPosition
	 */
	public float [] getLyricRectPosition()
	{
		// Applies the private overload's conversion to the current lyricVertexCoor and surface
		// size, so after setLyricRectPosition(float[]) it returns the same edges.
		float[] lyricRectPosition = new float[4];
		lyricRectPosition[0] = lyricVertexCoor[0] + mWidth / 2;
		lyricRectPosition[1] = lyricVertexCoor[2] + mWidth / 2;
		lyricRectPosition[2] = lyricVertexCoor[5] + mHeight / 2;
		lyricRectPosition[3] = lyricVertexCoor[1] + mHeight / 2;

		lyricRectPosition[2] = mHeight - lyricRectPosition[2];
		lyricRectPosition[3] = mHeight - lyricRectPosition[3];

		return lyricRectPosition;
	}
	
	/**
	 * 得到歌词矩形位置
	 * @param lyricShowMode 歌词展示模式 0 竖屏  1 方屏   2 横屏
	 * @return lyricRectPosition 歌词矩形位置 0 左  1 右 2 上 3 下
	 */
	public float [] getLyricRectPosition(int lyricShowMode)
	{
		// Computes the default rectangle for a show mode without touching any state, with the same
		// sizing as calcMultiLyricTextureVertexCoord. A value outside 0..2 keeps the full surface
		// and no offset, which covers the whole frame. Mode 0 on 720x1280 gives a width of 612, a
		// height of 256 and a downward shift of 0.27 * 1280 = 345.6, so the result is [54, 666,
		// 857.6, 1113.6]. Mode 1 shifts by 384 instead, which gives top 896 and down 1152.
		int lyricWidth_ = mWidth;
		int lyricHeight_ = mHeight;
		float lyricTopHeightPecent = 0.0f;
		
		if(lyricShowMode >= 0 && lyricShowMode <= 2)
		{
			switch(lyricShowMode)
			{
				case 0:
				{
					lyricWidth_ = (int)(mWidth * 0.85f);
					lyricHeight_ = (int)(mHeight * 0.2f);
					lyricTopHeightPecent = 0.27f;
				}
				break;
				
				case 1:
				{
					lyricWidth_ = (int)(mWidth * 0.85f);
					lyricHeight_ = (int)(mHeight * 0.2f);
					lyricTopHeightPecent = 0.3f;
				}
				break;
				
				case 2:
				{
					lyricWidth_ = mWidth;
					lyricHeight_ = (int)(mHeight * 0.2f);
					lyricTopHeightPecent = 0.27f;
				}
				break;
			}
		}

		// -1 * lyricWidth_ / 2 is integer arithmetic, so an odd size is halved with truncation
		// (613 gives -306 and 306) before it becomes a float.
		float left_ = -1 * lyricWidth_ / 2;
		float right_ = lyricWidth_ / 2;
		float top_ = -1 * lyricHeight_ / 2;
		float down_ = lyricHeight_ / 2;
		// The rectangle is centred horizontally and moved down by lyricTopHeightPecent of the full
		// height; because y grows upward, subtracting moves it lower on screen.
		float[] vertexCoor =
		{
			left_, top_ - mHeight * lyricTopHeightPecent,
			right_, top_ - mHeight * lyricTopHeightPecent,
			left_, down_ - mHeight * lyricTopHeightPecent,
			right_, down_ - mHeight * lyricTopHeightPecent,
		};

		float[] lyricRectPosition = new float[4];
		lyricRectPosition[0] = vertexCoor[0] + mWidth / 2;
		lyricRectPosition[1] = vertexCoor[2] + mWidth / 2;
		lyricRectPosition[2] = vertexCoor[5] + mHeight / 2;
		lyricRectPosition[3] = vertexCoor[1] + mHeight / 2;

		lyricRectPosition[2] = mHeight - lyricRectPosition[2];
		lyricRectPosition[3] = mHeight - lyricRectPosition[3];

		return lyricRectPosition;
	}

	/**
	 * 设置歌词描边矩形左上角位置
	 * @param lyricRectLeft 保证大于等于0
	 * @param lyricRectTop 保证大于等于0
	 */
	public void setLyricRectPosition(float lyricRectLeft, float lyricRectTop)
	{
		// Moves the rectangle so its top-left corner lands at the given top-left-origin pixels,
		// keeping its current width and height. For a 612 x 256 rectangle on 720x1280 and (100,
		// 200), left is -260 and right is 306 + (-260) - (-306) = 352. Top is 1280 - 200 - 640 =
		// 440, and down is 440 - 256 = 184. Only negative values are rejected.
		if(lyricRectLeft >= 0 && lyricRectTop >= 0 && null != lyricVertexCoor)
		{
			float lyricRectVertexLeft_ = lyricRectLeft - mWidth / 2;
			float lyricRectVertexRight_ = lyricVertexCoor[2] + lyricRectVertexLeft_ - lyricVertexCoor[0];
			float lyricRectVertexTop_ = mHeight - lyricRectTop - mHeight / 2;
			float lyricRectVertexDown_ = lyricRectVertexTop_ - (lyricVertexCoor[5] - lyricVertexCoor[1]);
			
			lyricVertexCoor[0] = lyricRectVertexLeft_;
			lyricVertexCoor[1] = lyricRectVertexDown_;
        	lyricVertexCoor[2] = lyricRectVertexRight_;
        	lyricVertexCoor[3] = lyricRectVertexDown_;
        	lyricVertexCoor[4] = lyricRectVertexLeft_;
        	lyricVertexCoor[5] = lyricRectVertexTop_;
        	lyricVertexCoor[6] = lyricRectVertexRight_;
        	lyricVertexCoor[7] = lyricRectVertexTop_;
        	
        	mIsLyricRectPositionUpdate = true;
        	
        	MediaEffectLog.i(TAG,  "setLyricRectPosition lyricRectLeft="
					+ lyricRectLeft
					+ " lyricRectTop="
					+ lyricRectTop); 
		}
	}
	
	/**
	 * 得到歌词描边矩形区域Bitmap
	 * @param lyricShowMode 歌词展示模式
	 * @param lyricTypefaceFilePath 歌词字体文件路径
	 * @param paint 画笔
	 * @param lyricMultiLineMode 多行模式
	 */
	public void getLyricRectBitmap(final int lyricShowMode, final String lyricTypefaceFilePath, final Paint paint, final int lyricMultiLineMode)
	{
		// Renders a fresh lyric layer for the current time with the requested mode and paint,
		// reads its rectangle back and hands it to the listener, leaving both coordinate fields
		// unchanged. It returns early on an invalid node list, a null paint, a mode outside 0..2
		// or a line mode outside 0..1. It draws into mTextureDataOutput1 through the shared
		// framebuffer, so it needs init on the current GL thread, and it overwrites the layer
		// processData last drew.
		if(false == checkDynamicLyricParamNodeList(mDynamicLyricParamNodeList) || null == paint || lyricShowMode < 0 || lyricShowMode > 2
				|| lyricMultiLineMode < 0 || lyricMultiLineMode > 1)
		{
			MediaEffectLog.e(TAG, "getLyricRectBitmap param error");
			
			return ;
		}
		
		// Layout uses mCurrentPts, the lyric time of the last frame processed. The texture in the
		// returned row info is deleted at the end of this method.
		LyricPositionRowInfo lyricPositionRowInfo = SynLyricLoad.GetLyricPositionRowInfo(mCurrentPts, mDynamicLyricParamNodeList, paint);
		if(null == lyricPositionRowInfo || null == lyricPositionRowInfo.mTextureInfo)
		{
			MediaEffectLog.e(TAG, "getLyricRectBitmap GetLyricPositionRowInfo lyricPositionRowInfo is null");
			
			return ;
		}
		
		LyricRenderRowInfo lyricRenderRowInfo = new LyricRenderRowInfo();
		SynLyricLoad.GetLyricRenderRowInfo(lyricPositionRowInfo, lyricRenderRowInfo, lyricShowMode, lyricMultiLineMode, mWidth, mHeight);
		float[] lyricTextureCoor_ = new float[8];
        float[] lyricVertexCoor_ = new float[8];
		// Local arrays receive the default rectangle for the requested mode, so the bitmap and its
		// reported position ignore any placement set earlier.
		calcMultiLyricTextureVertexCoord(lyricShowMode, lyricVertexCoor_, lyricTextureCoor_, true);
		float startPointX = lyricTextureCoor_[0] * mWidth;
		float endPointX = lyricTextureCoor_[2] * mWidth;
		float startPointY = lyricTextureCoor_[5] * mHeight;
		float endPointY = lyricTextureCoor_[1] * mHeight;
		float lyricRectWidth = endPointX - startPointX;
		float lyricRectHeight = endPointY - startPointY;
		
	    if(null != mOnEditLyricGetBitmapiListener)
	    {
	        List<RowInfo> rowInfoList = lyricRenderRowInfo.rowInfoList;
	        List<CurveType> curveTypeList = lyricRenderRowInfo.curveTypeList;
	        float lyricDuration = lyricRenderRowInfo.endTime - lyricRenderRowInfo.startTime;
	        TextureInfo mTextureInfo = lyricRenderRowInfo.textureInfo;
	        // With no rows at this time nothing is drawn or reported, but the row texture is still
	        // released below.
	        if(null != rowInfoList && rowInfoList.size() > 0)
	        {
	        	getMultiLyricTexture(mCurrentPts, rowInfoList, curveTypeList, lyricDuration, mTextureInfo.mTextureID, mTextureDataOutput1.textureID, lyricShowMode);

		    	GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
				GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureDataOutput1.textureID, 0);
	    		Bitmap lyricRectBitmap_ = OpenGlUtils.saveFrameBufferToBitmap(framebuffers[0], (int)startPointX, (int)startPointY, (int)lyricRectWidth, (int)lyricRectHeight);
	    		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	    		
		    	LyricBitmapCache mLyricBitmapCache = new LyricBitmapCache();
		    	mLyricBitmapCache.bitmap = lyricRectBitmap_;
		    	mLyricBitmapCache.lyricShowMode = lyricShowMode;
		    	mLyricBitmapCache.lyricTypefaceFilePath = lyricTypefaceFilePath;
		    	if(null == mLyricBitmapCache.lyricTypefaceFilePath)
		    	{
		    		mLyricBitmapCache.lyricTypefaceFilePath = "";
		    	}
		    	mLyricBitmapCache.lyricMultiLineMode = lyricMultiLineMode;
		    	mLyricBitmapCache.lyricRectPosition = getLyricRectPosition(lyricVertexCoor_, mWidth, mHeight);
		        mOnEditLyricGetBitmapiListener.lyricRectBitmapArrived(mLyricBitmapCache);
	        }
	    }
	    
	    if(null != lyricPositionRowInfo.mTextureInfo && lyricPositionRowInfo.mTextureInfo.mTextureID != -1)
        {
        	OpenGlUtils.deleteTexture(lyricPositionRowInfo.mTextureInfo.mTextureID);
        }
		
		MediaEffectLog.i(TAG,  "getLyricRectBitmap lyricShowMode="
				+ lyricShowMode
				+ " lyricTypefaceFilePath="
				+ lyricTypefaceFilePath
				+ " paint="
				+ paint
				+ " lyricMultiLineMode="
				+ lyricMultiLineMode);
	}
	
	/**
	 * gpu可编辑歌词滤镜
	 * @param aMediaEffectContext
	 * @param lyricLoadEdit
	 */
	public EditLyricFilter(MediaEffectContext aMediaEffectContext, EditLyricLoad lyricLoadEdit)
	{
		// Only creates Java objects; GL objects are made later by init, which also calls
		// lyricBlendFilter.init(). mBaseParam starts as a LyricInitParam because updateParam casts
		// it to that type.
		mFilterType = FilterCommon.FILTER_TYPE_EDIT_LYRIC;
		mBaseParam = new LyricInitParam();
		lyricBlendFilter = new LyricBlendFilter();
		mTextureDataOutput1 = new TextureData();
		mMediaEffectContext = aMediaEffectContext;
		mEditLyricLoad = lyricLoadEdit;
	}
	
	/**
	 * 计算纹理和顶点坐标
	 * @param lyricShowMode 歌词展示模式
	 * @param lyricVertexCoor 歌词顶点坐标
	 * @param lyricTextureCoor 歌词纹理坐标
	 * @param fillVertexCoor 是否填充顶点坐标
	 */
	private void calcMultiLyricTextureVertexCoord(final int lyricShowMode, float [] lyricVertexCoor, float [] lyricTextureCoor, final boolean fillVertexCoor)
	{
		// Computes the default rectangle for a show mode, using the same sizing as
		// getLyricRectPosition(int). It always writes normalised coordinates into
		// lyricTextureCoor, and writes pixel vertices into lyricVertexCoor only when
		// fillVertexCoor is true. The parameters shadow the fields of the same names.
		int lyricWidth_ = mWidth;
		int lyricHeight_ = mHeight;
		float lyricTopHeightPecent = 0.0f;
		
		if(lyricShowMode >= 0 && lyricShowMode <= 2)
		{
			switch(lyricShowMode)
			{
				case 0:
				{
					lyricWidth_ = (int)(mWidth * 0.85f);
					lyricHeight_ = (int)(mHeight * 0.2f);
					lyricTopHeightPecent = 0.27f;
				}
				break;
				
				case 1:
				{
					lyricWidth_ = (int)(mWidth * 0.85f);
					lyricHeight_ = (int)(mHeight * 0.2f);
					lyricTopHeightPecent = 0.3f;
				}
				break;
				
				case 2:
				{
					lyricWidth_ = mWidth;
					lyricHeight_ = (int)(mHeight * 0.2f);
					lyricTopHeightPecent = 0.27f;
				}
				break;
			}
		}

		float left_ = -1 * lyricWidth_ / 2;
		float right_ = lyricWidth_ / 2;
		float top_ = -1 * lyricHeight_ / 2;
		float down_ = lyricHeight_ / 2;
		float[] vertexCoor =
		{
			left_, top_ - mHeight * lyricTopHeightPecent,
			right_, top_ - mHeight * lyricTopHeightPecent,
			left_, down_ - mHeight * lyricTopHeightPecent,
			right_, down_ - mHeight * lyricTopHeightPecent,
		};

        // Maps each vertex to 0..1 with y measured from the top. For mode 0 on 720x1280, x -306
        // gives (-306 + 360) / 720 = 0.075 and y -473.6 gives (473.6 + 640) / 1280 = 0.87. So
        // indices 1 and 3 hold the lower edge and 5 and 7 the upper one.
        lyricTextureCoor[0] = (vertexCoor[0] + mWidth / 2.0f) / mWidth;
        lyricTextureCoor[1] = (-vertexCoor[1] + mHeight / 2.0f) / mHeight;
        lyricTextureCoor[2] = (vertexCoor[2] + mWidth / 2.0f) / mWidth;
        lyricTextureCoor[3] = (-vertexCoor[3] + mHeight / 2.0f) / mHeight;
        lyricTextureCoor[4] = (vertexCoor[4] + mWidth / 2.0f) / mWidth;
        lyricTextureCoor[5] = (-vertexCoor[5] + mHeight / 2.0f) / mHeight;
        lyricTextureCoor[6] = (vertexCoor[6] + mWidth / 2.0f) / mWidth;
        lyricTextureCoor[7] = (-vertexCoor[7] + mHeight / 2.0f) / mHeight;
        
        // Passing false refreshes only the sampled region, which processData does after a mode
        // change when the caller has already placed the rectangle.
        if(true == fillVertexCoor)
        {
        	lyricVertexCoor[0] = vertexCoor[0];
            lyricVertexCoor[1] = vertexCoor[1];
            lyricVertexCoor[2] = vertexCoor[2];
            lyricVertexCoor[3] = vertexCoor[3];
            lyricVertexCoor[4] = vertexCoor[4];
            lyricVertexCoor[5] = vertexCoor[5];
            lyricVertexCoor[6] = vertexCoor[6];
            lyricVertexCoor[7] = vertexCoor[7];
        }
	}
	
	/**
	 * 检查动态歌词参数节点列表
	 * @param dynamicLyricParamNodeList
	 * @return
	 */
	private boolean checkDynamicLyricParamNodeList(final List<DynamicLyricParamNode> dynamicLyricParamNodeList)
	{
		// Accepts a list only if it is non-null, non-empty and every node has a non-null row; a
		// single node with a null row rejects the whole list.
		if(null == dynamicLyricParamNodeList || dynamicLyricParamNodeList.size() <= 0)
		{
			return false;
		}
		else
		{
			for(int i = 0; i < dynamicLyricParamNodeList.size(); i++)
			{
				if(null == dynamicLyricParamNodeList.get(i).row)
				{
					return false;
				}
			}
			
			return true;
		}
	}
	
    /**
	 * 检查参数是否合法
	 * @param param 参数
	 * @return true 参数合法 false 参数不合法
	 */
	private boolean checkParam(LyricInitParam param)
	{
		// Only the surface size is validated; any positive width and height pass.
		if(param.mSurfaceWidth <= 0 || param.mSurfaceHeight <= 0)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * 属性动画歌词滤镜得到纹理
	 * @param pts 当前时间戳
	 * @param rowInfoList 行信息列表
	 * @param curveTypeList 动画类型列表
	 * @param duration 持续时间
	 * @param inputTextureId 输入纹理
	 * @param outputTextureId 输出纹理
	 * @param lyricShowMode 歌词展示模式
	 */
	private void getMultiLyricTexture(final long pts, final List<RowInfo> rowInfoList, final List<CurveType> curveTypeList, final float duration,
			final int inputTextureId, final int outputTextureId, final int lyricShowMode)
	{
		//渲染目标为outputTextureId
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
		// Draws every glyph active at pts into outputTextureId at full surface size, sampling
		// inputTextureId, with each glyph's rectangle taken from DynamicLyricTools.curveDeal. On
		// return the framebuffer is unbound but the viewport stays at the surface size.
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTextureId, 0);
		GLES20.glViewport(0, 0, mWidth, mHeight);
		
		//清空画布为透明
    	GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		// Clearing leaves the layer holding only this call's glyphs, with nothing from the
		// previous frame.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		//动画进度，未处于入/出动画时沿用上一次的值
		float t = -1;
		int nNumSurface = 1; //设定为1
		int nSurfaceIndex = 0; //设定为0

		// Each glyph has its own time window with both ends inclusive, so one spanning 1000 to
		// 2000 is drawn at pts 1000 and at 2000.
		int rowCount = rowInfoList.size();
		for(int i = 0; i < rowCount; i++)
		{
			List<CoordInfo> coordInfoList = rowInfoList.get(i).mCoordInfoList;
			for(int j = 0; j < coordInfoList.size(); j++)
			{
				CoordInfo coordInfo = coordInfoList.get(j);
				if (pts < coordInfo.mStartTime)
				{
					continue;
				}

				if (pts > coordInfo.mEndTime)
				{
					continue;
				}

				//距本段开始的时长
				float elapsed = pts - coordInfo.mStartTime;
				// The value starts at 1 for every glyph and is lowered only in the exit window.
				mFilterParam.fValueArray[0] = 1.0f;
				int nabActionMode = -1;
				if(null != curveTypeList)
				{
					// If enterTime were 300 and elapsed 150, t = 150 / 300 = 0.5 and mode 3 is
					// passed on; the division is in float because elapsed is a float. A two-entry
					// curve list has no exit phase.
					if (2 == curveTypeList.size()) // 2 是入动画
					{
						long enterTime = DynamicLyricTools.LYRIC_CONFIG[lyricShowMode].enterTime;
						if (elapsed <= enterTime)
						{
							t = elapsed / enterTime;
							nabActionMode = 3;
						}
					}
					else if (3 == curveTypeList.size()) // 3 是入中出动画
					{
						DynamicLyricTools.LyricConfigParam lcp = DynamicLyricTools.LYRIC_CONFIG[lyricShowMode];
						long enterTime = lcp.enterTime;
						if (elapsed <= enterTime)
						{
							t = elapsed / enterTime;
							nabActionMode = 3;
						}
						else if (elapsed > duration - lcp.outTime)
						{
							// Exit progress runs from 0 at duration - outTime to 1 at duration.
							// With duration 2000, outTime 400 and elapsed 1800, t = (1800 - 1600)
							// / 400 = 0.5 and fValueArray[0] becomes 0.5.
							t = (elapsed - (duration - lcp.outTime)) / lcp.outTime;
							mFilterParam.fValueArray[0] = 1 - t;
							nabActionMode = 4;
						}
					}
				}

				//计算各坐标
				coordInfo = DynamicLyricTools.curveDeal(coordInfo, j, coordInfoList.size(), curveTypeList, t, nabActionMode, lyricShowMode);
				float mVertexCoordLeft = coordInfo.mVertexCoordLeft;
				float mVertexCoordRight = coordInfo.mVertexCoordRight;
				float mVertexCoordTop = coordInfo.mVertexCoordTop;
				float mVertexCoordDown = coordInfo.mVertexCoordDown;
				// Converts curveDeal's normalised edges to centre-origin pixels with y negated, so
				// the Down edge gives the lower vertex pair: on 720x1280, left -0.5 becomes -180
				// and down 0.8 becomes -512.
				float [] lyricVertexCoor_ = new float[]
				{
					mVertexCoordLeft * mWidth / 2, -mVertexCoordDown * mHeight / 2,
					mVertexCoordRight * mWidth / 2, -mVertexCoordDown * mHeight / 2,
					mVertexCoordLeft * mWidth / 2, -mVertexCoordTop * mHeight / 2,
					mVertexCoordRight * mWidth / 2, -mVertexCoordTop * mHeight / 2
				};

				float mTextureCoordLeft = coordInfo.mTextureCoordLeft;
				float mTextureCoordRight = coordInfo.mTextureCoordRight;
				float mTextureCoordTop = coordInfo.mTextureCoordTop;
				float mTextureCoordDown = coordInfo.mTextureCoordDown;
				// Texture rows pair the glyph's top with the lower vertex pair (indices 1 and 3)
				// and its down edge with the upper pair.
				float[] lyricTextureCoor_ = new float[]
				{
					mTextureCoordLeft, mTextureCoordTop,
					mTextureCoordRight, mTextureCoordTop,
					mTextureCoordLeft, mTextureCoordDown,
					mTextureCoordRight, mTextureCoordDown
				};

				//歌词顶点坐标Top大于歌词描边Top
				if(-mVertexCoordDown * mHeight / 2 + mHeight / 2 > lyricTextureCoor[1] * mHeight)
				{
					// The value -mVertexCoordDown * mHeight / 2 + mHeight / 2 is compared with
					// lyricTextureCoor[1] * mHeight. For down -0.8 on a 1280 height it is 512 +
					// 640 = 1152, which exceeds mode 0's 1113.6. The break then ends this row's
					// loop, so that glyph and the rest of its row are skipped while later rows are
					// still visited.
					break;
				}

				//合成渲染
    			lyricBlendFilter.blendRender(lyricVertexCoor_, lyricTextureCoor_, inputTextureId, mWidth, mHeight, nSurfaceIndex, nNumSurface, 0.0f, 0.0f, 1.0f);
			}
		}
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	/**
	 * 检测素材的源索引是否在歌词特效的作用范围内
	 * @param sourceIndex 源素材的索引
	 */
	private boolean isInSourceIndex(int sourceIndex)
	{
		// A null or empty index list, or a negative source index, lets the effect apply. With [2,
		// 5], index 5 passes, 3 is skipped and -1 passes.
		if (null == mLyricSourceIndexs ||  mLyricSourceIndexs.length <= 0 || sourceIndex < 0)
		{
			return true;
		}

		for (int i = 0; i < mLyricSourceIndexs.length; i++)
		{
			if (sourceIndex == mLyricSourceIndexs[i])
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * 渲染歌词
	 * @param lyricPositionRowInfo 歌词位置行信息
	 * @param data 媒体数据
	 */
    private void render(LyricPositionRowInfo lyricPositionRowInfo,MediaData data)
    {
        // The frame is copied into the inherited mTextureDataOutput, and the glyphs are drawn into
        // the full-size layer mTextureDataOutput1. The layer region named by lyricTextureCoor is
        // then blended onto the copy at lyricVertexCoor. A null row info or an empty row list
        // leaves data untouched, so the frame passes through unchanged.
        if(null != lyricPositionRowInfo)
        {
	        LyricRenderRowInfo lyricRenderRowInfo = new LyricRenderRowInfo();
	        SynLyricLoad.GetLyricRenderRowInfo(lyricPositionRowInfo, lyricRenderRowInfo, mLyricShowMode, mLyricMultiLineMode,
					mWidth, mHeight);
	
	        List<RowInfo> rowInfoList = lyricRenderRowInfo.rowInfoList;
	        List<CurveType> curveTypeList = lyricRenderRowInfo.curveTypeList;
	        float lyricDuration = lyricRenderRowInfo.endTime - lyricRenderRowInfo.startTime;
	        TextureInfo mTextureInfo = lyricRenderRowInfo.textureInfo;
	        if(null != rowInfoList && rowInfoList.size() > 0)
	        {
	        	// The blend writes into mTextureDataOutput and never into the caller's texture, so
	        	// the frame is copied there first.
	        	mMediaEffectContext.copyTexture(data.mTextureId,
						mTextureDataOutput.textureID, 0, 0, mWidth, mHeight,
						OpenGlUtils.VERTEXCOORD_BUFFER);
	        	getMultiLyricTexture(mCurrentPts, rowInfoList, curveTypeList, lyricDuration, mTextureInfo.mTextureID, mTextureDataOutput1.textureID, mLyricShowMode);
	
	        	// getMultiLyricTexture left the framebuffer unbound, so it is bound again and
	        	// pointed at the frame copy.
	        	GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
				GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureDataOutput.textureID, 0);
				GLES20.glViewport(0, 0, mWidth, mHeight);
				float nSurfaceIndex = 0;
				float mNumSurface = 1.0f;
				lyricBlendFilter.blendRender(lyricVertexCoor, lyricTextureCoor, mTextureDataOutput1.textureID, mWidth, mHeight, nSurfaceIndex, mNumSurface, 0.0f, 0.0f, 1.0f);
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
				// Downstream code now reads this filter's texture; the caller's texture id is
				// replaced, not drawn into.
				data.mTextureId = mTextureDataOutput.textureID;
	        }
        }
    }
	
	@Override
	public void destroy()
	{
		// Does nothing unless init succeeded, and a second call returns at once because mIsInit is
		// cleared below.
		if(false == mIsInit)
		{
			return ;
		}
		
		OpenGlUtils.checkGlError(this.TAG + " destroy begin");
		
		// Ids are reset to -1 so that a later init or updateParam does not delete them again.
		if(mTextureDataOutput.textureID != -1)
		{
			OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
		}
		
		if(mTextureDataOutput1.textureID != -1)
		{
			OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
			mTextureDataOutput1.textureID = -1;
		}
		
		if(null != lyricBlendFilter)
		{
			lyricBlendFilter.destroy();
			lyricBlendFilter = null;
		}
		
		// The blend filter is set to null here and init creates it again when needed.
		OpenGlUtils.releaseFrameBuffer(framebuffers, 1);
		
		mIsInit = false;

		OpenGlUtils.checkGlError(this.TAG + " destroy end");
	}

	/**
	 * 获取是否展示歌词
	 * @return
	 */
	public boolean getLyricIsShow()
	{
		return mLyricIsShow;
	}
	
	/**
	 * 获取多行模式
	 * @return
	 */
	public int getLyricMultiLineMode()
	{
		return mLyricMultiLineMode;
	}
	
	/**
	 * 获取歌词展示模式
	 * @return
	 */
	public int getLyricShowMode()
	{
		return mLyricShowMode;
	}
	
	/**
	 * 获取歌词字体文件路径
	 * @return
	 */
	public String getLyricTypefaceFilePath()
	{
		return mLyricTypefaceFilePath;
	}

	@Override
	public BaseParam getParam()
	{
		// Returns the same object updateParam copies into, not a snapshot.
		return mBaseParam;
	}
	
	@Override
	public void init(int width, int height, MediaEffectAPI aMediaEffectAPI)
	{
		// Invalid sizes or a null API make init a no-op, leaving mIsInit false so that processData
		// and destroy do nothing.
		if(width <= 0 || height <= 0 || null == aMediaEffectAPI)
		{
			return ;
		}
		
		OpenGlUtils.checkGlError(this.TAG + " init begin");
		
		mWidth = width;
        mHeight = height;
        mMediaEffectAPI = aMediaEffectAPI;
		// destroy nulls the blend filter, so a re-init after destroy creates a new one.
		if(null == lyricBlendFilter)
		{
			lyricBlendFilter = new LyricBlendFilter();
		}
		lyricBlendFilter.init();

		// One framebuffer serves every render target; targets are switched by attaching a
		// different texture to it.
		OpenGlUtils.createFrameBuffer(framebuffers, 1);
        // Existing textures are deleted first so that calling init again does not keep the old
        // ids.
        if(mTextureDataOutput.textureID != -1)
        {
        	OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
        	mTextureDataOutput.textureID = -1;
        }
        if(mTextureDataOutput1.textureID != -1)
        {
        	OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
        	mTextureDataOutput1.textureID = -1;
        }
		mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mWidth, mHeight);
		mTextureDataOutput.data = null;
        mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mWidth, mHeight);
		mTextureDataOutput1.data = null;

        // Resets both coordinate arrays to the current mode's default, discarding any rectangle
        // placed before init.
        calcMultiLyricTextureVertexCoord(mLyricShowMode, lyricVertexCoor, lyricTextureCoor, true);
		
		mIsInit = true;

		OpenGlUtils.checkGlError(this.TAG + " init end");
		
		MediaEffectLog.i(TAG, "init mSurfaceWidth="
				+ mWidth
				+ " mSurfaceHeight="
				+ mHeight);
	}
	
    /**
     * 初始化带多个参数的歌词渲染列表
     * @param dynamicLyricParamNodeList 带多个参数的歌词渲染节点列表
     * @param lyricTypefaceFilePath 歌词字体文件路径
     * @param paint 画笔
     * @param lyricOffsetPts 歌词时间偏移
     */
    public void initDynamicLyricParamNodeListAndPaint(List<DynamicLyricParamNode> dynamicLyricParamNodeList,
    		String lyricTypefaceFilePath, Paint paint, final long lyricOffsetPts)
    {
    	// All inputs are checked before anything is stored, so a bad argument leaves every field
    	// as it was; here a negative offset is rejected.
    	if(true != checkDynamicLyricParamNodeList(dynamicLyricParamNodeList) || null == lyricTypefaceFilePath
    			|| null == paint || lyricOffsetPts < 0)
    	{
    		return ;
    	}
    	
    	mDynamicLyricParamNodeList = dynamicLyricParamNodeList;
    	mLyricTypefaceFilePath = lyricTypefaceFilePath;
    	mLyricOffsetPts = lyricOffsetPts;
    	
    	// The paint goes only to the loader. This class keeps the path, which the synchronous
    	// branch of processData passes to SynLyricLoad.
    	if(null != mEditLyricLoad)
    	{
        	mEditLyricLoad.initDynamicLyricParamNodeListAndPaint(mDynamicLyricParamNodeList, paint, mLyricOffsetPts);

            MediaEffectLog.i(TAG, "initDynamicLyricParamNodeListAndPaint lyricPts=" + lyricOffsetPts);
    	}
    }

	@Override
	public void processData(final MediaData data)
	{
		// Frames are skipped before init, when they have no texture, or when they come from a
		// source outside mLyricSourceIndexs.
		if(false == mIsInit || null == data || -1 == data.mTextureId || !isInSourceIndex(data.mSourceIndex))
		{
			return ;
		}
		
		// The lyric clock is the external audio timestamp, except when mUseMode is 1, which uses
		// the frame timestamp.
		long pts = data.mExtAudioTimeStampMs;
		if(1 == data.mUseMode)
		{
			pts = data.mTimestampMs;
		}
		// With a show window set, time is measured from its start: a start of 2000 and a timestamp
		// of 3500 give pts 1500, and an earlier frame gives a negative pts and is dropped.
		if(-1 != mLyricStartTime && -1 != mLyricEndTime)
		{
			pts -= mLyricStartTime;
		}
		if(pts < 0)
		{
			return ;
		}
		
		// When content updates are off, mCurrentPts keeps its last value and the same lyric state
		// is redrawn on every frame. The offset is added only here, so pts 500 with offset -800
		// gives -300 and the frame is skipped.
		if(true == mIsUpdateLyricContent)
		{
			mCurrentPts = pts + mLyricOffsetPts;
		}
		if(mCurrentPts < 0)
		{
			return ;
		}
		
		// Drawing needs updateParam to have accepted a size and the show flag to be on; otherwise
		// the frame passes through untouched.
		if(true == mParamIsSet && true == mLyricIsShow)
		{
			if(null == mDynamicLyricParamNodeList || mDynamicLyricParamNodeList.size() <= 0 || null == mEditLyricLoad)
			{
				return ;
			}
			
			if(-1 != mLyricStartTime && -1 != mLyricEndTime)
			{
				// The window check uses the raw frame timestamp, not the shifted pts, and both
				// ends are inclusive.
				if(data.mTimestampMs < mLyricStartTime || data.mTimestampMs > mLyricEndTime)
				{
					return ;
				}
			}

			OpenGlUtils.checkGlError(this.TAG + " processData begin");

			// A mode change recomputes the sampled region and keeps the vertices if the caller
			// placed the rectangle. Both flags are then cleared, so the next mode change resets
			// the placement to the default.
			if(true == mIsLyricShowModeUpdate)
			{
				calcMultiLyricTextureVertexCoord(mLyricShowMode, lyricVertexCoor, lyricTextureCoor, !mIsLyricRectPositionUpdate);

				mIsLyricShowModeUpdate = false;
				
				mIsLyricRectPositionUpdate = false;
			}
			
			LyricPositionRowInfo lyricPositionRowInfo = null;
			// The synchronous branch lays out rows on this thread from the font path and deletes
			// the resulting texture after drawing; the other branch asks mEditLyricLoad and leaves
			// its texture alone.
			if(true == mIsLyricSynRender)
			{
				lyricPositionRowInfo = SynLyricLoad.GetLyricPositionRowInfo(mCurrentPts, mDynamicLyricParamNodeList, mLyricTypefaceFilePath);
			}
			else
			{
				lyricPositionRowInfo = mEditLyricLoad.GetLyricPositionRowInfo(mCurrentPts);
			}
			render(lyricPositionRowInfo,data);
			if(true == mIsLyricSynRender)
			{
				if(null != lyricPositionRowInfo && null != lyricPositionRowInfo.mTextureInfo && lyricPositionRowInfo.mTextureInfo.mTextureID != -1)
				{
					OpenGlUtils.deleteTexture(lyricPositionRowInfo.mTextureInfo.mTextureID);
				}
				
				// This listener fires after every synchronously rendered frame, including frames
				// for which no row info was found.
				if(null != mOnEditLyricLoadResourceiListener)
				{
					mOnEditLyricLoadResourceiListener.LoadResourceSuceess();
				}
			}

			OpenGlUtils.checkGlError(this.TAG + " processData end");
		}
	}
	
	/**
	 * 设置带多个参数的歌词渲染节点列表
	 * @param dynamicLyricParamNodeList
	 */
	public void setDynamicLyricParamNodeList(List<DynamicLyricParamNode> dynamicLyricParamNodeList)
	{
		// An invalid list is ignored and the previous one is kept; a valid one is handed to the
		// loader as the same list object.
		if(true != checkDynamicLyricParamNodeList(dynamicLyricParamNodeList))
    	{
    		return ;
    	}
		
		mDynamicLyricParamNodeList = dynamicLyricParamNodeList;
		
		if(null != mEditLyricLoad)
		{
			mEditLyricLoad.setDynamicLyricParamNodeList(mDynamicLyricParamNodeList);
		}
		
		MediaEffectLog.i(TAG, "setDynamicLyricParamNodeList dynamicLyricParamNodeList size="
				+ dynamicLyricParamNodeList.size());
	}
	
	/**
	 * 设置本歌词绘制是否与主线程同步
	 * @param isLyricSynRender true 是 false 不是
	 */
	public void setIsLyricSynRender(boolean isLyricSynRender)
	{
		// Selects, from the next processData call on, between layout on the rendering thread
		// (true) and the loader's results (false).
		mIsLyricSynRender = isLyricSynRender;
		
		MediaEffectLog.i(TAG,  "setIsLyricSynRender isLyricSynRender=" + isLyricSynRender);
	}
	
	/**
	 * 设置是否更新歌词内容
	 * @param isUpdateLyricContent true 更新 false 不更新 
	 */
	public void setIsUpdateLyricContent(boolean isUpdateLyricContent)
	{
		// Passing false freezes mCurrentPts, so frames keep showing the lyric state from the last
		// update.
		mIsUpdateLyricContent = isUpdateLyricContent;
		
		MediaEffectLog.i(TAG,  "setIsUpdateLyricContent isUpdateLyricContent=" + isUpdateLyricContent);
	}
	
	@Override
	public void updateParam(BaseParam param)
	{
		// param must be a LyricInitParam, because the casts below require that type.
		if(null == param)
		{
			return;
		}
		
		((LyricInitParam) mBaseParam).copyValueFrom((LyricInitParam) param);
		
		// A non-positive size clears mParamIsSet, which stops processData from drawing until a
		// valid size arrives; the existing textures stay allocated.
		if(false == checkParam((LyricInitParam) mBaseParam))
		{
			mParamIsSet = false;
			return;
		}
		else
		{
    		// Textures are reallocated only when the size differs, and then the coordinates are
    		// reset to the mode default, dropping any placed rectangle; an unchanged size keeps
    		// both.
    		if(mWidth != ((LyricInitParam) mBaseParam).mSurfaceWidth
    				|| mHeight != ((LyricInitParam) mBaseParam).mSurfaceHeight)
    		{
    			mWidth = ((LyricInitParam) mBaseParam).mSurfaceWidth;
    	        mHeight = ((LyricInitParam) mBaseParam).mSurfaceHeight;
    	        
    	        if(mTextureDataOutput.textureID != -1)
    	        {
    	        	OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
    	        	mTextureDataOutput.textureID = -1;
    	        }
    	        if(mTextureDataOutput1.textureID != -1)
    	        {
    	        	OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
    	        	mTextureDataOutput1.textureID = -1;
    	        }
    			mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mWidth, mHeight);
    			mTextureDataOutput.data = null;
    	        mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mWidth, mHeight);
    			mTextureDataOutput1.data = null;

    	        calcMultiLyricTextureVertexCoord(mLyricShowMode, lyricVertexCoor, lyricTextureCoor, true);
    	        
    	        MediaEffectLog.i(TAG, "updateParam mSurfaceWidth="
						+ mWidth
						+ " mSurfaceHeight="
						+ mHeight);
    		}
    		
    		mParamIsSet = true;
		}
	}
	
	/**
	 * 设置歌词描边矩形区域偏移时间
	 * @param lyricOffsetPts 歌词描边矩形区域偏移时间
	 */
	public void setLyricOffsetPts(final long lyricOffsetPts)
	{
		// Not validated: a negative offset makes processData skip frames whose lyric time would
		// fall below zero. It takes effect on the next frame that updates content.
		mLyricOffsetPts = lyricOffsetPts;

		MediaEffectLog.i(TAG,  "setLyricOffsetPts lyricOffsetPts="
				+ lyricOffsetPts);
	}
	
	/**
	 * 设置获取歌词绘制调用OpenGL函数得到Bitmap监听接口
	 * @param onEditLyricGetBitmapiListener 歌词绘制调用OpenGL函数得到Bitmap监听接口
	 */
	public void setOnEditLyricGetBitmapListener(OnEditLyricGetBitmapiListener onEditLyricGetBitmapiListener)
	{
		// Only the getLyricRectBitmap overloads read this listener; with null, both skip the
		// readback.
		mOnEditLyricGetBitmapiListener = onEditLyricGetBitmapiListener;

		MediaEffectLog.i(TAG,  "setOnLyricRenderListener onEditLyricGetBitmapListener="
				+ onEditLyricGetBitmapiListener);
	}
	
	/**
	 * 设置歌词加载资源是否成功监听接口
	 * @param onEditLyricLoadResourceiListener 歌词加载资源是否成功监听接口
	 */
	public void setOnEditLyricLoadResourceiListener(OnEditLyricLoadResourceiListener onEditLyricLoadResourceiListener)
	{
		// Only the synchronous branch of processData calls this listener.
		mOnEditLyricLoadResourceiListener = onEditLyricLoadResourceiListener;

		MediaEffectLog.i(TAG,  "setOnEditLyricLoadResourceiListener onEditLyricLoadResourceiListener="
				+ onEditLyricLoadResourceiListener);
	}
	
	/**
	 * 设置歌词描边矩形区域展示
	 *  @param lyricIsShow 歌词描边矩形区域展示 true 展示 false 不展示
	 */
	public void setLyricIsShow(Boolean lyricIsShow)
	{
		// The flag is unboxed in processData and getLyricIsShow, so pass a non-null value.
		mLyricIsShow = lyricIsShow;
	}
	
	/**
	 * 设置多行模式
	 * @param lyricMultiLineMode
	 */
	public void setLyricMultiLineMode(final int lyricMultiLineMode)
	{
		// Not range-checked here: processData passes it to SynLyricLoad.GetLyricRenderRowInfo
		// unchanged, while getLyricRectBitmap checks only its own argument.
		mLyricMultiLineMode = lyricMultiLineMode;

		MediaEffectLog.i(TAG,  "setLyricMultiLineMode lyricMultiLineMode="
				+ lyricMultiLineMode);
	}
	
	/**
	 * 设置歌词展示模式
	 * @param lyricShowMode 歌词展示模式 0 竖屏  1 方屏   2 横屏
	 */
	public void setLyricShowMode(final int lyricShowMode)
	{
		// Out-of-range or unchanged modes are ignored. The new coordinates are computed on the
		// next drawn frame, so getLyricRectPosition() returns the old rectangle until then.
		if(lyricShowMode >= 0 && lyricShowMode <= 2 && mLyricShowMode != lyricShowMode)
		{
			mIsLyricShowModeUpdate = true;

			mLyricShowMode = lyricShowMode;
			
			MediaEffectLog.i(TAG,  "setLyricShowMode lyricShowMode="
					+ lyricShowMode);
		}
	}
	
	/**
	 * 设置歌词显示开始结束的时间点(从输入视频开始计时)
	 * @param lyricStartTime 开始时间
	 * @param lyricEndTime 结束时间
	 */
	public void setLyricShowTime(final long lyricStartTime, final long lyricEndTime)
	{
		// A value of -1 in either field disables both the start shift and the window check in
		// processData; both times are compared with the frame timestamp.
		mLyricStartTime = lyricStartTime;
		mLyricEndTime = lyricEndTime;
		
		MediaEffectLog.i(TAG,  "setVideoOffsetPts lyricStartTime="
				+ lyricStartTime
				+ " lyricEndTime="
				+ lyricEndTime);
	}

	/**
	 * 设置原素材索引（视频、图片和背景精灵），用于根据源素材索引来标识是否需要加歌词特效
	 * @param lyricSourceIndexs 源素材索引（视频、图片和背景精灵）
	 */
	public void setLyricSourceIndex(int[] lyricSourceIndexs)
	{
		// A null or empty array applies the effect to every source; the array is kept as given.
		mLyricSourceIndexs = lyricSourceIndexs;
	}
	
	/**
	 * 设置歌词字体文件路径
	 * @param lyricTypefaceFilePath 歌词字体文件路径
	 * @param paint 画笔
	 */
	public void setLyricTypefaceFilePath(String lyricTypefaceFilePath, Paint paint)
	{
		// Needs a loader: without mEditLyricLoad the path is not stored either. The paint goes to
		// the loader, while the path feeds the synchronous branch and the bitmap cache.
		if(null == lyricTypefaceFilePath || null == paint || null == mEditLyricLoad)
		{
			return ;
		}
	
		mLyricTypefaceFilePath = lyricTypefaceFilePath;
		mEditLyricLoad.setPaint(paint);
		
        MediaEffectLog.i(TAG, "setTypefaceFilePath lyricTypefaceFilePath=" + lyricTypefaceFilePath);
	}
}
