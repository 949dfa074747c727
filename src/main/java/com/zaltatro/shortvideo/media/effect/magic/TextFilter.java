/*
 * Draws timed lyric lines over video frames on the GL thread. updateParam copies the parameters,
 * sizes the output, builds two framebuffers, loads the mask and sets up both the Paint and the
 * native text filter. It marks the filter ready only when those framebuffers exist. processData
 * then, after init, asks the converter for the text state at the frame time. It copies the frame
 * into framebuffer 0 and draws the lyrics either straight onto it or through framebuffer 1 and
 * BlendRender. Lyric lines are drawn with the Paint into bitmaps and uploaded to two reusable
 * textures, which are rebuilt only when the line changes or the typeface is marked dirty.
 */
package com.zaltatro.shortvideo.media.effect.magic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.api.effect.MagicTextConverter;
import com.zaltatro.shortvideo.media.api.effect.MagicTextParam;
import com.zaltatro.shortvideo.media.api.effect.TextParam;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;
import com.media.magie.Magic;
import com.media.magie.MagicTextFilter;

/**
 * 歌词字幕Filter
 * */
public class TextFilter extends BaseFilter implements TextFilterInterface
{
	private final String TAG = TextFilter.class.getSimpleName();
	private MagicTextFilter mMagicTextFilter = null;
	private MagicTextConverter mMagicTextConverter = new MagicTextConverter();
	private Magic mMagic = null;
	private MediaEffectContext mMediaEffectContext = null;
	private Paint mPaint = null;
	
	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;
	
	private boolean mIsLyricShow = true;					//是否显示歌词
	private String mTypefaceFilePath = null;
	/**
	 * Set by setTypefaceFilePath so that textFilterRender redraws the lyric bitmaps with the new
	 * typeface even when the line has not changed.
	 */
	private boolean mTextureIsDirty = false;				// 纹理是否脏了
	/**
	 * Added, in seconds, to each frame timestamp before the converter is queried.
	 */
	private float mOffsetSec = 0.0f;
	
	private BlendRender mBlendRender = new BlendRender();	// 歌词和背景混合
	
	/**
	 * Slot 0 holds the current line; slot 1 holds the next line, which is used only for type 7
	 * text.
	 */
	private LyricTextureInfo[] mLyricTextureInfos = {new LyricTextureInfo(), new LyricTextureInfo()};
	/**
	 * -1 means the row has no text and is skipped when drawing.
	 */
	private int mRow1Index = -1;
	private int mRow2Index = -1;
	
	/**
	 * Filled from backMaskBitmap in updateParam; the blend path is taken only once its texture id
	 * is no longer -1.
	 */
	private TextureInfo mMaskTextureInfo = new TextureInfo();	// 残影带纹理，只在参数更新时更新

