package com.zaltatro.shortvideo.media.effect.pictureTemplate;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

/**
 * Draws one picture of a picture template over the bound framebuffer: fitted into the surface at
 * its own ratio, then scaled, rotated (degrees) and moved (translateX/Y in surface widths and
 * heights), blended by its alpha, and smeared along the direction gaussAngle (degrees) by
 * blurRadius pixels as a motion blur. init, blendRender and destroy need a current GL context.
 */
public class BlendFilter {
	/**
	 * Quad corners are scaled to the fitted half size and to scale. They are rotated about the
	 * picture's centre in pixels, so the picture keeps its shape on a non-square surface. They are
	 * then moved by translate times the surface size and divided by half the surface to reach clip
	 * space. Example: translate 0.25 on a 1080-wide surface moves the picture 270 pixels right.
	 */
	private static final String VERTEX_SHADER =
			"attribute vec4 position;\n" +
			"attribute vec2 inputTextureCoordinate;\n" +
			"uniform vec2 halfSize;\n" +
			"uniform vec2 surfaceSize;\n" +
			"uniform float scale;\n" +
			"uniform float rotate;\n" +
			"uniform vec2 translate;\n" +
			"varying vec2 textureCoordinate;\n" +
			"void main() {\n" +
			"    vec2 p = position.xy * halfSize * scale;\n" +
			"    float c = cos(rotate);\n" +
			"    float s = sin(rotate);\n" +
			"    p = vec2(p.x * c - p.y * s, p.x * s + p.y * c);\n" +
			"    p = p + translate * surfaceSize;\n" +
			"    gl_Position = vec4(p / (surfaceSize * 0.5), 0.0, 1.0);\n" +
			"    textureCoordinate = inputTextureCoordinate;\n" +
			"}\n";
	/**
	 * Nine equally weighted taps, from -4 to +4 steps along blurStep; a zero step gives the plain
	 * picture.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
			"varying vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform vec2 blurStep;\n" +
			"void main() {\n" +
			"    vec4 sum = vec4(0.0);\n" +
			"    for (int i = -4; i <= 4; i++) {\n" +
			"        sum += texture2D(inputImageTexture, textureCoordinate + blurStep * float(i));\n" +
			"    }\n" +
			"    gl_FragColor = sum / 9.0;\n" +
			"}\n";

	private int mProgram = 0;
	private int mAttribPosition;
	private int mAttribTextureCoordinate;
	private int mUniformTexture;
	private int mUniformHalfSize;
	private int mUniformSurfaceSize;
	private int mUniformScale;
	private int mUniformRotate;
	private int mUniformTranslate;
	private int mUniformBlurStep;

	public void init() {
		mProgram = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		mAttribPosition = GLES20.glGetAttribLocation(mProgram, "position");
		mAttribTextureCoordinate = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
		mUniformTexture = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
		mUniformHalfSize = GLES20.glGetUniformLocation(mProgram, "halfSize");
		mUniformSurfaceSize = GLES20.glGetUniformLocation(mProgram, "surfaceSize");
		mUniformScale = GLES20.glGetUniformLocation(mProgram, "scale");
		mUniformRotate = GLES20.glGetUniformLocation(mProgram, "rotate");
		mUniformTranslate = GLES20.glGetUniformLocation(mProgram, "translate");
		mUniformBlurStep = GLES20.glGetUniformLocation(mProgram, "blurStep");
	}

	public void blendRender(int textureId, int textureWidth, int textureHeight, int surfaceWidth, int surfaceHeight,
							float gaussAngle, float blurRadius, float rotate, float scale, float translateX, float translateY) {
		// Nothing is drawn before init, after a failed program load, or for an empty size. The
		// zero checks also keep the divisions below finite.
		if (mProgram == 0 || textureWidth <= 0 || textureHeight <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0) {
			return;
		}
		// The picture's size in pixels when fitted into the surface at its own ratio.
		float fit = Math.min((float) surfaceWidth / textureWidth, (float) surfaceHeight / textureHeight);
		// Example: a 1000x500 picture on a 1080x1920 surface gives fit 1.08 and a half size of
		// 540x270.
		float halfWidth = textureWidth * fit / 2f;
		float halfHeight = textureHeight * fit / 2f;
		// Nine taps spread over the blur length, in texture coordinates of the picture.
		double angle = Math.toRadians(gaussAngle);
		// Example: radius 80 at angle 0 with a fitted width of 1080 gives 10-pixel steps, about
		// 0.0093 in texture units. scale is not part of the step.
		float stepX = (float) (Math.cos(angle) * blurRadius / 8f / (2f * halfWidth));
		float stepY = (float) (Math.sin(angle) * blurRadius / 8f / (2f * halfHeight));

		// The caller binds the target frame buffer, and alpha blending mixes the picture over what
		// it already holds.
		GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glUseProgram(mProgram);
		GLES20.glVertexAttribPointer(mAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mAttribPosition);
		GLES20.glVertexAttribPointer(mAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mAttribTextureCoordinate);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(mUniformTexture, 0);
		GLES20.glUniform2f(mUniformHalfSize, halfWidth, halfHeight);
		GLES20.glUniform2f(mUniformSurfaceSize, surfaceWidth, surfaceHeight);
		GLES20.glUniform1f(mUniformScale, scale);
		GLES20.glUniform1f(mUniformRotate, (float) Math.toRadians(rotate));
		GLES20.glUniform2f(mUniformTranslate, translateX, translateY);
		GLES20.glUniform2f(mUniformBlurStep, stepX, stepY);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		// Reset so the next draw starts with no program or texture bound and blending off.
		GLES20.glDisableVertexAttribArray(mAttribPosition);
		GLES20.glDisableVertexAttribArray(mAttribTextureCoordinate);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glUseProgram(0);
		GLES20.glDisable(GLES20.GL_BLEND);
	}

	public void destroy() {
		if (mProgram != 0) {
			GLES20.glDeleteProgram(mProgram);
			mProgram = 0;
		}
	}
}
