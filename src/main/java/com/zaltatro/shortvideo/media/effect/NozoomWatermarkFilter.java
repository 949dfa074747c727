/*
 * Draws one or more watermark images over each video frame with OpenGL ES. updateParam copies the
 * settings into the filter's own parameter object and gives each watermark entry an empty texture
 * slot. It also rebuilds the framebuffers whenever the surface size changes. processData copies
 * the incoming frame into the first framebuffer texture, loads each watermark's texture on first
 * use, blends each visible watermark onto that copy, and returns the copy in mediaData. init must
 * succeed and a valid parameter must be set before processData does anything.
 */
package com.zaltatro.shortvideo.media.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.animation.AnimationCtrl;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;
import java.util.List;

public class NozoomWatermarkFilter extends BaseFilter {
	private final String TAG = NozoomWatermarkFilter.class.getSimpleName();

	public static final String VERTEX_SHADER = "" +
			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			"varying vec2 textureCoordinate;\n" +
			"void main()\n" +
			"{\n" +
			"    gl_Position = position;\n" +
			"    textureCoordinate = inputTextureCoordinate.xy;\n" +
			"}";
	public static final String FRAGMENT_SHADER = "" +
			"precision mediump float; \n" +
			"varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform float alpha;\n" +
			"void main()\n" +
			"{\n" +
			"     vec4 color = texture2D(inputImageTexture, textureCoordinate); \n" +
			"     gl_FragColor = vec4(color.rgb, color.a * alpha); \n" +
			"}";

