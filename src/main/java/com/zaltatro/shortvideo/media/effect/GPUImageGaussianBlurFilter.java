package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

/**
 * A single-pass Gaussian blur: draws the texture into the bound framebuffer, each pixel the
 * weighted mean of a 5 x 5 neighbourhood (binomial weights 1 4 6 4 1 in each direction) spaced
 * one texel apart. init and render need a current GL context.
 */
public class GPUImageGaussianBlurFilter {
	private static final String VERTEX_SHADER =
			"attribute vec4 position;\n" +
			"attribute vec2 inputTextureCoordinate;\n" +
			"varying vec2 textureCoordinate;\n" +
			"void main() {\n" +
			"    gl_Position = position;\n" +
			"    textureCoordinate = inputTextureCoordinate;\n" +
			"}\n";
	/**
	 * Each direction's weights sum to 16, so the 25 products sum to 256. Dividing by 256 keeps
	 * brightness, and new weights need a new divisor. This costs 25 texture reads per pixel.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
			"varying vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform vec2 texelSize;\n" +
			"void main() {\n" +
			"    float w[5];\n" +
			"    w[0] = 1.0; w[1] = 4.0; w[2] = 6.0; w[3] = 4.0; w[4] = 1.0;\n" +
			"    vec4 sum = vec4(0.0);\n" +
			"    for (int i = 0; i < 5; i++) {\n" +
			"        for (int j = 0; j < 5; j++) {\n" +
			"            vec2 offset = vec2(float(i - 2), float(j - 2)) * texelSize;\n" +
			"            sum += texture2D(inputImageTexture, textureCoordinate + offset) * w[i] * w[j];\n" +
			"        }\n" +
			"    }\n" +
			"    gl_FragColor = sum / 256.0;\n" +
			"}\n";

	private int mProgram = 0;
	private int mAttribPosition;
	private int mAttribTextureCoordinate;
	private int mUniformTexture;
	private int mUniformTexelSize;

	/**
	 * Needs a current GL context. Calling it again loads a new program without deleting the old
	 * one.
	 */
	public void init() {
		mProgram = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		mAttribPosition = GLES20.glGetAttribLocation(mProgram, "position");
		mAttribTextureCoordinate = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
		mUniformTexture = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
		mUniformTexelSize = GLES20.glGetUniformLocation(mProgram, "texelSize");
	}

	/** texelWidth and texelHeight are one pixel in texture coordinates, e.g. 1 / width. */
	public void render(int textureId, float texelWidth, float texelHeight) {
		// Nothing is drawn before init or after destroy.
		if (mProgram == 0) {
			return;
		}
		// Draws into whatever framebuffer and viewport are bound, so the caller sets both.
		GLES20.glUseProgram(mProgram);
		// Two floats per vertex: four vertices drawn as a strip make one quad.
		GLES20.glVertexAttribPointer(mAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mAttribPosition);
		GLES20.glVertexAttribPointer(mAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mAttribTextureCoordinate);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(mUniformTexture, 0);
		// For example, a 720 x 1280 texture gives 1/720 and 1/1280.
		GLES20.glUniform2f(mUniformTexelSize, texelWidth, texelHeight);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(mAttribPosition);
		GLES20.glDisableVertexAttribArray(mAttribTextureCoordinate);
		// Unbinding leaves no texture or program bound for the next draw.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glUseProgram(0);
	}

	public void destroy() {
		// A second call does nothing.
		if (mProgram != 0) {
			GLES20.glDeleteProgram(mProgram);
			mProgram = 0;
		}
	}
}
