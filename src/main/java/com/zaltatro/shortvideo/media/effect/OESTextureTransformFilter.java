/*
 * Redraws one input texture, either an external OES texture or a regular 2D texture, into an
 * offscreen framebuffer texture. On the way it applies a 4x4 texture-coordinate matrix, an
 * optional vertical flip and a 90 or 270 coordinate choice. init only records the size and the
 * effect API. processData allocates two framebuffers sized to the incoming frame, and builds or
 * rebuilds the shader program whenever the frame's OES flag differs from the one it was built for.
 * It then calls internalRender and writes the result texture and size back into the MediaData;
 * destroy releases the program and framebuffers.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;

public class OESTextureTransformFilter extends BaseFilter {
	
	private final String TAG = OESTextureTransformFilter.class.getSimpleName();
	/**
	 * Multiplies each incoming texture coordinate by the textureTransform uniform and keeps only
	 * xy, so the caller's matrix decides which part of the source is sampled; positions pass
	 * through untouched.
	 */
	private final String VERTEX_SHADER =
			"attribute vec4 position;\n" +
	        "attribute vec4 inputTextureCoordinate;\n" +
	        "uniform mat4 textureTransform;\n" +
	        "varying vec2 textureCoordinate;\n" +
	        "void main()\n" +
	        "{\n" +
	        	"\ttextureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
	        	"\tgl_Position = position;\n" +
	        "}";
	/**
	 * Written for a sampler2D; initInternal rewrites the sampler line for OES input by exact text
	 * match, so 'uniform sampler2D inputImageTexture;' must stay as written or that replace
	 * changes nothing.
	 */
	private final String FRAGMENT_SHADER = 
			"precision mediump float; \n" +
	        "varying mediump vec2 textureCoordinate; \n" +
	        "uniform sampler2D inputImageTexture; \n" +
	        "void main() \n" +
	        "{ \n" +
	        	"\tgl_FragColor = texture2D(inputImageTexture, textureCoordinate); \n" +
	        "}";
	
	/**
	 * -1 marks that no program is linked; processData checks it before deleting an old program.
	 */
	private int mGLProgId = -1;
	private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mTextureTransformMatrixLocation;
	
	/**
	 * OES flag the current program was compiled for; a frame carrying a different flag forces a
	 * rebuild.
	 */
	private boolean mIsOESTexture = false;
	/**
	 * Either GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES, matching the sampler type in the compiled
	 * shader, and used both to bind and to unbind the input.
	 */
	private int mTextureTarget;
	
	public OESTextureTransformFilter() {
		mFilterType = FilterCommon.FILTER_TYPE_OESTEXTURE_TRANSFORM;
	}
	
	/**
	 * Compiles and links a program for the chosen texture kind and caches its attribute and
	 * uniform locations; the caller must delete any previous program first.
	 */
	private void initInternal(boolean isOESTexture) {
		mTextureTarget = GLES20.GL_TEXTURE_2D;
		String fragmentShader = FRAGMENT_SHADER;
		if(true == isOESTexture) {
			mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
			// External textures need the GL_OES_EGL_image_external directive at the top of the
			// source and a samplerExternalOES sampler; texture2D still reads from it under that
			// extension.
			fragmentShader = "#extension GL_OES_EGL_image_external : require\n" + FRAGMENT_SHADER.replace(
					"uniform sampler2D inputImageTexture;", "uniform samplerExternalOES inputImageTexture;");
		}
		mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, fragmentShader);
		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
		mTextureTransformMatrixLocation = GLES20.glGetUniformLocation(mGLProgId, "textureTransform");
		mIsInit = true;
	}
	
	/**
	 * Draws inTextureId through the program into framebuffer fboIndex at mTextureWidth x
	 * mTextureHeight and returns that framebuffer's texture, or returns inTextureId unchanged when
	 * fboIndex is negative or there is no transform.
	 */
	private int internalRender(int fboIndex, int inTextureId, float[] transform, 
			boolean isFlipVertical, int rotateAngle) {
		if(fboIndex < 0 || null == transform) {
			return inTextureId;
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[fboIndex]);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The program must be current before the attribute and uniform calls below; the position
        // attribute then reads the UPDOWN quad when isFlipVertical is set, otherwise the normal
        // quad.
        GLES20.glUseProgram(mGLProgId);
        
        // copy vertex
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, 
        		isFlipVertical ? OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN : OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        
        // copy TexTure
        FloatBuffer textureBuffer = OpenGlUtils.TEXTURECOORD_BUFFER;
        // Coordinates are picked by exact angle: 90 uses the ROTATE90 set, 270 the LEFTRIGHT set,
        // and any other value, e.g. 180 or 45, falls back to the default set.
        if(90 == rotateAngle) {
        	textureBuffer = OpenGlUtils.TEXTURECOORD_BUFFER_ROTATE90;
        } else if(270 == rotateAngle) {
        	textureBuffer = OpenGlUtils.TEXTURECOORD_BUFFER_LEFTRIGHT;
        }
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        
        // set the texture transform matrix
        GLES20.glUniformMatrix4fv(mTextureTransformMatrixLocation, 1, false, transform, 0);
        
        // set the input texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Binding on mTextureTarget matters: the texture must sit on the same target as the
        // sampler type the shader was compiled with.
        GLES20.glBindTexture(mTextureTarget, inTextureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        
        // draw the texture
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Unbinds program, attributes and texture so the next GL user starts from default
        // bindings.
        GLES20.glUseProgram(0);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(mTextureTarget, 0);
        
        // restore frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        
		// This texture belongs to the filter and stays in use until the framebuffers are recreated
		// or destroyed.
		return mFramebufferTextures[fboIndex];
	}

	@Override
	public void destroy() {
		// Runs only after a program was built, so calling destroy twice, or before any frame, does
		// nothing.
		if(true == mIsInit) {
			OpenGlUtils.checkGlError(TAG + " destroy begin");
			GLES20.glDeleteProgram(mGLProgId);
			mGLProgId = -1;
			if(mFBOLen > 0 && null != mFramebuffers && null != mFramebufferTextures) {
				OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
				mFBOLen = 0;
				mFramebuffers = null;
				mFramebufferTextures = null;
			}
			mIsInit = false;
			OpenGlUtils.checkGlError(TAG + " destroy end");
		}
	}

	@Override
	public void init(int textureWidth, 
			int textureHeight, MediaEffectAPI api) {
		// Rejects non-positive sizes or a null API, keeping earlier values; no GL objects are made
		// here, they come on the first processData.
		if(textureWidth <= 0 || textureHeight <= 0 || null == api) {
			return ;
		}
		OpenGlUtils.checkGlError(TAG + " init begin");
		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;
		mMediaEffectAPI = api;
		OpenGlUtils.checkGlError(TAG + " init end");
		MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + 
				" textureHeight=" + textureHeight);
	}

	@Override
	public void processData(MediaData data) {
		// A frame with no texture (-1) passes through untouched.
		if(null == data || -1 == data.mTextureId) {
			return ;
		}
		// Framebuffers follow the frame size: a 720x1280 filter fed a 1080x1920 frame deletes both
		// old framebuffers and textures and allocates two new ones at 1080x1920. Only index 0 is
		// drawn into below.
		if(mTextureWidth != data.mWidth ||
				mTextureHeight != data.mHeight ||
				null == mFramebuffers || null == mFramebufferTextures) {
			mTextureWidth = data.mWidth;
			mTextureHeight = data.mHeight;
			mFBOLen = 2;
			if(null != mFramebufferTextures) {
				GLES20.glDeleteTextures(mFBOLen, mFramebufferTextures, 0);
			}
			if(null != mFramebuffers) {
				GLES20.glDeleteFramebuffers(mFBOLen, mFramebuffers, 0);
			}
			mFramebuffers = new int[mFBOLen];
			mFramebufferTextures = new int[mFBOLen];
			OpenGlUtils.createFrameBuffer(mTextureWidth, mTextureHeight, 
					mFramebuffers, mFramebufferTextures, mFBOLen);
		}
		OpenGlUtils.checkGlError(TAG + " processData begin");
		// Switching between OES and 2D input needs a different sampler type, hence a recompiled
		// program.
		if(false == mIsInit || mIsOESTexture != data.mIsOESTexture) {
			if(-1 != mGLProgId) {
				GLES20.glDeleteProgram(mGLProgId);
			}
			initInternal(data.mIsOESTexture);
			mIsOESTexture = data.mIsOESTexture;
		}
		// mDataCoordTransformType 0 selects the vertically flipped quad, any other value draws
		// upright. The output texture replaces the input in data, so later filters read this
		// filter's result.
		data.mTextureId = internalRender(0, data.mTextureId, data.mTransform, 
				data.mDataCoordTransformType == 0 ? true : false, data.mRotateAngle);
		data.mWidth = mTextureWidth;
		data.mHeight = mTextureHeight;
		OpenGlUtils.checkGlError(TAG + " processData end");
	}

}
