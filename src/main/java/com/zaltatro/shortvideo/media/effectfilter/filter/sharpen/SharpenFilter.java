/*
 * Sharpens a video frame on the GPU by unsharp masking. processData first renders a
 * Gaussian-blurred copy of the input texture into the first of two framebuffers. mix then draws a
 * full-screen quad into the second framebuffer that pushes away from the blur, as original ×
 * intensity + blur × (1 − intensity). Calls must run in the order init, updateParam, processData:
 * init builds the shader program and blur filter, updateParam sizes the framebuffers and sets
 * mParamIsSet, and processData returns early until both flags are set. The output texture id
 * replaces the input in the MediaData, and destroy frees the program, framebuffers and blur filter
 * and clears both flags.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.sharpen;

import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.base.utils.OpenGLUtils;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effectfilter.filter.BaseFilter;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.BaseParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.PictureParam;

/**
 * 锐化滤镜 <br/>
 */
public class SharpenFilter extends BaseFilter {
	private final String TAG = SharpenFilter.class.getSimpleName();
	// 顶点着色器
	public static final String VERTEX_SHADER =
					"attribute vec4 position;\n" +
					"attribute vec4 inputTextureCoordinate;\n" +
					"varying vec2 textureCoordinate;\n" +
					"void main()\n" +
					"{\n" +
					"    gl_Position = position;\n" +
					"    textureCoordinate = inputTextureCoordinate.xy;\n" +
					"}";

	// 片段着色器
	public static final String FRAGMENT_SHADER =
					"precision mediump float;\n" +
					"varying vec2 textureCoordinate;\n" +
					"uniform sampler2D inputImageTexture;\n" + // 原图
					"uniform sampler2D inputImageTextureBlur;\n" + // 高斯模糊后的图片
					"uniform float intensity;\n" +
					"void main()\n" +
					"{\n" +
					"    vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
					"    vec4 blurredImageColor = texture2D(inputImageTextureBlur, textureCoordinate);\n" +
					"    gl_FragColor = vec4(sharpImageColor.rgb * intensity + blurredImageColor.rgb * (1.0 - intensity), 1.0);\n" +
					"}";

	/**
	 * Produces the blurred copy that the mix pass weighs against the original. destroy sets it to
	 * null and init creates a new one, so the filter can be initialised again.
	 */
	private GPUImageGaussianBlurFilter mGpuImageGaussianBlurFilter = null;

	private int mGLAttribPosition;			// 顶点坐标
	private int mGLUniformTexture;			// 片段着色器属性: 第1个纹理,原图
	private int mGLUniformTextureBlur;
	private int mGLAttribTextureCoordinate;		// 纹理坐标
	private int mhIntensity;

	private int mGLProgId;					// 程序Id号

	/**
	 * Size of both framebuffers and of the viewport in each pass. It stays zero until a valid
	 * updateParam, which compares it to the new size to decide whether the framebuffers must be
	 * rebuilt.
	 */
	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;

	public SharpenFilter() {
		mFilterType = 123;
		mBaseParam = new PictureParam();
		// processData and updateParam cast mBaseParam to SharpenParam, so it must hold that type.
		mBaseParam = new SharpenParam();

		mGpuImageGaussianBlurFilter = new GPUImageGaussianBlurFilter();
	}

	/**
	 * Accepts a param only with a positive surface size and an intensity strictly above 1.0.
	 * Intensity 1.0, which would output the original unchanged, or anything below it is refused,
	 * and mParamIsSet is left as it was.
	 */
	private boolean checkParam(SharpenParam param) {
		boolean result = false;
		if (param != null && param.mSurfaceWidth > 0 && param.mSurfaceHeight > 0
						&& param.intensity > 1.0) {
			result = true;
		}

		return result;
	}

	/**
	 * Draws the final pass into whatever framebuffer is bound, with the original on texture unit
	 * 0, the blur on unit 1 and v as the weight. Example: v = 1.5 with channel values 0.6 original
	 * and 0.4 blurred gives 0.9 − 0.2 = 0.7, which widens the edge difference; alpha is written as
	 * 1.
	 */
	private void mix(int inputTextureid, int inputTextureidBlur, float v) {
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		GLES20.glUseProgram(mGLProgId);

		GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mGLAttribPosition);

		GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureid);
		GLES20.glUniform1i(mGLUniformTexture, 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureidBlur);
		GLES20.glUniform1i(mGLUniformTextureBlur, 1);

		GLES20.glUniform1f(mhIntensity, v);

		// Four vertices drawn as a triangle strip cover the quad given by the shared two-component
		// coordinate buffers.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glUseProgram(0);
	}

	@Override
	public void destroy() {
		// Flags are cleared last, so processData does nothing until init and updateParam run
		// again. updateParam then finds null framebuffers and recreates them even if the size is
		// unchanged.
		GLES20.glDeleteProgram(mGLProgId);

		if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
			OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
			mFBOLen = 0;
			mFramebuffers = null;
			mFramebufferTextures = null;
		}

		if (mGpuImageGaussianBlurFilter != null) {
			mGpuImageGaussianBlurFilter.destroy();
			mGpuImageGaussianBlurFilter = null;
		}

		mParamIsSet = false;
		mIsInit = false;
	}

	@Override
	public void init(int textureWidth, int textureHeight) {
		if (textureWidth <= 0 || textureHeight <= 0) {
			return;
		}

		// 程序初始化
		mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);

		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
		mGLUniformTextureBlur = GLES20.glGetUniformLocation(mGLProgId, "inputImageTextureBlur");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
		mhIntensity = GLES20.glGetUniformLocation(mGLProgId, "intensity");

		// Marks both base-class input slots as empty.
		mTextureDataInput[0].textureID = -1;
		mTextureDataInput[0].data = null;
		mTextureDataInput[1].textureID = -1;
		mTextureDataInput[1].data = null;

		if (mGpuImageGaussianBlurFilter == null) {
			mGpuImageGaussianBlurFilter = new GPUImageGaussianBlurFilter();
		}
		mGpuImageGaussianBlurFilter.init();

		mIsInit = true;
	}

	@Override
	public void processData(MediaData mediaData) {
		// Frames pass through unchanged while the filter is not initialised or has no accepted
		// param.
		if (!mIsInit || mediaData == null) {
			Log.e(TAG, "processData param is error mIsInit=" + mIsInit + " mParamIsSet=" + mParamIsSet);
			return;
		}
		if (!mParamIsSet) {
			return;
		}

		OpenGlUtils.checkGlError(TAG + " processData begin");

		// mFramebuffers is non-null here because mParamIsSet only becomes true after updateParam
		// has created the framebuffers, and destroy clears the flag when it frees them.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// The blur is rendered with framebuffer 0 bound, so the mix pass reads it as
		// mFramebufferTextures[0]. The texel step is one pixel, e.g. 1/720 ≈ 0.00139 for a surface
		// 720 pixels wide.
		mGpuImageGaussianBlurFilter.render(mediaData.mTextureId, 1.0f / mSurfaceWidth, 1.0f / mSurfaceHeight);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[1]);
		mix(mediaData.mTextureId, mFramebufferTextures[0], ((SharpenParam)mBaseParam).intensity);

		// 释放
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		// The frame now points at this filter's own texture, which the next processData call draws
		// over.
		mediaData.mTextureId = mFramebufferTextures[1];

		OpenGlUtils.checkGlError(TAG + " processData end");
	}

	@Override
	public void updateParam(BaseParam baseParam) {
		((SharpenParam)mBaseParam).copyValueFrom((SharpenParam)baseParam);

		if (true == checkParam((SharpenParam)mBaseParam)) {

			// The FBOs are rebuilt only when the size changes or they are missing. Intensity-only
			// updates keep them.
			if (mSurfaceWidth != ((SharpenParam)mBaseParam).mSurfaceWidth
					|| mSurfaceHeight != ((SharpenParam)mBaseParam).mSurfaceHeight
					|| mFramebuffers == null || mFramebufferTextures == null) {
				mSurfaceWidth = ((SharpenParam)mBaseParam).mSurfaceWidth;
				mSurfaceHeight = ((SharpenParam)mBaseParam).mSurfaceHeight;

				// 释放旧FBO
				if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
					OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
					mFBOLen = 0;
					mFramebuffers = null;
					mFramebufferTextures = null;
				}

				// 初始化FBO
				if (mFramebuffers == null && mFramebufferTextures == null) {
					// Index 0 receives the blur and index 1 receives the sharpened output.
					mFBOLen = 2;
					mFramebuffers = new int[mFBOLen];
					mFramebufferTextures = new int[mFBOLen];

					OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
				}
			}

			mParamIsSet = true;
		}
	}
}
