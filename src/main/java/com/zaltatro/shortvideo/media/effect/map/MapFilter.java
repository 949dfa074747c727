/*
 * Overlays a set of readouts (distance, speed and several others) on video frames. updateParam
 * validates a MapParam. When the surface size changes, it rebuilds the offscreen framebuffers and
 * every overlay's textures. processData copies each frame into framebuffer 0, works out playback
 * progress and has each render-info object draw its quads by calling back into watermarkProcess.
 * init must run first to build the shader program, and an accepted updateParam must follow before
 * anything is drawn.
 */
package com.zaltatro.shortvideo.media.effect.map;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;

public class MapFilter extends BaseFilter {
	
	private final String TAG = MapFilter.class.getSimpleName();
	
	/**
	 * The shader pair passes data straight through. Positions arrive already in clip space and the
	 * fragment stage samples the bound texture unchanged, so all placement is computed on the CPU
	 * in watermarkProcess.
	 */
	public final static String VERTEX_SHADER =
			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			"varying vec2 textureCoordinate;\n" +
			"void main()\n" +
			"{\n" +
			"    gl_Position = position;\n" +
			"    textureCoordinate = inputTextureCoordinate.xy;\n" +
			"}";

	public final static String FRAGMENT_SHADER =
			"precision mediump float; \n" +
			"varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"void main()\n" +
			"{\n" +
			"     gl_FragColor = texture2D(inputImageTexture, textureCoordinate); \n" +
			"}";

