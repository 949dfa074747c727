/*
 * Draws one texture into another with a minimal pass-through shader pair, using a single
 * framebuffer object owned by this context. init compiles the program, looks up the attribute and
 * uniform locations and creates the framebuffer, so it must run with a current GL context before
 * any copy; destroy deletes the program and the framebuffer. Each copy binds the framebuffer for
 * the output texture, sets the viewport and draws a four-vertex triangle strip that samples the
 * input on texture unit 0. It then restores the default framebuffer and unbinds the 2D texture.
 * The overloads differ in where the coordinates come from and in whether the target is cleared
 * first.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.Buffer;

public class MediaEffectContext {

	private final String TAG = MediaEffectContext.class.getSimpleName();
	/**
	 * Positions pass straight through with no matrix, so the vertex buffer must already hold
	 * clip-space coordinates, for example -1 to 1 for a quad that fills the viewport.
	 */
	public static final String VERTEX_SHADER = "attribute vec4 position;\n" +  
		    "attribute vec4 inputTextureCoordinate;\n" +  
		      
		    "varying vec2 textureCoordinate;\n" +  
		    "void main()\n" +  
		    "{\n" +  
		    "    gl_Position = position;\n" +  
		    "    textureCoordinate = inputTextureCoordinate.xy;\n" +  
		    "}";
		  
	/**
	 * Forces alpha to 1.0, so any transparency in the input is dropped in the copy.
	 */
	public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"  + 
	        "uniform sampler2D inputImageTexture;\n" +  
	        "void main()\n" +  
	        "{\n" +  
	        "     gl_FragColor = vec4(texture2D(inputImageTexture, textureCoordinate).rgb, 1.0);\n" + 
	        "}";
	
	private int mGLProgId;
	private int mGLAttribPosition;
	private int mGLUniformTexture;
	private int mGLAttribTextureCoordinate;
	/**
	 * A single framebuffer name reused by every copy; each copy passes it, together with the
	 * output texture, to OpenGlUtils.framebufferBindTexture.
	 */
	private int[] mFrameBuffer = new int[1];
	
	/**
	 * Takes vertex positions from buffer and texture coordinates from
	 * OpenGlUtils.TEXTURECOORD_BUFFER.
	 */
	public void copyTexture(int inputTextureId, int outputTextureId, int viewPortX, int viewPortY,
			int viewPortWidth, int viewPortHeight, Buffer buffer){
		OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], outputTextureId);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(viewPortX, viewPortY, viewPortWidth, viewPortHeight);

        GLES20.glUseProgram(mGLProgId);
        
        // Each attribute is read as tightly packed pairs of floats (stride 0), so the four-vertex
        // strip needs 8 floats in each buffer.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, buffer);  
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);  
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
        		OpenGlUtils.TEXTURECOORD_BUFFER);  
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);  
        // Sampler value 0 matches the GL_TEXTURE0 unit activated above.
        GLES20.glUniform1i(mGLUniformTexture, 0);  
        
        // Four vertices drawn as a triangle strip make two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);  
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);  
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);  
        // Binding framebuffer 0 again sends later drawing back to the default surface instead of
        // the output texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		return ;
	}
	
	/**
	 * Works like the first overload, but the caller supplies both buffers; texture coordinates
	 * come before vertices in the parameter list.
	 */
	public void copyTexture(int inputTextureId, int outputTextureId, int viewPortX, int viewPortY,
			int viewPortWidth, int viewPortHeight, Buffer textureBuffer, Buffer vertexBuffer){
		OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], outputTextureId);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(viewPortX, viewPortY, viewPortWidth, viewPortHeight);

        GLES20.glUseProgram(mGLProgId);
        
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);  
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);  
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
        		textureBuffer);  
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);  
        GLES20.glUniform1i(mGLUniformTexture, 0);  
        
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);  
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);  
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		return ;
	}
	
	/**
	 * Works like the first overload, but the target is first cleared to opaque black, so pixels
	 * the quad does not draw end up black instead of keeping their old content.
	 */
	public void copyTexture2Clear(int inputTextureId, int outputTextureId, int viewPortX, int viewPortY,
			int viewPortWidth, int viewPortHeight, Buffer buffer){
		OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], outputTextureId);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(viewPortX, viewPortY, viewPortWidth, viewPortHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(mGLProgId);
        
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, buffer);  
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);  
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);  
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);  
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);  
        GLES20.glUniform1i(mGLUniformTexture, 0);  
        
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);  
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);  
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);  
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		return ;
	}
	
	public void destroy(){
		GLES20.glDeleteProgram(mGLProgId);
		OpenGlUtils.releaseFrameBuffer(mFrameBuffer, 1);
	}
	
	/**
	 * Locations are looked up by the variable names declared in the shader strings above, so
	 * renaming a shader variable means changing the name here too.
	 */
	public void init(){
		mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId,"inputImageTexture");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
		OpenGlUtils.createFrameBuffer(mFrameBuffer, 1);
	}
}
