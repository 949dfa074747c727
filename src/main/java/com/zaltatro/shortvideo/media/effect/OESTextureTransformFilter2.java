/*
 * Draws an external OES texture through a texture-coordinate matrix into an offscreen framebuffer
 * texture and hands back that texture id; a static helper reads pixels of the bound framebuffer
 * into a Bitmap. Callers pass the texture and matrix directly rather than a MediaData. init must
 * run first to fix the size and allocate two framebuffers; each processData call then compiles the
 * OES program on first use and renders into framebuffer 0. Later size changes do not resize the
 * framebuffers, since init allocates only when none exist, and destroy deletes the program and
 * framebuffers.
 */
package com.zaltatro.shortvideo.media.effect;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class OESTextureTransformFilter2 extends BaseFilter {
	
	private final String TAG = OESTextureTransformFilter2.class.getSimpleName();
	/**
	 * Applies textureTransform to each texture coordinate and keeps xy; vertex positions are
	 * passed straight through.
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
	 * initInternal swaps the sampler line for OES input by exact text match, so 'uniform sampler2D
	 * inputImageTexture;' must not change.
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
	 * -1 means no program is linked.
	 */
	private int mGLProgId = -1;
	private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mTextureTransformMatrixLocation;
	/**
	 * Texture target matching the compiled sampler; it is the OES target once processData has run,
	 * since processData builds with isOESTexture true.
	 */
	private int mTextureTarget;
	
	public OESTextureTransformFilter2() {
		mFilterType = FilterCommon.FILTER_TYPE_OESTEXTURE_TRANSFORM;
	}
	
	/**
	 * Builds the program and caches locations, then sets mIsInit so processData compiles only
	 * once.
	 */
	private void initInternal(boolean isOESTexture) {
		mTextureTarget = GLES20.GL_TEXTURE_2D;
		String fragmentShader = FRAGMENT_SHADER;
		if(true == isOESTexture) {
			mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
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
	 * Renders into framebuffer fboIndex and returns its texture; a negative index, an input id of
	 * -1 or a null matrix returns inTextureId as is, without drawing.
	 */
	private int internalRender(int fboIndex, int inTextureId, float[] transform, 
			boolean isFlipVertical, int rotateAngle) {
		if(fboIndex < 0 || -1 == inTextureId || null == transform) {
			return inTextureId;
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[fboIndex]);
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(mGLProgId);
        // copy vertex
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, 
        		isFlipVertical ? OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN : OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        // copy TexTure
        FloatBuffer textureBuffer = OpenGlUtils.TEXTURECOORD_BUFFER;
        // Only exactly 90 or 270 change the coordinate set; processData always passes 0, so it
        // gets the default set.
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
        // The input must be bound on the same target the sampler was compiled for.
        GLES20.glBindTexture(mTextureTarget, inTextureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        // draw the texture
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Resets program, attributes, texture and framebuffer bindings so the next GL user sees
        // defaults.
        GLES20.glUseProgram(0);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(mTextureTarget, 0);
        // restore frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		return mFramebufferTextures[fboIndex];
	}
	
	/**
	 * Reads a width x height block at x,y from the currently bound framebuffer as RGBA bytes, 4
	 * per pixel; a 2x2 block needs 16 bytes. glReadPixels uses a lower-left origin, so rows arrive
	 * bottom first and are copied into the Bitmap in that order.
	 */
	public static Bitmap readPixelToBitmap(int x, int y, int width, int height) {
        ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
        buf.clear();
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        // Rewind sets the position back to 0 so copyPixelsFromBuffer reads from the first byte.
        buf.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buf);
        return bitmap;
	}

	@Override
	public void destroy() {
		// Does nothing unless a program was built. Afterwards the next processData rebuilds the
		// program, but new framebuffers come only from another init.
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

	/**
	 * Sets the render size and allocates two framebuffers only when none exist, so on a repeat
	 * call the framebuffers keep their first size while the viewport uses the new one.
	 */
	public void init(int textureWidth, int textureHeight) {
		if(textureWidth <= 0 || textureHeight <= 0) {
			return ;
		}
		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;
		OpenGlUtils.checkGlError(TAG + " init begin");
		if(null == mFramebuffers && null == mFramebufferTextures) {
			mFBOLen = 2;
			mFramebuffers = new int[mFBOLen];
			mFramebufferTextures = new int[mFBOLen];
			OpenGlUtils.createFrameBuffer(mTextureWidth, mTextureHeight, 
					mFramebuffers, mFramebufferTextures, mFBOLen);
		}
		OpenGlUtils.checkGlError(TAG + " init end");
		MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + 
				" textureHeight=" + textureHeight);
	}

	/**
	 * init must have allocated the framebuffers first. Input is always treated as OES, drawn with
	 * no flip and rotation 0; the result is framebuffer 0's texture, or inTextureId when it is -1
	 * or transform is null.
	 */
	public int processData(int inTextureId, float[] transform) {
		OpenGlUtils.checkGlError(TAG + " processData begin");
		if(false == mIsInit) {
			if(-1 != mGLProgId) {
				GLES20.glDeleteProgram(mGLProgId);
			}
			initInternal(true);
		}
		int outTextureId = internalRender(0, inTextureId, transform, false, 0);
		OpenGlUtils.checkGlError(TAG + " processData end");
		return outTextureId;
	}

}