	private int mGLProgId;
	private int mGLAttribPosition;
	private int mGLUniformTexture;
	private int mGLAttribTextureCoordinate;
	/**
	 * Every watermarkProcess call reuses these two buffers and overwrites their contents for each
	 * quad drawn.
	 */
	private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
	private FloatBuffer mTextureCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.TEXTURE_COORD);

	private MediaEffectContext mMediaEffectContext = null;
	private ResourceNode mResourceNode;
	private DistanceRenderInfo mDistanceRenderInfo;
	private TimeRenderInfo mTimeRenderInfo;
	private SpeedRenderInfo mSpeedRenderInfo;
	private SumStepRenderInfo mSumStepRenderInfo;
	private NoteRenderInfo mNoteRenderInfo;
	private MusicNameRenderInfo mMusicNameRenderInfo;
	/**
	 * The output surface size from the last accepted MapParam. It stays zero until then, so the
	 * first valid updateParam always counts as a size change and loads all resources.
	 */
	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;

	public MapFilter(MediaEffectContext mediaEffectContext) {
		mFilterType = FilterCommon.FILTER_TYPE_MAP;
		mBaseParam = new MapParam();
		mMediaEffectContext = mediaEffectContext;
		mResourceNode = new ResourceNode();
		mDistanceRenderInfo = new DistanceRenderInfo(this, mResourceNode);
		mTimeRenderInfo = new TimeRenderInfo(this, mResourceNode);
		mSpeedRenderInfo = new SpeedRenderInfo(this, mResourceNode);
		mSumStepRenderInfo = new SumStepRenderInfo(this, mResourceNode);
		mNoteRenderInfo = new NoteRenderInfo(this);
		mMusicNameRenderInfo = new MusicNameRenderInfo(this);
	}

	@Override
	public void destroy() {
		// Returns early if init never succeeded. Clearing mIsInit at the end makes repeated calls
		// do nothing.
		if (!mIsInit) {
			return;
		}
		OpenGlUtils.checkGlError(TAG + " destroy begin");
		
		GLES20.glDeleteProgram(mGLProgId);
		
		if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
			OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
			mFBOLen = 0;
			mFramebuffers = null;
			mFramebufferTextures = null;
		}
		
		if (mResourceNode != null) {
			mResourceNode.Destroy();
			mResourceNode = null;
		}

		if (mDistanceRenderInfo != null) {
			mDistanceRenderInfo.Destroy();
			mDistanceRenderInfo = null;
		}

		if (mTimeRenderInfo != null) {
			mTimeRenderInfo.Destroy();
			mTimeRenderInfo = null;
		}
		
		if (mSpeedRenderInfo != null) {
			mSpeedRenderInfo.Destroy();
			mSpeedRenderInfo = null;
		}

		if (mSumStepRenderInfo != null) {
			mSumStepRenderInfo.Destroy();
			mSumStepRenderInfo = null;
		}
		
		if (mNoteRenderInfo != null) {
			mNoteRenderInfo.Destroy();
			mNoteRenderInfo = null;
		}
		
		if (mMusicNameRenderInfo != null) {
			mMusicNameRenderInfo.Destroy();
			mMusicNameRenderInfo = null;
		}
		
		mIsInit = false;
		OpenGlUtils.checkGlError(TAG + " destroy end");
	}

	/**
	 * Draws one textured quad into framebuffer 0 with blending. Position arguments are fractions
	 * of the surface from 0 to 1, mapped to clip space by x*2-1, so left 0.05 becomes -0.9.
	 * texleft and texRight are pixel columns that are divided by width to give the horizontal
	 * texture range, which lets one glyph be cut from a shared texture. The full texture height is
	 * always sampled.
	 */
	public void watermarkProcess(int textureID, float left, float right, float bottom, float top, float width, float height,
			float texleft, float texRight) {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
		GLES20.glUseProgram(mGLProgId);
		
		// The triangle strip lists the two vertices at 'top' first, then the two at 'bottom'. The
		// 'top' vertices sample t = 1 and the 'bottom' vertices sample t = 0.
		float[] vertex = new float[] {
				left * 2.0f - 1.0f, top * 2.0f - 1.0f,
	    		right * 2.0f - 1.0f, top * 2.0f - 1.0f,
	    		left * 2.0f - 1.0f, bottom * 2.0f - 1.0f,
	    		right * 2.0f - 1.0f, bottom * 2.0f - 1.0f
		};
		
	    OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, vertex);
	    GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
	    GLES20.glEnableVertexAttribArray(mGLAttribPosition);
	    
	    // Example: a glyph spanning pixels 64 to 108 of a 512-wide texture samples s from 0.125 to
	    // about 0.211.
	    float textLeft = texleft / width;
	    float textRight = texRight / width;
	    float[] textureCoord = new float[] {
	    		textLeft, 1,
	    		textRight, 1,
	    		textLeft, 0,
	    		textRight, 0
	    };
	    OpenGlUtils.updateFloatBuffer(mTextureCoordBuffer, textureCoord);
	    GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureCoordBuffer);
	    GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
	    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
	    GLES20.glUniform1i(mGLUniformTexture, 0);
	    // Source colour is added at full weight over the destination scaled by one minus source
	    // alpha, which is blending for alpha-premultiplied colour.
	    GLES20.glEnable(GLES20.GL_BLEND);
	    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	    GLES20.glDisableVertexAttribArray(mGLAttribPosition);
	    GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
	    // After each quad, the texture is unbound, blending is disabled and the default
	    // framebuffer is bound again.
	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	    GLES20.glDisable(GLES20.GL_BLEND);
	    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	@Override
	public BaseParam getParam() {
		// Returns a fresh MapParam filled from the held one rather than the held instance itself.
		MapParam currentParam = new MapParam();
		currentParam.copyValueFrom((MapParam) mBaseParam);
		return currentParam;
	}

	@Override
	public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
		// An invalid size or a missing API leaves mIsInit false, so processData and destroy stay
		// no-ops. Framebuffers are not made here, because they depend on the surface size;
		// updateParam creates them.
		if (textureWidth <= 0 || textureHeight <= 0) {
			return;
		}
		if (mediaEffectAPI == null) {
			return;
		}
		OpenGlUtils.checkGlError(TAG + " init begin");
		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;
		mMediaEffectAPI = mediaEffectAPI;
		mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
		mIsInit = true;
		OpenGlUtils.checkGlError(TAG + " init end");
		MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
	}

	@Override
	public void processData(MediaData mediaData) {
		// Each of these guards passes the frame through untouched: no program, no input texture,
		// or no accepted parameters.
		if (!mIsInit) {
			return;
		}
		if (mediaData == null || 
				-1 == mediaData.mTextureId) {
			return;
		}
		if (!mParamIsSet) {
			return;
		}
		
		OpenGlUtils.checkGlError(TAG + " processData begin");
		MapParam mapParam = ((MapParam) mBaseParam);
		// Frames whose source index equals mInvalidVideoIndex keep their original texture. A value
		// of -1 turns this check off.
		if (-1 != mapParam.mInvalidVideoIndex
				&& mediaData.mSourceIndex == mapParam.mInvalidVideoIndex) {
			// ignore invalid video
		} else {
			float offsetTimeMs = mapParam.mOffsetTimeMs;
			// A negative offset disables the overlay. Before the offset is reached the method
			// returns at once and skips the closing GL check.
			if (offsetTimeMs >= 0.0f) {
				float currentDuration = mediaData.mTimestampMs - offsetTimeMs;
				if (currentDuration < 0.0f) {
					return;
				}
								
				// The input frame is copied into the offscreen texture first, so the overlays
				// blend over the current picture rather than over the previous frame's output.
				mMediaEffectContext.copyTexture(mediaData.mTextureId, 
						mFramebufferTextures[0], 0, 0, mSurfaceWidth, mSurfaceHeight, 
						OpenGlUtils.VERTEXCOORD_BUFFER);				 
				
				// Example: offset 1000 ms, timestamp 6000 ms and total 10000 give 0.5. checkParam
				// ensures a positive divisor, and the clamps hold the result within 0 to 1 past
				// the end.
				float percent = currentDuration / mapParam.mSumVideoTime;
				if (percent < 0) {
					percent = 0.0f;
				}
				if (percent > 1) {
					percent = 1.0f;
				}
				
				mDistanceRenderInfo.Render(percent);				
				mTimeRenderInfo.Render(percent);
				// The speed overlay takes no progress value.
				mSpeedRenderInfo.Render();
				mSumStepRenderInfo.Render(percent);
				String musicName = mapParam.mMusicName;
				// The note and music-name overlays are drawn only when the music name is non-null
				// and non-empty.
				if (musicName != null && !musicName.equals("")) {
					mNoteRenderInfo.Render();
					mMusicNameRenderInfo.Render();
				}
				// Downstream filters now receive the overlaid texture instead of the input
				// texture.
				mediaData.mTextureId = mFramebufferTextures[0];
			}
		}
		OpenGlUtils.checkGlError(TAG + " processData end");
	}

	@Override
	public void updateParam(BaseParam baseParam) {
		// Values are copied into the held MapParam before validation. A rejected update therefore
		// still overwrites the stored values and sets mParamIsSet false, which stops drawing until
		// a valid update arrives.
		if (baseParam == null) {
			return;
		}
		((MapParam) mBaseParam).copyValueFrom((MapParam) baseParam);
		mParamIsSet = checkParam((MapParam) mBaseParam);
		if (mParamIsSet) {
			// Resources are reloaded only when the surface size changes. New paths or a new
			// typeface sent at the same size leave the loaded textures as they were; totals and
			// the music name are applied on every update.
			if (mSurfaceWidth != ((MapParam) mBaseParam).mSurfaceWidth
					|| mSurfaceHeight != ((MapParam) mBaseParam).mSurfaceHeight) {
				mSurfaceWidth = ((MapParam) mBaseParam).mSurfaceWidth;
				mSurfaceHeight = ((MapParam) mBaseParam).mSurfaceHeight;
			
				// The old framebuffers are released before new ones are made at the new size. Two
				// are allocated, and drawing targets index 0.
				if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
					OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
					mFBOLen = 0;
					mFramebuffers = null;
					mFramebufferTextures = null;
				}
				if (mFramebuffers == null && mFramebufferTextures == null) {
			    	mFBOLen = 2;
			    	mFramebuffers = new int[mFBOLen];
			    	mFramebufferTextures = new int[mFBOLen];
			    	OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
				}				

				// The glyph table is rebuilt before the overlays because the distance and speed
				// readouts look up their characters in it when they render.
				mResourceNode.Init(((MapParam) mBaseParam).mTypeface);
				// Each overlay receives the surface size, which Render uses to keep its textures'
				// aspect ratio.
				mDistanceRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
				mDistanceRenderInfo.Init();
				mTimeRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
				mTimeRenderInfo.Init(((MapParam) mBaseParam).mDurationTimeImgPath);
				mSpeedRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
				mSpeedRenderInfo.Init(((MapParam) mBaseParam).mSpeedImgPath);
				mSumStepRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
				mSumStepRenderInfo.Init(((MapParam) mBaseParam).mStepSpeedImgPath);
				mNoteRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
				mNoteRenderInfo.Init(((MapParam) mBaseParam).mNoteImgPathArray);
				mMusicNameRenderInfo.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
			}
			// Totals, the speed text and the music name are pushed on every accepted update,
			// outside the size-change branch.
			mDistanceRenderInfo.setSumDistance(((MapParam) mBaseParam).mSumDistance);
			mTimeRenderInfo.SetSumStepTime(((MapParam) mBaseParam).mSumStepTime);
			mSpeedRenderInfo.SetSpeedContent(((MapParam) mBaseParam).mSpeedContent);
			mSumStepRenderInfo.SetSumStep(((MapParam) mBaseParam).mSumStep);
			mMusicNameRenderInfo.Init(((MapParam) mBaseParam).mMusicName);
		}		
	}
	
	/**
	 * Rejects a null param, a non-positive surface size, a null image path or note array, and any
	 * total that is not positive. The !(x > 0) form also rejects NaN. The music name is not
	 * checked; a null or empty name only hides the note overlays.
	 */
	private boolean checkParam(MapParam mapParam) {
		boolean result = true;
		if (mapParam == null) {
			result = false;
		} else if (mapParam.mSurfaceWidth <= 0 
				|| mapParam.mSurfaceHeight <= 0) {
			result = false;
		} else if (mapParam.mDurationTimeImgPath == null
				|| mapParam.mSpeedImgPath == null
				|| mapParam.mStepSpeedImgPath == null) {
			result = false;
		} else if (!(mapParam.mSumStep > 0)) {
			result = false;
		} else if (!(mapParam.mSumDistance > 0)) {
			result = false;
		} else if (!(mapParam.mSumVideoTime > 0)) {
			result = false;
		} else if (mapParam.mNoteImgPathArray == null) {
			result = false;
		}
		
		return result;
	}
}
