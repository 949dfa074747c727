/*
 * Draws timed lyrics onto a large background picture and returns a moving crop of it as each
 * frame's output texture; the incoming frame texture is only checked and then replaced.
 * updateParam loads the background, pastes up to four rectangle images into it and builds seven
 * fixed placement rectangles. processData then looks up the lyric row for the frame time and steps
 * to the next rectangle whenever a new row starts. It draws the active words offscreen, blends
 * them into a copy of the background, and crops that copy to the current rectangle, panning toward
 * the next one for curve type 13. All passes share one framebuffer, and init must run on the GL
 * thread before the other calls do anything.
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

public class LyricShelterFilter extends BaseFilter {
	private final String TAG = LyricShelterFilter.class.getSimpleName();
	MediaEffectContext mMediaEffectContext = null;
	private LyricLoad mLyricLoad = null;

	/**
	 * Background picture; after initBackTexture it also contains the pasted rectangle images, and
	 * its size sets the pixel space of every RectCoord.
	 */
	private TextureInfo mBackTextureInfo = new TextureInfo();
	/**
	 * Up to four images pasted into the background; slots may stay null when a load fails part
	 * way, which destroy tolerates.
	 */
	private TextureInfo[] mRectTextureInfoArray = null;
	
	/**
	 * Background-sized scratch copy that the lyric band is blended onto each frame; it is created
	 * in updateParam, not init, because its size comes from the loaded background.
	 */
	private TextureData mTextureDataOutput1 = new TextureData();
	/**
	 * Frame-sized final image, handed back through mediaData.mTextureId on every path that draws.
	 */
	private TextureData mTextureDataOutput2 = new TextureData();
	private LyricBlendFilter mLyricBlendFilter = null;
	/**
	 * Single framebuffer reused for every pass; each pass re-attaches its own target texture
	 * before drawing.
	 */
	private int[] mFramebuffer = new int[1];

	/**
	 * Start time of the row last shown; -1 means no row yet, so the first row moves
	 * mCurrentParamIndex from -1 to 0.
	 */
	private float mPreLyricStartTime = -1.0f;
	private int mCurrentParamIndex = -1;
	private CoordParam mCoordParam = null;
	/**
	 * Set once the background and rectangles are built; later updateParam calls reuse them until
	 * destroy clears it.
	 */
	private boolean mParamIsInit = false;
	
	private EGLContext mEglContext = null;

	public LyricShelterFilter(MediaEffectContext mediaEffectContext, EGLContext EglContext) {
		mFilterType = 116;
		mBaseParam = new DynamicLyricParam(-1);
		mMediaEffectContext = mediaEffectContext;
		mEglContext = EglContext;
		mLyricBlendFilter = new LyricBlendFilter();
	}

	@Override
	public void init(int width, int height) {
		// Non-positive sizes leave mIsInit false, so processData keeps returning without touching
		// the frame.
		if (width <= 0 || height <= 0)
			return;

		mTextureWidth = width;
		mTextureHeight = height;

		// The inherited output texture receives the drawn words (see getMultiLyricTexture), while
		// output2 receives the final frame; both match the frame size.
		mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
		mTextureDataOutput.data = null;
		
		mTextureDataOutput2.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
		mTextureDataOutput2.data = null;
		
		// destroy nulls the blend filter, so an init after destroy needs a new one.
		if (mLyricBlendFilter == null) {
			mLyricBlendFilter = new LyricBlendFilter();
		}
		mLyricBlendFilter.init();
		OpenGlUtils.createFrameBuffer(mFramebuffer, 1);
		mIsInit = true;
		Log.i(TAG, "init textureWidth=" + width + " textureHeight=" + height);
	}

	@Override
	public void destroy() {
		if (!mIsInit)
			return;
		if (mLyricLoad != null) {
			mLyricLoad.release();
			mLyricLoad = null;
		}

		if (mTextureDataOutput1.textureID != -1) {
			OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
			mTextureDataOutput1.textureID = -1;
		}
		
		if (mTextureDataOutput2.textureID != -1) {
			OpenGlUtils.deleteTexture(mTextureDataOutput2.textureID);
			mTextureDataOutput2.textureID = -1;
		}

		if (mBackTextureInfo != null && mBackTextureInfo.mTextureID != -1) {
			OpenGlUtils.deleteTexture(mBackTextureInfo.mTextureID);
			mBackTextureInfo.mTextureID = -1;
		}
		// Clearing this makes the next updateParam reload the background and rebuild the
		// rectangles, since the background texture is deleted here.
		mParamIsInit = false;
		if (mRectTextureInfoArray != null) {
			for (int i = 0; i < mRectTextureInfoArray.length; i++) {
				if (mRectTextureInfoArray[i] != null && mRectTextureInfoArray[i].mTextureID != -1) {
					OpenGlUtils.deleteTexture(mRectTextureInfoArray[i].mTextureID);
				}
			}
			mRectTextureInfoArray = null;
		}

		if (mLyricBlendFilter != null) {
			mLyricBlendFilter.destroy();
			mLyricBlendFilter = null;
		}
		
		OpenGlUtils.releaseFrameBuffer(mFramebuffer, 1);
		
		mIsInit = false;
	}

	@Override
	public void updateParam(BaseParam param) {
		// Cleared first so that any early return leaves processData disabled until a complete,
		// valid update.
		mParamIsSet = false;
		if (param == null) {
			return;
		}
		((DynamicLyricParam)mBaseParam).copyValueFrom((DynamicLyricParam)param);
		if (!checkParam((DynamicLyricParam)(mBaseParam))) {
			mParamIsSet = false;
			return;
		}

		LyricAnalysisParam lyricAnalysisParam = ((DynamicLyricParam) mBaseParam).mLyricAnalysisParam;
		// The loader is rebuilt only when words and both time arrays are present; otherwise any
		// earlier loader keeps serving rows.
		if (lyricAnalysisParam != null && (lyricAnalysisParam.words != null) && (lyricAnalysisParam.startTimes != null) && (lyricAnalysisParam.endTimes != null)) {
			if (mLyricLoad != null) {
				mLyricLoad.release();
			}
			mLyricLoad = new LyricLoad(lyricAnalysisParam);
			mLyricLoad.setParam(((DynamicLyricParam) param).mLyricShowMode, ((DynamicLyricParam) param).mTypefaceFilePath, ((DynamicLyricParam) param).mMultiLineMode);
			mLyricLoad.init(mEglContext, ((DynamicLyricParam) mBaseParam).mSurfaceWidth, ((DynamicLyricParam) mBaseParam).mSurfaceHeight);
		}

		if (!mParamIsInit) {
			// Entry 0 is a prefix that the background's relative path is appended to; entries from
			// index 1 on are the rectangle image paths, in order.
			String backTexturePath = ((DynamicLyricParam)mBaseParam).mFilePathList.get(0) + "picture/images/img_0.jpg";
			List<String> rectImgs = new ArrayList<String>();
			for (int i = 1; i < ((DynamicLyricParam)mBaseParam).mFilePathList.size(); i++) {
				rectImgs.add(((DynamicLyricParam)mBaseParam).mFilePathList.get(i));
			}
			// A failed background load leaves mParamIsInit false, so the next updateParam tries
			// again.
			if (!initBackTexture(backTexturePath, rectImgs)) {
				mParamIsSet = false;
				return;
			}

			mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mBackTextureInfo.mTextureWidth, mBackTextureInfo.mTextureHeight);
			mTextureDataOutput1.data = null;

			// Seven placements in background pixels; offsets are measured down from the top edge
			// and subtracted from backHeight so y counts up from the bottom, as glScissor and the
			// centred vertex math in processData use.
			mCoordParam = new CoordParam();
			mCoordParam.backWidth = mBackTextureInfo.mTextureWidth;
			mCoordParam.backHeight = mBackTextureInfo.mTextureHeight;
			mCoordParam.rectCoordArray = new RectCoord[7];
			// Width-to-height ratio of every lyric box; processData derives each box's height as
			// its width divided by this.
			mCoordParam.lyricRatio = 1.78f;
			
			RectCoord rectCoord = new RectCoord();
			rectCoord.backLeft = 1542f;
			rectCoord.backTop = mCoordParam.backHeight - 636f;
			rectCoord.backRight = 2276f;
			rectCoord.lyricLeft = 1620f;
			rectCoord.lyricTop = mCoordParam.backHeight - 780f;
			rectCoord.lyricRight = 2260f;
			// lyric width relative to the rectangle width, shared by all rectangles
			float lyricWidthRatio = (rectCoord.lyricRight - rectCoord.lyricLeft) / (rectCoord.backRight - rectCoord.backLeft);
			
			RectCoord rectCoord1 = new RectCoord();
			rectCoord1.backLeft = 1853f;
			rectCoord1.backTop = mCoordParam.backHeight - 103f;
			rectCoord1.backRight = 2698f;
			rectCoord1.lyricLeft = 1940f;
			rectCoord1.lyricTop = mCoordParam.backHeight - 450f;
			// Later rectangles scale their lyric width by that shared ratio: here 845 * 640 / 734
			// ≈ 736.8, so lyricRight ≈ 2676.8.
			rectCoord1.lyricRight = rectCoord1.lyricLeft + (rectCoord1.backRight - rectCoord1.backLeft) * lyricWidthRatio;
			
			RectCoord rectCoord2 = new RectCoord();
			rectCoord2.backLeft = 2207f;
			rectCoord2.backTop = mCoordParam.backHeight - 889f;
			rectCoord2.backRight = 2813f;
			rectCoord2.lyricLeft = 2275f;
			rectCoord2.lyricTop = mCoordParam.backHeight - 1250f;
			rectCoord2.lyricRight = rectCoord2.lyricLeft + (rectCoord2.backRight - rectCoord2.backLeft) * lyricWidthRatio;
			
			RectCoord rectCoord3 = new RectCoord();
			rectCoord3.backLeft = 647f;
			rectCoord3.backTop = mCoordParam.backHeight - 915f;
			rectCoord3.backRight = 1327f;
			rectCoord3.lyricLeft = 747f;
			rectCoord3.lyricTop = mCoordParam.backHeight - 1550f;
			rectCoord3.lyricRight = rectCoord3.lyricLeft + (rectCoord3.backRight - rectCoord3.backLeft) * lyricWidthRatio;
			
			RectCoord rectCoord4 = new RectCoord();
			rectCoord4.backLeft = 21f;
			rectCoord4.backTop = mCoordParam.backHeight - 779f;
			rectCoord4.backRight = 627f;
			rectCoord4.lyricLeft = 100f;
			rectCoord4.lyricTop = mCoordParam.backHeight - 1340f;
			rectCoord4.lyricRight = rectCoord4.lyricLeft + (rectCoord4.backRight - rectCoord4.backLeft) * lyricWidthRatio;
			
			RectCoord rectCoord5 = new RectCoord();
			rectCoord5.backLeft = 43f;
			rectCoord5.backTop = mCoordParam.backHeight - 187f;
			rectCoord5.backRight = 641f;
			rectCoord5.lyricLeft = 120f;
			rectCoord5.lyricTop = mCoordParam.backHeight - 250f;
			rectCoord5.lyricRight = rectCoord5.lyricLeft + (rectCoord5.backRight - rectCoord5.backLeft) * lyricWidthRatio;
			
			RectCoord rectCoord6 = new RectCoord();
			rectCoord6.backLeft = 627f;
			rectCoord6.backTop = mCoordParam.backHeight - 865f;
			rectCoord6.backRight = 1057f;
			// This lyric box starts exactly at the rectangle's left edge instead of an inset.
			rectCoord6.lyricLeft = rectCoord6.backLeft;
			rectCoord6.lyricTop = mCoordParam.backHeight - 900f;
			rectCoord6.lyricRight = rectCoord6.lyricLeft + (rectCoord6.backRight - rectCoord6.backLeft) * lyricWidthRatio;
			
			mCoordParam.rectCoordArray[0] = rectCoord;
			mCoordParam.rectCoordArray[1] = rectCoord1;
			mCoordParam.rectCoordArray[2] = rectCoord2;
			mCoordParam.rectCoordArray[3] = rectCoord3;
			mCoordParam.rectCoordArray[4] = rectCoord4;
			mCoordParam.rectCoordArray[5] = rectCoord5;
			mCoordParam.rectCoordArray[6] = rectCoord6;
			
			mParamIsInit = true;
			Log.i(TAG, "param init");
		}
		// Resetting the row memory makes the next shown row start again at rectangle 0.
		mPreLyricStartTime = -1.0f;
		mCurrentParamIndex = -1;
		mParamIsSet = true;
	}

	private boolean checkParam(DynamicLyricParam param) {
		// An empty list is rejected because updateParam always reads entry 0 as the background
		// path prefix.
		if (param.mFilePathList == null || param.mFilePathList.size() <= 0) {
			return false;
		}
		return true;
	}

	@Override
	public BaseParam getParam() {
		// Returns the held instance itself, so callers see values copied in by later updates.
		return mBaseParam;
	}

	@Override
	public void processData(MediaData mediaData) {
		if (!mIsInit) {
			return;
		}
		// Frames without a texture, an unset param or a missing loader are left untouched.
		if (mediaData == null || -1 == mediaData.mTextureId) {
			return;
		}

		if (!mParamIsSet) {
			return;
		}

		if (mLyricLoad == null) {
			return;
		}
		
		DynamicLyricParam param = (DynamicLyricParam) mBaseParam;
		// Lyric time is the frame timestamp shifted by the configured offset.
		long time = param.mLyricOffsetPts + mediaData.mTimestampMs;
		LyricRenderRowInfo rowInfo = mLyricLoad.GetLyricRenderRowInfo(time);
		// With no row, or a row whose inclusive start-to-end range misses this time, the frame
		// shows only the background cropped to the current rectangle (rectangle 0 before any row);
		// curve type 12 is not 13, so getVertexCoord returns the fixed crop without interpolation.
		if (rowInfo == null || !(time >= rowInfo.startTime && time <= rowInfo.endTime)) {
			//背景
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureDataOutput2.textureID, 0);
			GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
			mLyricBlendFilter.blendRender(getVertexCoord(12, 0, mCurrentParamIndex > -1 ? mCurrentParamIndex : 0), OpenGlUtils.TEXTURE_COORD_UPDOWN, mBackTextureInfo.mTextureID, mTextureWidth, mTextureHeight, 0f, 1f, 0f, 0f, 1f);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			mediaData.mTextureId = mTextureDataOutput2.textureID;
			return;
		}

		List<RowInfo> rowInfoList = rowInfo.rowInfoList;
		List<CurveType> curveTypeList = rowInfo.curveTypeList;
		float endTime = rowInfo.endTime;
		float startTime = rowInfo.startTime;
		float animationTime = endTime - startTime;
		float renderTime = time - startTime;
		TextureInfo inputTextureInfo = rowInfo.textureInfo;
		
		// A new row start time advances the rectangle cyclically over seven entries: -1 to 0, then
		// 1 through 6, then back to 0; more frames of the same row keep the index.
		if (-1.0f == mPreLyricStartTime || mPreLyricStartTime != startTime) {
			mPreLyricStartTime = startTime;
			mCurrentParamIndex = ++mCurrentParamIndex % mCoordParam.rectCoordArray.length;
		}

		// With no rows, output2 is handed back as last rendered, with nothing drawn for this
		// frame.
		if (rowInfoList == null || rowInfoList.size() <= 0) {
			mediaData.mTextureId = mTextureDataOutput2.textureID;
			return;
		}

		int currentCurveType = -1;
		float currentProgress = -1.0f;
		// Curves apply only when exactly two are given: the first during the enter window, the
		// second during the exit window; between them type and progress stay -1, so the whole
		// lyric shows with a fixed crop. With animationTime 3000, enterTime 400 and outTime 500,
		// renderTime 200 gives the first curve at 0.5, 1000 gives none, and 2750 gives the second
		// at (2750 - 2500) / 500 = 0.5.
		if (curveTypeList != null && curveTypeList.size() > 0) {
			if (2 == curveTypeList.size()) {
				if (renderTime <= (animationTime - DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].outTime)) {
					if (renderTime <= DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].enterTime) {
						currentCurveType = curveTypeList.get(0).curveType;
						currentProgress = (float)renderTime/DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].enterTime;
					}
				}
				else {
					currentCurveType = curveTypeList.get(1).curveType;
					currentProgress = (float)(renderTime - (animationTime - DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].outTime)) / (float)DynamicLyricTools.LYRIC_CONFIG[param.mLyricShowMode].outTime;
				}
			}
		}

		// A fresh copy of the background each frame keeps earlier lyrics from piling up in
		// output1.
		mMediaEffectContext.copyTexture(mBackTextureInfo.mTextureID, mTextureDataOutput1.textureID, 0, 0, mBackTextureInfo.mTextureWidth, mBackTextureInfo.mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN);
		getMultiLyricTexture(time, rowInfoList, inputTextureInfo.mTextureID, mTextureDataOutput.textureID);

		//合成歌词
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureDataOutput1.textureID, 0);
		GLES20.glViewport(0, 0, mBackTextureInfo.mTextureWidth, mBackTextureInfo.mTextureHeight);

		// Lyric box geometry in background pixels, from the rectangle chosen above.
		float lyricX = mCoordParam.rectCoordArray[mCurrentParamIndex].lyricLeft;
		float lyricRight = mCoordParam.rectCoordArray[mCurrentParamIndex].lyricRight;
		float lyricY = mCoordParam.rectCoordArray[mCurrentParamIndex].lyricTop;
		float lyricWidth = lyricRight - lyricX;
		float lyricHeight = lyricWidth / mCoordParam.lyricRatio;
		// Fewer than three rows lowers the box by an eighth of its height per missing row; one row
		// moves it down by 2/8 of lyricHeight.
		if (rowInfo.rowInfoList.size() < 3) {
			lyricY =  lyricY - (3 - rowInfo.rowInfoList.size()) * lyricHeight / 8;
		}
		float lyricBottomY = lyricY - lyricHeight;

		//矩阵坐标系转换
		float lyricUpx = lyricX - mCoordParam.backWidth / 2f;
		// The "Up" corners take the lower edge (lyricBottomY) and the "Down" corners the upper
		// edge, all shifted so the background centre is the origin.
		float lyricUpy = lyricBottomY - mCoordParam.backHeight / 2f;
		float lyricUpRightX = lyricRight - mCoordParam.backWidth / 2f;
		float lyricUpRightY = lyricUpy;
		float lyricDownX = lyricUpx;
		float lyricDownY = lyricY - mCoordParam.backHeight / 2f;
		float lyricDownRightX = lyricUpRightX;
		float lyricDownRightY = lyricDownY;

		// Samples the full width of the word texture in a band starting at v 0.15 whose height
		// gives it the same 1.78 ratio as the box; for a 720x1280 frame, 720 / 1.78 / 1280 ≈
		// 0.316, so top ≈ 0.466.
		float top = (mTextureWidth/mCoordParam.lyricRatio/mTextureHeight) + 0.15f;
		float bottom = 0.15f;
		float left = 0.0f;
		float right = 1.0f;
		
		float[] mVertexCoordinate = new float[]{lyricUpx, lyricUpy,
						  						lyricUpRightX, lyricUpRightY,
						  						lyricDownX, lyricDownY,
						  						lyricDownRightX, lyricDownRightY};
		float[] mTextureCoordinateFB = new float[]{left, bottom,
				   								   right, bottom,
				   								   left, top,
				   								   right, top};

		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		// The scissor limits the blend to the lyric box, starting at lyricX and lyricBottomY, and
		// narrows it further for the wipe curve.
		int[] clipRect = getScissorCoord(currentCurveType, currentProgress, (int)lyricX, (int)lyricBottomY, (int)lyricWidth, (int)lyricHeight);
		GLES20.glScissor(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
		mLyricBlendFilter.blendRender(mVertexCoordinate, mTextureCoordinateFB, mTextureDataOutput.textureID, mBackTextureInfo.mTextureWidth, mBackTextureInfo.mTextureHeight, 0, 1, 0, 0, 1);
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		//合成特效
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureDataOutput2.textureID, 0);
		GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
		// Crops output1 to the current rectangle, or a point between it and the next one, and
		// scales that to fill the frame-sized output2.
		mLyricBlendFilter.blendRender(getVertexCoord(currentCurveType, currentProgress, mCurrentParamIndex), OpenGlUtils.TEXTURE_COORD, mTextureDataOutput1.textureID, mTextureWidth, mTextureHeight, 0f, 1f, 0f, 0f, 1f);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		mediaData.mTextureId = mTextureDataOutput2.textureID;
	}

	/**
	 * Clears outputTextureId to transparent, then draws only the words whose inclusive time window
	 * contains the time, so earlier or later words leave no trace. Each CoordInfo supplies a quad
	 * in -1..1 units, scaled here by half the frame size into centred pixels, plus its source
	 * rectangle in inputTextureId.
	 */
	private void getMultiLyricTexture(long time, List<RowInfo> rowInfoList, int inputTextureId, int outputTextureId) {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTextureId, 0);
		GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
		GLES20.glClearColor(0f, 0f, 0f, 0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		int rowNum = rowInfoList.size();
		for (int j = 0; j < rowNum; j++) {
			List<CoordInfo> coordInfoList = rowInfoList.get(j).mCoordInfoList;
			for (int i = 0; i < coordInfoList.size(); i++) {
				CoordInfo coord = coordInfoList.get(i);
				if (time < coord.mStartTime || time > coord.mEndTime) {
					continue;
				}
				float left = coord.mVertexCoordLeft;
				float right = coord.mVertexCoordRight;
				float top = coord.mVertexCoordTop;
				float down = coord.mVertexCoordDown;

				float[] mVertexCoordinateLeft = new float[]{
						(left * mTextureWidth) / 2f, (down * mTextureHeight) / 2f,
						(right * mTextureWidth) / 2f, (down * mTextureHeight) / 2f,
						(left * mTextureWidth) / 2f, (top * mTextureHeight) / 2f,
						(right * mTextureWidth) / 2f, (top * mTextureHeight) / 2f, };

				float leftTC = coord.mTextureCoordLeft;
				float topTC = coord.mTextureCoordTop;
				float rightTC = coord.mTextureCoordRight;
				float downTC = coord.mTextureCoordDown;

				// The quad's bottom edge pairs with topTC and its top edge with downTC, so the
				// sampled region is flipped vertically relative to the quad.
				float[] mIntexCoordinateLeft = new float[]{leftTC, topTC,
						rightTC, topTC,
						leftTC,  downTC,
						rightTC, downTC};
				mLyricBlendFilter.blendRender(mVertexCoordinateLeft, mIntexCoordinateLeft, inputTextureId, mTextureWidth , mTextureHeight, 0, 1, 0, 0, 1);
			}
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	//根据歌词效果获取歌词区域
	private int[] getScissorCoord(int currentCurveType, float currentProgress, int lyricX, int lyricY, int lyricWidth, int lyricHeight) {
		// Curve 12 is a left-to-right wipe: the width scales with progress, so a 640 px box at
		// progress 0.25 keeps 160 px; other curves keep the full box.
		int[] clipRect = new int[]{lyricX, lyricY, lyricWidth, lyricHeight};
		if (12 == currentCurveType) {
			clipRect[2] = (int) (lyricWidth * currentProgress);
		}
		return clipRect;
	}

	//根据歌词效果获取歌词坐标
	private float[] getVertexCoord(int currentCurveType, float currentProgress, int currentParamIndex) {
		float[] originalVertexCoord = getVertexCoordInternal(currentParamIndex);
		// Curve 13 moves the crop from the current rectangle toward the next one, wrapping from 6
		// to 0, by the eased value from OpenGlUtils.GetCurve; progress -1 means no curve is
		// active.
		if (13 == currentCurveType && currentProgress != -1.0f) {
			float animationParam = OpenGlUtils.GetCurve(currentCurveType, currentProgress);
			float[] newCoord = getVertexCoordInternal((currentParamIndex + 1) % mCoordParam.rectCoordArray.length);
			float[] tempCoord = smoothVertexCoord(originalVertexCoord, newCoord, animationParam);
			return tempCoord;
		}
		return originalVertexCoord;
	}

	/**
	 * Builds the full-background quad, in frame-sized centred pixels, that makes the rectangle's
	 * area fill the frame. The rectangle keeps its width and takes the frame's aspect ratio for
	 * its height, hanging down from backTop; rectangle 0 is 734 px wide, so for a 720x1280 frame
	 * it spans 734 / 0.5625 ≈ 1304.9 background pixels tall.
	 */
	private float[] getVertexCoordInternal(int paramIndex) {
		int textureWidth = mTextureWidth;
		int textureHeight = mTextureHeight;

		float leftBack = mCoordParam.rectCoordArray[paramIndex].backLeft;
		float topBack = mCoordParam.rectCoordArray[paramIndex].backTop;
		float rightBack = mCoordParam.rectCoordArray[paramIndex].backRight;
		float backWidth = rightBack - leftBack;
		float backHeight = backWidth / ((float)textureWidth/(float)textureHeight);
		float downBack = topBack - backHeight;

		float backX = (rightBack + leftBack)/2f;
		float backY = (topBack + downBack)/2f;
		float halfBackWidth = backWidth / 2f;
		float haveBackHeight = (topBack - downBack) / 2f;

		// Background edges are expressed relative to the rectangle's centre in units of its half
		// size, so the rectangle itself spans -1 to 1.
		float left = -backX/halfBackWidth;
		float right = (mCoordParam.backWidth - backX)/halfBackWidth;
		float top = (mCoordParam.backHeight - backY)/haveBackHeight;
		float down = - backY/haveBackHeight;

		float[] tempCoordinate = new float[]{
				(left * textureWidth) / 2f, (down * textureHeight) / 2f,
				(right * textureWidth) / 2f, (down * textureHeight) / 2f,
				(left * textureWidth) / 2f, (top * textureHeight) / 2f,
				(right * textureWidth) / 2f, (top * textureHeight) / 2f, };
		return tempCoordinate;
	}

	/**
	 * Linear blend of all eight coordinates: 0 returns offCoord, 1 returns onCoord, 0.5 the
	 * midpoint.
	 */
	private float[] smoothVertexCoord(float[] offCoord, float[] onCoord, float animationParam) {
		float[] result = new float[8];
		result[0] = offCoord[0] + (onCoord[0] - offCoord[0]) * animationParam;
		result[1] = offCoord[1] + (onCoord[1] - offCoord[1]) * animationParam;
		result[2] = offCoord[2] + (onCoord[2] - offCoord[2]) * animationParam;
		result[3] = offCoord[3] + (onCoord[3] - offCoord[3]) * animationParam;
		result[4] = offCoord[4] + (onCoord[4] - offCoord[4]) * animationParam;
		result[5] = offCoord[5] + (onCoord[5] - offCoord[5]) * animationParam;
		result[6] = offCoord[6] + (onCoord[6] - offCoord[6]) * animationParam;
		result[7] = offCoord[7] + (onCoord[7] - offCoord[7]) * animationParam;
		return result;
	}

	private boolean initBackTexture(String backTexturePath, List<String> rectImgs){
		// Only a failed background load reports failure; rectangle image problems still return
		// true and leave the background as loaded.
		if (!OpenGlUtils.loadTexture(backTexturePath, mBackTextureInfo)) {
			return false;
		}

		// Four groups of four values, read in order by the loop below as the rectangle arguments
		// of setRectImgCoord for each pasted image.
		float[] shelters = {2297                         , 2799                           , 1352                     , 932,
						    992                          , 1452                           , 1576                     , 906,
							146                          , 606                            , 1438                     , 906,
							650                          , 1452                           , 844                      , 174};

		//创建Rect选区纹理
		if (rectImgs.size() >= 4) {
			// Fewer than four paths skips pasting entirely; paths beyond the fourth are ignored.
			mRectTextureInfoArray = new TextureInfo[4];
			for (int i = 0; i < 4; i++) {
				TextureInfo rectTextureInfo = new TextureInfo();
				// A load failure stops here with earlier textures kept in the array and later
				// slots null, and nothing is pasted.
				if (!OpenGlUtils.loadTexture(rectImgs.get(i), rectTextureInfo)) {
					return true;
				}
				mRectTextureInfoArray[i] = rectTextureInfo;
			}
		}
		else {
			return true;
		}

		// Both buffers are reused for all four images and refilled before each copy.
		FloatBuffer textureCoord = OpenGlUtils.createFloatBuffer(OpenGlUtils.TEXTURE_COORD);
		FloatBuffer backVertexCoord = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD_UPDOWN);
		float floatBackWidth = mBackTextureInfo.mTextureWidth;
		float floatBackHeight = mBackTextureInfo.mTextureHeight;

		for (int i=0; i<4; i++) {
			int j = i*4;
			float topGL = shelters[j++];
			float leftGL = shelters[j++];
			float downGL = shelters[j++];
			float rightGL = shelters[j];

			float floatImgWidth = mRectTextureInfoArray[i].mTextureWidth;
			float floatImgHeight = mRectTextureInfoArray[i].mTextureHeight;

			float[] vertexCoord = new float[8];
			float[] textureCoordItem = new float[8];
			setRectImgCoord(textureCoordItem, vertexCoord, floatBackWidth, floatBackHeight, floatImgWidth, floatImgHeight, topGL, leftGL, downGL, rightGL);
			OpenGlUtils.updateFloatBuffer(textureCoord, textureCoordItem);
			OpenGlUtils.updateFloatBuffer(backVertexCoord, vertexCoord);
			// Pastes the cropped image into the background texture itself, so the change lasts
			// across frames until destroy.
			mMediaEffectContext.copyTexture(mRectTextureInfoArray[i].mTextureID, mBackTextureInfo.mTextureID, 0, 0, mBackTextureInfo.mTextureWidth, mBackTextureInfo.mTextureHeight, textureCoord, backVertexCoord);
		}
		return true;
	}

	// topGL/leftGL hold the rectangle's left/right x, downGL/rightGL its upper/lower y
	private void setRectImgCoord(float[] texCoord, float[] vertCoord, float backWidth, float backHeight, float imgWidth, float imgHeight, float topGL, float leftGL, float downGL, float rightGL) {
		float targetRectWidth = leftGL - topGL;
		float targetRectHeight = downGL - rightGL;
		float[] TC = new float[8];
		float[] VC = new float[8];

		float ox = 0;       //原始图片的左下x坐标
		float oy = 0;       //原始图片的左下y坐标
		float wImgView = 1; //原始图片的纹理坐标的x轴最大值
		float hImgView = 1; //原始图片的纹理坐标的y轴最大值
		float wh0 = targetRectWidth * imgHeight / targetRectHeight / imgWidth;
		float hw0 = targetRectHeight * imgWidth / targetRectWidth / imgHeight;
		if (targetRectWidth/targetRectHeight >= imgWidth/imgHeight) {
			//宽长比裁剪，使原始图片的最大x轴纹理坐标值wImgView为1
			float imgSaturation = (1.f - hw0) / 2.f;
			oy = imgSaturation;
			hImgView = hw0 + imgSaturation;
		}
		else {
			//高宽比裁剪，使原始图片的最大y轴纹理坐标值hImgView为1
			float imgSaturation = (1.f - wh0) / 2.f;
			ox = imgSaturation;
			wImgView = wh0 + imgSaturation;
		}

		//将原始图片的上下坐标、左右坐标分别给纹理坐标的上下、左右坐标
		TC[0] = ox;
		TC[1] = oy;
		TC[2] = wImgView;
		TC[3] = oy;
		TC[4] = ox;
		TC[5] = hImgView;
		TC[6] = wImgView;
		TC[7] = hImgView;

		// Pixels map to -1..1 as x / width * 2 - 1, so 0 becomes -1 and the full width becomes 1.
		float left = topGL/backWidth*2.f - 1.f;
		float right = leftGL/backWidth*2.f - 1.f;
		float top = downGL/backHeight*2.f - 1.f;
		float down = rightGL/backHeight*2.f - 1.f;

		VC[0] = left;
		VC[1] = down;
		VC[2] = right;
		VC[3] = down;
		VC[4] = left;
		VC[5] = top;
		VC[6] = right;
		VC[7] = top;

		System.arraycopy(TC, 0, texCoord, 0, 8);
		System.arraycopy(VC, 0, vertCoord, 0, 8);
	}

	/**
	 * Holds the background size, the shared lyric aspect ratio and the seven placement rectangles
	 * built in updateParam.
	 */
	public static class CoordParam {
		public RectCoord[] rectCoordArray = null;
		public float backWidth = 0f;
		public float backHeight = 0f;
		public float lyricRatio = 0f;
	}

	/**
	 * One placement in background pixels with y counting up from the bottom: the back fields bound
	 * the crop shown as the frame, the lyric fields bound where words are blended, and bottom
	 * edges are derived at draw time rather than stored.
	 */
	public static class RectCoord {
		public float backLeft = 0f;
		public float backTop = 0f;
		public float backRight = 0f;
		public float lyricLeft = 0f;
		public float lyricTop = 0f;
		public float lyricRight = 0f;
	}
}