	private int mGLProgId;
	private int mGLAttribPosition;
	private int mGLUniformTexture;
	private int mGLUniformAlpha;
	private int mGLAttribTextureCoordinate;
	/**
	 * Shared vertex buffer that watermarkProcess overwrites with each watermark's quad corners
	 * before drawing it.
	 */
	private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);

	private MediaEffectContext mMediaEffectContext = null;

	/**
	 * One slot per entry of the parameter list, at the same index; processData treats an
	 * mTextureID of -1 as not yet loaded and fills the slot lazily.
	 */
	private TextureInfo[] mWatermarkTextureInfoArray = null;

	/**
	 * Size taken from the last parameter; it sets the framebuffer size, the viewport and the
	 * pixel-to-clip-space scale in watermarkProcess.
	 */
	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;

	public NozoomWatermarkFilter(MediaEffectContext mediaEffectContext) {
		mFilterType = FilterCommon.FILTER_TYPE_NOZOOM_WATERMARK;
		mBaseParam = new NozoomWatermarkParam();

		mMediaEffectContext = mediaEffectContext;
	}

	/**
	 * An empty or null list returns false and leaves the old slots alone. Otherwise every
	 * previously loaded watermark texture is deleted and fresh slots are made, so each parameter
	 * update forces all watermarks to reload. For example, three entries give three new slots.
	 */
	private boolean checkParam(NozoomWatermarkParam param) {
		if(param.mNozoomWatermarkParamInternalList == null ||
				param.mNozoomWatermarkParamInternalList.size() <= 0) {
			return false;
		}

		releaseWatermarkTextureInfoArray();

		mWatermarkTextureInfoArray = new TextureInfo[param.mNozoomWatermarkParamInternalList.size()];
		for (int i = 0; i < param.mNozoomWatermarkParamInternalList.size(); i++) {
			TextureInfo textureInfo = new TextureInfo();
			mWatermarkTextureInfoArray[i] = textureInfo;
		}

		return true;
	}

	private void releaseWatermarkTextureInfoArray() {
		if(mWatermarkTextureInfoArray == null || mWatermarkTextureInfoArray.length <= 0) {
			return;
		}

		for (int i = 0; i < mWatermarkTextureInfoArray.length; i++) {
			if(mWatermarkTextureInfoArray[i] != null &&
					mWatermarkTextureInfoArray[i].mTextureID != -1) {
				OpenGlUtils.deleteTexture(mWatermarkTextureInfoArray[i].mTextureID);
			}
		}
		mWatermarkTextureInfoArray = null;
	}

	/**
	 * Linear search: a null or empty array yields false. processData calls this only for a
	 * non-null array.
	 */
	private boolean checkInSourceIndexs(int[] sourceIndexs, int sourceIndex) {
		boolean isIn = false;

		if(sourceIndexs != null && sourceIndexs.length > 0) {
			int i = 0;

			for (i = 0; i < sourceIndexs.length; i++) {
				if(sourceIndex == sourceIndexs[i]) {
					isIn = true;
					break;
				}
			}
		}

		return isIn;
	}

	@Override
	public void destroy() {
		// Without a successful init there is no program or framebuffer to free.
		if(mIsInit == false) {
			return;
		}

		OpenGlUtils.checkGlError(TAG + " destroy begin");
		GLES20.glDeleteProgram(mGLProgId);

		if(mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
			OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
			mFBOLen = 0;
			mFramebuffers = null;
			mFramebufferTextures = null;
		}

		releaseWatermarkTextureInfoArray();

		// Zeroing the size makes the next updateParam see a size change, so framebuffers are
		// rebuilt after a later re-init.
		mSurfaceWidth = 0;
		mSurfaceHeight = 0;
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
		// Bad input returns before mIsInit is set, so processData stays a no-op.
		if(textureWidth <= 0 || textureHeight <= 0 || mediaEffectAPI == null) {
			return;
		}

		OpenGlUtils.checkGlError(TAG + " init begin");
		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;
		mMediaEffectAPI = mediaEffectAPI;

		mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
		mGLUniformAlpha = GLES20.glGetUniformLocation(mGLProgId, "alpha");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

		mIsInit = true;
		OpenGlUtils.checkGlError(TAG + " init end");
		MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
	}

	@Override
	public void processData(MediaData mediaData) {
		// Frames are passed through untouched until init has run and a valid parameter is in
		// place.
		if(mIsInit == false || mediaData == null || -1 == mediaData.mTextureId) {
			return;
		}

		if(mParamIsSet == false) {
			return;
		}

		OpenGlUtils.checkGlError(TAG + " processData begin");

		int stride = 0;
		int offset = 0;

		// The frame is copied into the filter's first framebuffer texture; every watermark is then
		// blended over this copy rather than over the input texture.
		mMediaEffectContext.copyTexture(mediaData.mTextureId, mFramebufferTextures[0],
				stride, offset, mSurfaceWidth, mSurfaceHeight, OpenGlUtils.VERTEXCOORD_BUFFER);

		NozoomWatermarkParam currentParam = (NozoomWatermarkParam) mBaseParam;

		for (int i = 0; i < currentParam.mNozoomWatermarkParamInternalList.size(); i++) {
			NozoomWatermarkParam.NozoomWatermarkParamInternal info = currentParam.mNozoomWatermarkParamInternalList.get(i);
			float left = info.left;
			float top = info.top;
			// Without an animation the watermark is drawn at its fixed position, fully opaque;
			// with one, position and alpha follow the frame timestamp.
			float alpha = 1.0f;
			if(info.animationCtrl != null) {
				// The animation is advanced before the source and time checks, so it is updated
				// even for frames where this watermark is skipped.
				info.animationCtrl.updateParam(mediaData.mTimestampMs);
				left = info.animationCtrl.currentLeft;
				top = info.animationCtrl.currentTop;
				alpha = info.animationCtrl.currentAlpha;
			}

			String watermarkPath = info.watermarkFilePath;
			Bitmap bitmap = info.bitmap;
			int[] sourceIndexs = info.sourceIndexs;
			long startPts = info.mStartPts;
			long endPts = info.mEndPts;
			int sfactor = info.sfactor;
			int dfactor = info.dfactor;
			// A null index array means the watermark applies to every source.
			if(sourceIndexs != null) {
				boolean isIn = checkInSourceIndexs(sourceIndexs, mediaData.mSourceIndex);
				if(isIn == false) {
					continue;
				}
			}

			// If either bound is set, both are compared inclusively; with startPts 1000 and endPts
			// 3000, frames stamped 1000 to 3000 ms are drawn.
			if(-1 != startPts || -1 != endPts) {
				if(mediaData.mTimestampMs < startPts || mediaData.mTimestampMs > endPts) {
					continue;
				}
			}

			// Index i lines up with the list only because checkParam sized the array to the list.
			TextureInfo textureInfo = mWatermarkTextureInfoArray[i];
			if(-1 == textureInfo.mTextureID) {
				boolean retLoad = false;

				// A file path that exists is tried before the bitmap; a recycled bitmap counts as
				// no source.
				if(watermarkPath != null && true == FileUtil.isExist(watermarkPath)) {
					retLoad = OpenGlUtils.loadTexture(watermarkPath, textureInfo);
				} else if(bitmap != null && bitmap.isRecycled() == false) {
					retLoad = OpenGlUtils.loadTexture(bitmap, textureInfo, false);
				} else {
					retLoad = false;
				}

				// On a load failure the frame keeps its original texture id, and every later frame
				// is skipped until a new parameter is applied.
				if(false == retLoad) {
					mParamIsSet = false;
					return;
				}
			}

			watermarkProcess(textureInfo.mTextureID, textureInfo.mTextureWidth, textureInfo.mTextureHeight, left, top, alpha, sfactor, dfactor);
		}

		// Downstream filters now read the framebuffer texture holding the frame plus watermarks.
		mediaData.mTextureId = mFramebufferTextures[0];

		OpenGlUtils.checkGlError(TAG + " processData end");
	}

	@Override
	public void updateParam(BaseParam param) {
		if(param == null) {
			return;
		}

		// Values are copied into the filter's own parameter object, so later changes to the
		// caller's object have no effect.
		NozoomWatermarkParam currentParam = (NozoomWatermarkParam) mBaseParam;
		currentParam.copyValueFrom((NozoomWatermarkParam)param);
		mParamIsSet = checkParam((NozoomWatermarkParam)mBaseParam);

		// Framebuffers are rebuilt only when the surface size changes.
		if(mSurfaceWidth != currentParam.mSurfaceWidth || mSurfaceHeight != currentParam.mSurfaceHeight) {
			mSurfaceWidth = currentParam.mSurfaceWidth;
			mSurfaceHeight = currentParam.mSurfaceHeight;

			// create fbo
			if(mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
				OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
				mFBOLen = 0;
				mFramebuffers = null;
				mFramebufferTextures = null;
			}

			if(mFramebuffers == null && mFramebufferTextures == null) {
				// Two framebuffers are created; processData and watermarkProcess use only index 0.
				mFBOLen = 2;
				mFramebuffers = new int[mFBOLen];
				mFramebufferTextures = new int[mFBOLen];
				OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
			}
		}
	}

	/**
	 * Converts a pixel rectangle to clip space, with y measured upward from the bottom edge.
	 * Example: width 1080, left 540 and texture width 270 give x0 = 0 and x1 = 0.5. Height 1920,
	 * top 1920 and texture height 192 give y0 = 1 and y1 = 0.8, so the quad hangs down from top.
	 */
	private void watermarkProcess(int textureId, float textureWidth, float textureHeight,
								  float left, float top, float alpha, int sfactor, int dfactor) {
		// fbo bind
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

		// shader bind
		GLES20.glUseProgram(mGLProgId);

		// vertex positions
		float x0 = left / (float)mSurfaceWidth * 2 - 1;
		float x1 = (left + textureWidth) / (float)mSurfaceWidth * 2 - 1;
		float y0 = top / (float)mSurfaceHeight * 2 - 1;
		float y1 = (top - textureHeight) / (float)mSurfaceHeight * 2 - 1;

		float[] vertexBuffer = new float[]{
				x0, y1,    // left bottom
				x1, y1,    // right bottom
				x0, y0,    // left top
				x1, y0		// right top
		};

		OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, vertexBuffer);
		GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
		GLES20.glEnableVertexAttribArray(mGLAttribPosition);
		GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN);
		GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

		// texture bind
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(mGLUniformTexture, 0);
		GLES20.glUniform1f(mGLUniformAlpha, alpha);

		// blend
		GLES20.glEnable(GLES20.GL_BLEND);
		// Blend factors come from each watermark's parameters; blending is switched off again
		// after the draw so it does not leak into other GL work.
		GLES20.glBlendFunc(sfactor, dfactor);

		// draw
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		GLES20.glDisable(GLES20.GL_BLEND);

		// unbind
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}
}
