/*
 * Sharpens a frame in two offscreen passes by pushing it away from a Gaussian-blurred copy.
 * updateParam sets the surface size and intensity and creates a pair of framebuffers, and
 * processData does nothing until that has happened. It then blurs the input into the first
 * framebuffer, blends the original and the blur into the second, and replaces mediaData.mTextureId
 * with the second framebuffer's texture for the next filter. destroy releases the program,
 * framebuffers and blur filter and clears both flags, so updateParam must follow any re-init.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.picture.PictureParam;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class SharpenFilter extends BaseFilter
{
	private final String TAG = SharpenFilter.class.getSimpleName();
	
	private int mGLProgId;
	
	private int mGLAttribPosition;
	private int mGLUniformTexture;
	private int mGLUniformTextureBlur;
	private int mGLAttribTextureCoordinate;
	private int mhIntensity;
	
	/**
	 * Renders the blur pass; destroy releases it and init recreates it if it is missing.
	 */
	private GPUImageGaussianBlurFilter mGpuImageGaussianBlurFilter = null;
	
	/**
	 * Size of the current framebuffers, compared in updateParam to decide whether they must be
	 * rebuilt.
	 */
	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;
	
    /**
     * With intensity k the output is k*original - (k-1)*blur, which moves each pixel away from its
     * blurred value; for example, k=1.5 with original 0.6 and blur 0.4 gives 0.9 - 0.2 = 0.7.
     */
    public static final String VERTEX_SHADER = 
    		"attribute vec4 position;\n" +
    		        "attribute vec4 inputTextureCoordinate;\n" +
    		 
    		        "varying vec2 textureCoordinate;\n" +
    		 
    		        "void main()\n" +
    		        "{\n" + 
    		        "    gl_Position = position;\n" +
    		        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
    		        "}",
    FRAGMENT_SHADER =
    		"precision mediump float;\n" +
    		        "varying vec2 textureCoordinate;\n" +
    		        "uniform sampler2D inputImageTexture;\n" +
    		        "uniform sampler2D inputImageTextureBlur;\n" +

    		        "uniform float intensity;\n" +
    		 
    		        "void main()\n" +
    		        "{\n" +
    		        "    vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
    		        "    vec4 blurredImageColor = texture2D(inputImageTextureBlur, textureCoordinate);\n" +
    		        "    gl_FragColor = vec4(sharpImageColor.rgb * intensity + blurredImageColor.rgb * (1.0 - intensity), 1.0);\n" +
    		        "}";
	
	public SharpenFilter()
	{
		mFilterType = FilterCommon.FILTER_TYPE_SHARPEN;
		mBaseParam = new PictureParam();
		mBaseParam = new SharpenParam();
		mGpuImageGaussianBlurFilter = new GPUImageGaussianBlurFilter();
	}

	/**
	 * Rejects a null param, a non-positive size and any intensity of 1.0 or below; at exactly 1.0
	 * the blend would return the original unchanged.
	 */
	private boolean checkParam(SharpenParam sharpenParam)
	{
		return sharpenParam != null && sharpenParam.surfaceWidth > 0 && sharpenParam.surfaceHeight > 0
				&& sharpenParam.intensity > 1.0;
	}
	
    /**
     * Draws a full-screen quad into the currently bound framebuffer, sampling backTextureId as the
     * original on unit 0 and frontTextureId as the blurred copy on unit 1.
     */
    private void mix(int backTextureId, int frontTextureId, float intensity)
    {
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glUseProgram(mGLProgId);

        // Load the vertex position
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        // Load the texture coordinates
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                OpenGlUtils.TEXTURECOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        // Textures
        // texture front and back
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backTextureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frontTextureId);
        GLES20.glUniform1i(mGLUniformTextureBlur, 1);

        // Draw the texture
        // set Intensity
        GLES20.glUniform1f(mhIntensity, intensity);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

	@Override
	public void destroy()
	{
		OpenGlUtils.checkGlError(TAG + " destroy begin");
		
        GLES20.glDeleteProgram(mGLProgId);

        // Framebuffers exist only after an accepted updateParam, so they are released only if
        // present.
        if(mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures)
        {
        	OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
        	mFBOLen = 0;
        	mFramebuffers = null;
        	mFramebufferTextures = null;
        }
        
        if(null != mGpuImageGaussianBlurFilter)
        {
        	mGpuImageGaussianBlurFilter.destroy();
        	mGpuImageGaussianBlurFilter = null;
        }

		// Clearing mParamIsSet forces an updateParam after re-init, and since the arrays are now
		// null, that call recreates the framebuffers.
		mParamIsSet = false;
		mIsInit = false;
		
		OpenGlUtils.checkGlError(TAG + " destroy end");
	}

	@Override
	public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI)
	{
		if(textureWidth > 0 && textureHeight > 0 && null != mediaEffectAPI)
		{
			OpenGlUtils.checkGlError(TAG + " init begin");
			
			mMediaEffectAPI = mediaEffectAPI;
			
	        // Create program.
	        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
			
	        // Get shader variable location.
			mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
			mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
			mGLUniformTextureBlur = GLES20.glGetUniformLocation(mGLProgId, "inputImageTextureBlur");
			
			mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");	
			mhIntensity = GLES20.glGetUniformLocation(mGLProgId, "intensity");
			
			// Set texture input parameter
			mTextureDataInput[0].textureID = -1;
			mTextureDataInput[0].data = null;
			mTextureDataInput[1].textureID = -1;
			mTextureDataInput[1].data = null;
			
			if(null == mGpuImageGaussianBlurFilter)
			{
				mGpuImageGaussianBlurFilter = new GPUImageGaussianBlurFilter();
			}
			mGpuImageGaussianBlurFilter.init();
			
			mIsInit = true;
			
			OpenGlUtils.checkGlError(TAG + " init end");
		}
	}

	@Override
	public void processData(MediaData mediaData)
	{
        // A texture id of -1 marks a missing input, and that frame is passed through untouched.
        if(true == mIsInit && null != mediaData && -1 != mediaData.mTextureId)
        {
        	// mParamIsSet only becomes true once updateParam has created the framebuffers, so
        	// mFramebuffers is non-null past this check.
        	if(false == mParamIsSet)
        	{
        		return;
        	}

        	OpenGlUtils.checkGlError(TAG + " processData begin");
        	 //将滤镜的中间结果绘制到FBOtextures0上
        	GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
			GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			// The blur is given one texel's size in texture coordinates, for example 1/720 by
			// 1/1280 on a 720x1280 surface.
			mGpuImageGaussianBlurFilter.render(mediaData.mTextureId, 1.0f / mSurfaceWidth, 1.0f / mSurfaceHeight);
			
			//在这里和原图进行合成
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[1]);
			// The original input is still in mediaData.mTextureId here, so it is blended with the
			// blur result from framebuffer 0.
			mix(mediaData.mTextureId, mFramebufferTextures[0], (((SharpenParam) mBaseParam).intensity));
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			
			// Later filters now read a texture owned by this filter, which is overwritten on the
			// next frame.
			mediaData.mTextureId = mFramebufferTextures[1];
			
			OpenGlUtils.checkGlError(TAG + " processData end");			
		}
	}

	@Override
	public void updateParam(BaseParam baseParam)
	{
    	((SharpenParam) mBaseParam).copyValueFrom((SharpenParam)baseParam);
    	// The stored param is updated before checkParam runs; a rejected update leaves mParamIsSet
    	// and the framebuffers as they were.
    	if(true == checkParam((SharpenParam)mBaseParam))
    	{
	    	// Framebuffers are rebuilt only when the surface size changes or they are missing.
	    	// Intensity-only updates keep the existing ones.
	    	if(mSurfaceWidth != ((SharpenParam) mBaseParam).surfaceWidth 
	    			|| mSurfaceHeight != ((SharpenParam) mBaseParam).surfaceHeight
	    			|| null == mFramebuffers || null == mFramebufferTextures)
	    	{
		    	mSurfaceWidth = ((SharpenParam) mBaseParam).surfaceWidth;
		    	mSurfaceHeight = ((SharpenParam)mBaseParam).surfaceHeight;
		    	
		        if(null != mFramebuffers && null != mFramebufferTextures && (mFBOLen > 0))
		        {
		        	// The old pair is released before a new pair is created at the new size, so
		        	// GPU memory from the previous size is not kept.
		        	OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
		        	mFBOLen = 0;
		        	mFramebuffers = null;
		        	mFramebufferTextures = null;
		        }
		        
				if(null == mFramebuffers && null == mFramebufferTextures)
				{
					// Two targets are needed: index 0 holds the blur result and index 1 the final
					// blend handed to the next filter.
					mFBOLen = 2;
					mFramebuffers = new int[mFBOLen];
					mFramebufferTextures = new int[mFBOLen];
					OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight,
							mFramebuffers, mFramebufferTextures, mFBOLen);
				}

	    	}
	    	
	    	// Set on every accepted update, including intensity-only changes that keep the
	    	// existing framebuffers.
	    	mParamIsSet = true;
    	}
	}

}