	public TextFilter(Magic magic, MediaEffectContext mediaEffectContext)
	{
		mFilterType = FilterCommon.FILTER_TYPE_MAGIE_TEXT;
		mBaseParam = new MagicTextParam();
		mMagicTextFilter = new MagicTextFilter();
		mMagic = magic;
		mMediaEffectContext = mediaEffectContext;
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.parseColor("#ffffff"));
	}
	
	/**
	 * Draws the lyrics alone into framebuffer 1, lets BlendRender prepare that texture, then
	 * blends the result onto framebuffer 0, which already holds the masked frame copy. A -1 from
	 * preBlendRender returns -1, so processData leaves the frame unchanged.
	 */
	private int blendRender(TextParam textParam)
	{
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[1]);
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
		// The transparent clear leaves only glyph pixels with alpha, so the blend step sees text
		// and nothing else.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);	// 所有像素设置为透明
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		textFilterRender(textParam);
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		
		int blendTextureid = mBlendRender.preBlendRender(mFramebufferTextures[1]);
		
		if(-1 == blendTextureid)
			return -1;
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
		
		mBlendRender.blendRender(blendTextureid);
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		
		return mFramebufferTextures[0];
	}
	
	/**
	 * Draws the lyrics directly over the frame copy already placed in framebuffer 0.
	 */
	private int noBlendRender(TextParam textParam)
	{
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
		
		textFilterRender(textParam);
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		
		return mFramebufferTextures[0];
	}

	private int renderInternal(int textureId, long timestampMs)
	{
		// Converts milliseconds to seconds and adds the offset, e.g. 2500 ms with an offset of 0.5
		// gives 3.0 s.
		TextParam textParam = mMagicTextConverter.getParam(timestampMs * 1.0f / 1000 + mOffsetSec);
		
		if( null != textParam )
		{
			// The mask-blend path needs type 7, a loaded mask texture and an initialised
			// BlendRender; any other case copies the frame plainly.
			if(7 == textParam.type && mMaskTextureInfo.mTextureID != -1 && true == mBlendRender.getIsInit())
			{
				mMediaEffectContext.copyTexture2MaskBlend(textureId , mMaskTextureInfo.mTextureID, 
						mFramebufferTextures[0], 0, 0, mSurfaceWidth, mSurfaceHeight, 
						OpenGlUtils.VERTEXCOORD_BUFFER);
				
				return blendRender(textParam);
			}
			else
			{
				mMediaEffectContext.copyTexture(textureId , mFramebufferTextures[0], 
				 		0, 0, mSurfaceWidth, mSurfaceHeight, OpenGlUtils.VERTEXCOORD_BUFFER);
				 
				return noBlendRender(textParam);
			}
		}
		else
			return -1;
	}
	
	private void textFilterRender(TextParam textParam)
	{
		if(null != mMagicTextFilter)
		{
			mMagicTextFilter.setAlignment(mMagicTextConverter.getAlignment(), mMagicTextConverter.getAnchorX());
			
			if(null != textParam)
			{
				// Rasterising and uploading text is skipped on frames where the converter reports
				// the same line and no typeface change is pending.
				if(mMagicTextConverter.checkLine(textParam.lineIndex) || true == mTextureIsDirty)
				{
					String[] ss = mMagicTextConverter.getLyrics(textParam.lineIndex);
					if(null != ss)
					{
						mRow1Index = 0;
						// Sized to the number of fragments; convertString2Bitmap fills it with
						// each fragment's share of the full line width, which the native filter
						// uses for per-fragment progress.
						mLyricTextureInfos[0].lenghs = new float[ss.length];
						Bitmap lyricBitmap = convertString2Bitmap(ss, mLyricTextureInfos[mRow1Index].lenghs);
						OpenGlUtils.updateTexture(lyricBitmap, mLyricTextureInfos[mRow1Index], true);
					}
					else
						mRow1Index = -1;
					
					// Type 7 shows two rows, so the following line is prepared in slot 1 as well.
					if(7 == textParam.type)
					{
						ss = mMagicTextConverter.getLyrics(textParam.lineIndex + 1);
						if(null != ss)
						{
							mRow2Index = 1;
							mLyricTextureInfos[1].lenghs = new float[ss.length];
							Bitmap lyricBitmap = convertString2Bitmap(ss, mLyricTextureInfos[mRow2Index].lenghs);
							OpenGlUtils.updateTexture(lyricBitmap, mLyricTextureInfos[mRow2Index], true);
						}
						else
							mRow2Index = -1;
					}
				}
				
				if(-1 != mRow1Index)
				{
					mMagicTextFilter.updateText(mLyricTextureInfos[mRow1Index].mTextureID, 
										mLyricTextureInfos[mRow1Index].mTextureWidth,
										mLyricTextureInfos[mRow1Index].mTextureHeight,
										mLyricTextureInfos[mRow1Index].lenghs);
					
					mMagicTextFilter.render(textParam.type, textParam.stage, textParam.progress, textParam.progressArray);
				}
				
				if(7 == textParam.type)
				{
					if(-1 != mRow2Index)
					{
						float rowProgress = 0.0f;
						
						// The second row is drawn as stage 3. During stage 0 it follows the
						// current progress, during stages 1 and 2 it is shown complete (1.0), and
						// otherwise it stays at 0.
						if( 0 == textParam.stage )
							rowProgress = textParam.progress;
						else if(1 == textParam.stage || 2 == textParam.stage)
							rowProgress = 1.0f;
						else
							rowProgress = 0.0f;
						
						mMagicTextFilter.updateText(mLyricTextureInfos[mRow2Index].mTextureID, 
								mLyricTextureInfos[mRow2Index].mTextureWidth,
								mLyricTextureInfos[mRow2Index].mTextureHeight,
								mLyricTextureInfos[mRow2Index].lenghs);
						
						mMagicTextFilter.render(textParam.type, 3, rowProgress, textParam.progressArray);
					}
				}
			}
		}
	}

	/**
	 * Typeface priority is an existing font file first, then the given Typeface, then bold
	 * default. The shadow is applied only when radius is positive and both offsets are
	 * non-negative; otherwise the Paint keeps whatever shadow it already had.
	 */
	public void config(float textSize, String lyricTypefaceFilePath, Typeface typeFace, float radius, float dx, float dy, int shadowColor )
	{
		if(null != lyricTypefaceFilePath  && !lyricTypefaceFilePath.equals("") && true == FileUtil.isExist(lyricTypefaceFilePath))
		{
			Typeface typeface = Typeface.createFromFile(lyricTypefaceFilePath);
			mPaint.setTypeface(typeface);
			mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);		// 设置抗锯齿所用的标志
		}
		else if(null != typeFace)
		{
			mPaint.setTypeface(typeFace);
		}
		else
		{
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		
		mPaint.setTextSize(textSize);
		
		if (radius > 0.0f && dx >= 0.0f && dy >= 0.0f)
		{
			mPaint.setShadowLayer(radius, dx, dy, shadowColor);
			Log.i(TAG, "config radius=" + radius + " dx=" + dx + " dy=" + dy + " shadowColor=" + shadowColor);
		}

		Log.i(TAG, "config textSize=" + textSize + " lyricTypefaceFilePath=" + lyricTypefaceFilePath);
	}
	
	/**
	 * Returns null for null inputs and throws when the array lengths differ. Each entry of
	 * returnPercent becomes the fragment width over the whole-string width: fragments measuring 20
	 * and 30 in a line measuring 50 give 0.4 and 0.6. Because the whole line is measured
	 * separately, the fractions need not add up to exactly 1.
	 */
	public Bitmap convertString2Bitmap(String[] ss, float[] returnPercent)
	{
		if(null == ss || null == returnPercent)
			return null;
		
		if(ss.length != returnPercent.length)
			throw new IllegalArgumentException("ss'length and returnPercent's length should be the same");
		
		StringBuilder fullLyric = new StringBuilder();
		
		for(int i = 0; i < ss.length; i++)
		{
			returnPercent[i] = mPaint.measureText(ss[i]);
			fullLyric.append(ss[i]);
		}
		
		String fullLyricStr = fullLyric.toString();	
		float textWidth = mPaint.measureText(fullLyricStr);
		
		for(int i = 0; i < ss.length; i++)
		{
			returnPercent[i] = returnPercent[i] / textWidth;
		}
		
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		float textHeight = metrics.bottom - metrics.top;
		
		// Widths are truncated to whole pixels, and a non-positive size falls back to 1 so that
		// createBitmap receives a valid dimension.
		int textureWidth = textWidth > 0 ? (int) textWidth : 1;
		int textureHeight = textHeight > 0 ? (int) textHeight : 1;
		
        Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // This reduces to -metrics.top, which puts the top of the font box at y = 0. For example,
        // top -40 and bottom 10 give height 50 and baseline 25 + 25 - 10 = 40.
        float baseline = textHeight/2.0f + ((metrics.bottom - metrics.top)/2.0f - metrics.bottom);
        canvas.drawText(fullLyricStr, 0, baseline , mPaint);

        return bitmap;
	}
	
	/**
	 * Releases the native filter, the blend renderer, the lyric textures and the framebuffers,
	 * then nulls each field. A second call therefore skips what was already freed, and processData
	 * stops because mIsInit is cleared.
	 */
	@Override
	public void destroy()
	{
		OpenGlUtils.checkGlError(this.TAG + " destroy begin");
		
		if(null != mMagicTextFilter)
		{
			mMagicTextFilter.destroy();
			mMagicTextFilter = null;
		}
		
		if(null != mBlendRender)
		{
			mBlendRender.destroy();
			mBlendRender = null;
		}
		
		if(null != mLyricTextureInfos)
		{
			for(int i = 0; i < mLyricTextureInfos.length; i++)
			{
				if(null != mLyricTextureInfos[i] && -1 != mLyricTextureInfos[i].mTextureID)
					OpenGlUtils.deleteTexture(mLyricTextureInfos[i].mTextureID);
			}
			mLyricTextureInfos = null;
		}
		
		if (mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures)
		{
			OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
			mFBOLen = 0;
			mFramebuffers = null;
			mFramebufferTextures = null;
		}
		
		mMagic = null;
		mIsInit = false;
		OpenGlUtils.checkGlError(this.TAG + " destroy end");
	}

	@Override
	public BaseParam getParam()
	{
		return mBaseParam;
	}

	/**
	 * Returns silently on a non-positive size or a null API, leaving mIsInit false so processData
	 * does nothing. Framebuffers are not made here; updateParam creates them from the surface
	 * size.
	 */
	@Override
	public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI)
	{
		if(textureWidth <= 0 || textureHeight <= 0)
			return;
		
		if(null == mediaEffectAPI)
			return;
		
		OpenGlUtils.checkGlError(this.TAG + " init begin");
		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;
		mMediaEffectAPI = mediaEffectAPI;
		
		// Both lyric slots get texture ids here, and textFilterRender later reuses them for every
		// line upload.
		mMagicTextFilter.init(mMagic.getHandle());
		mBlendRender.init();
		
		for(int i = 0; i < mLyricTextureInfos.length; i++)
			mLyricTextureInfos[i].mTextureID = OpenGlUtils.createTexture();
		
		mIsInit = true;
		
		OpenGlUtils.checkGlError(this.TAG + " init end");
		MediaEffectLog.i(this.TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
	}

	/**
	 * Runs only when initialised, with a valid input texture, parameters set and lyrics shown. A
	 * failed render (-1) lets the original frame pass through unchanged.
	 */
	@Override
	public void processData(MediaData mediaData)
	{
		if(true == mIsInit && null != mediaData 
			&& -1 != mediaData.mTextureId && true == mParamIsSet 
			&& true == mIsLyricShow)
		{
			OpenGlUtils.checkGlError(this.TAG + " processData begin");
			int targetTextureId = renderInternal(mediaData.mTextureId, mediaData.mTimestampMs);
			
			if(-1 != targetTextureId)
			{
				// On success the frame is replaced by the framebuffer output at surface size,
				// which may differ from the input size.
				mediaData.mTextureId = targetTextureId;
				mediaData.mWidth = mSurfaceWidth;
				mediaData.mHeight = mSurfaceHeight;
			}
			OpenGlUtils.checkGlError(this.TAG + " processData end");
		}
	}

	/**
	 * Forwarded to the native filter and applied on the next render; updateParam also overwrites
	 * it from the parameters.
	 */
	@Override
	public void setAnchorY(float anchorY)
	{
		mMagicTextFilter.setAnchorY(anchorY);
		
	}

	@Override
	public void setIsKtvScale(boolean isKtvScale)
	{
		mMagicTextFilter.setKtvScale(isKtvScale);
		
	}

	@Override
	public void setIsLyricShow(boolean isLyricShow)
	{
		// Turning this off skips processData entirely, so frames pass through untouched.
		mIsLyricShow = isLyricShow;
		
	}

	@Override
	public void setKtvRgb(float ktvR, float ktvG, float ktvB)
	{
		mMagicTextFilter.setKtvRgb(ktvR, ktvG, ktvB);
	}

	@Override
	public void setLyricSize(float lyricSize)
	{
		mMagicTextFilter.setTextHeight(lyricSize);
		
	}

	/**
	 * A null bitmap keeps whatever mask was loaded before.
	 */
	public void setMaskImagePath(Bitmap bitmap )
	{
		
		if(null != bitmap)
			OpenGlUtils.loadTexture(bitmap, mMaskTextureInfo);
		
	}

	/**
	 * A valid new path reloads the font only when it differs from the current one. An invalid or
	 * empty path always falls back to bold default and forces a redraw.
	 */
	@Override
	public void setTypefaceFilePath(String lyricTypefaceFilePath)
	{
		if(null != lyricTypefaceFilePath  && !lyricTypefaceFilePath.equals("") && true == FileUtil.isExist(lyricTypefaceFilePath))
		{
			if(null == mTypefaceFilePath || !mTypefaceFilePath.equals(lyricTypefaceFilePath))
			{
				mTypefaceFilePath = lyricTypefaceFilePath;
				Typeface typeface = Typeface.createFromFile(lyricTypefaceFilePath);
				mPaint.setTypeface(typeface);
				mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);		// 设置抗锯齿所用的标志
				mTextureIsDirty = true;
			}
		}
		else
		{
			mTypefaceFilePath = null;
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			mTextureIsDirty = true;
		}
		
	}

	/**
	 * A non-MagicTextParam argument fails the cast. When lyrics, start, duration, enter or exit
	 * data is missing, the filter is marked not ready and the stored parameters are kept.
	 */
	@Override
	public void updateParam(BaseParam baseParam)
	{
		if(null != baseParam)
		{
			MagicTextParam magicTextParam = (MagicTextParam)baseParam;
			if(null != magicTextParam.lyrics && null != magicTextParam.startSec && null != magicTextParam.durationSec
				&& null != magicTextParam.enterSec && null != magicTextParam.exitSec)
			{
				((MagicTextParam)mBaseParam).copyValueFrom(magicTextParam);
				// From here on magicTextParam refers to the filter's own copy, not the caller's
				// object.
				magicTextParam = (MagicTextParam)mBaseParam;
				
				// Framebuffers are rebuilt only when the surface size changes to positive values;
				// otherwise the existing pair is kept.
				if( mSurfaceWidth != magicTextParam.surfaceWidth || mSurfaceHeight != magicTextParam.surfaceHeight )
				{
					if(magicTextParam.surfaceWidth > 0 && magicTextParam.surfaceHeight > 0)
					{
						mSurfaceWidth = magicTextParam.surfaceWidth;
						mSurfaceHeight = magicTextParam.surfaceHeight;
						
						mMagicTextFilter.setOutputSize(mSurfaceWidth, mSurfaceHeight);
					
						mBlendRender.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
						mBlendRender.setMaskImagePath(magicTextParam.lyricMaskBitmap);
					
						if (mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures)
						{
							OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
							mFBOLen = 0;
							mFramebuffers = null;
							mFramebufferTextures = null;
						}
						
						if (null == mFramebuffers && null == mFramebufferTextures)
						{
							mFBOLen = 2;
							mFramebuffers = new int[mFBOLen];
							mFramebufferTextures = new int[mFBOLen];
							OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
						}
					}
				}
				
				// 背景逐字变色的纹理在配置参数时加载
				setMaskImagePath(((MagicTextParam)mBaseParam).backMaskBitmap);
				mMagicTextConverter.setMagicTextParam((MagicTextParam)mBaseParam);
				
				mMagicTextFilter.setTextHeight(((MagicTextParam) mBaseParam).textHeight);
				mMagicTextFilter.setAnchorMode(((MagicTextParam) mBaseParam).anchorMode);
				
				mMagicTextFilter.setKtvRgb(((MagicTextParam) mBaseParam).ktvR, ((MagicTextParam) mBaseParam).ktvG, ((MagicTextParam) mBaseParam).ktvB);
				mMagicTextFilter.setKtvScale(((MagicTextParam) mBaseParam).isKtvScale);
				mMagicTextFilter.setAnchorY(((MagicTextParam) mBaseParam).anchorY);
				
				config(magicTextParam.textSize, magicTextParam.typefaceFilePath, magicTextParam.typeface, 
						magicTextParam.radius, magicTextParam.dx, magicTextParam.dy, magicTextParam.shadowColor);
				
				mOffsetSec = ((MagicTextParam) mBaseParam).offsetSec;
				
				// A first update with a zero surface size creates no framebuffers, so processData
				// stays idle until a valid size arrives.
				mParamIsSet = null != mFramebuffers && null != mFramebufferTextures;
			}
			else
				mParamIsSet = false;
		}
	}

}
