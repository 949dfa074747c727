/*
 * Owns one GL program and one framebuffer object, shared by the copy helpers that draw one texture
 * into another. init compiles VERTEX_SHADER and FRAGMENT_SHADER, caches their attribute and
 * uniform locations, and creates the framebuffer. Every copy method then attaches the destination
 * texture to that framebuffer and draws a four-vertex triangle strip that samples the source on
 * unit 0. It also sets blendMode to choose a plain copy, mask scaling or color blending. destroy
 * deletes the program and the framebuffer. All calls need a current GL context, and init must run
 * before any copy.
 */
package com.zaltatro.svplayer.media.effect.base;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.Buffer;

/**
 * 封装surface需要的上下文信息，以传递给每个滤镜使用
 */
public class MediaEffectContext {
	private final String TAG = MediaEffectContext.class.getSimpleName();
	
	/**
	 * 通用的顶点着色器，未经过处理，只是将顶点坐标和纹理坐标传给片元着色器
	 */
	public static final String VERTEX_SHADER = "" + "attribute vec4 position;\n"
			+ "attribute vec4 inputTextureCoordinate;\n" + "varying vec2 textureCoordinate;\n" + "void main()\n" + "{\n"
			+ "    gl_Position = position;\n" + "    textureCoordinate = inputTextureCoordinate.xy;\n" + "}";

	// blendMode: 1 只显示遮罩的视频部分，其余部分都是透明
	// blendMode: 2 把blend颜色往视频颜色上面叠加
	public static final String FRAGMENT_SHADER = "" +
			"precision mediump float; \n" + 
			"varying highp vec2 textureCoordinate;\n" + 
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D maskTexture;\n" +
			"uniform int blendMode;\n" +
			"uniform vec4 blendRgba;\n" +
			"void main()\n" + "{\n" + 
			 "     vec4 color = texture2D(inputImageTexture, textureCoordinate); \n" + 
			 "     vec4 mask = texture2D(maskTexture, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y)); \n" + 
			 "     if (1 == blendMode) { \n" + 
			 "          gl_FragColor = vec4(color.rgb * mask.r, color.a); \n" + 
			 "          //gl_FragColor = vec4(mask.rgb, 1.0); \n" + 
			 "     } else if (2 == blendMode) {\n" + 
			 "          gl_FragColor = vec4(color.rgb * (1.0 - blendRgba.a) + blendRgba.rgb * blendRgba.a, color.a); \n" + 
			 "     } else {\n" + 
			 "          gl_FragColor = vec4(color.rgb, color.a); \n" + 
			 "     } \n" +
			 "}";

	// 如果返回为负数则表示无效
	private int mGLProgId; // 通用的渲染器需要处理的数据，不同的渲染器这些ID也就发生了变化
	/**
	 * These locations are looked up in init from mGLProgId and stay 0, the Java default, until
	 * init runs. glGetAttribLocation and glGetUniformLocation return -1 for a name the program
	 * does not expose.
	 */
	private int mGLAttribPosition;
	private int mGLUniformTexture;
	private int mGLUniformMaskTexture;
	private int mGLUniformBlendMode;
	private int mGLUniformRgba;
	private int mGLAttribTextureCoordinate;

	// 一般情况下不需要刻意把mFrameBuffer = null
	// 这样的话，这个变量会一直被使用，只有在需要的时候才会创建和释放直接使用就行
	private int[] mFrameBuffer = new int[1];

	/**
	 * 将源纹理简单复制一份到目标纹理
	 * 
	 * @param srcTextureId
	 *            源纹理ID
	 * @param dstTextureId
	 *            目标纹理ID
	 * @param viewPositionX
	 *            原点X坐标
	 * @param viewPositionY
	 *            原点Y坐标
	 * @param viewWidth
	 *            宽度
	 * @param viewHeight
	 *            高度
	 * @param positionBuffer
	 *            顶点坐标
	 */
	public void copyTexture(int srcTextureId, int dstTextureId, int viewPositionX, int viewPositionY, int viewWidth,
			int viewHeight, Buffer positionBuffer) {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxy7Arg(Integer.valueOf(srcTextureId), Integer.valueOf(dstTextureId), Integer.valueOf(viewPositionX), Integer.valueOf(viewPositionY), Integer.valueOf(viewWidth), Integer.valueOf(viewHeight), positionBuffer, this, 225932459933211L).isSupported)
			return ;
		// Attaching dstTextureId on every call lets one framebuffer serve every destination; draws
		// land in whichever texture was attached last.
		OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], dstTextureId);
		// 将源纹理的数据拷贝一份到目标纹理去
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
		// Only the viewWidth x viewHeight rectangle starting at (viewPositionX, viewPositionY) in
		// the destination is drawn; pixels outside it keep their previous contents.
		GLES20.glViewport(viewPositionX, viewPositionY, viewWidth, viewHeight);
		GLES20.glUseProgram(mGLProgId);

		// Two floats per vertex feed a vec4 attribute, so GL fills z with 0 and w with 1.
		// positionBuffer needs at least four vertices (eight floats) for the draw below.
		GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
		GLES20.glEnableVertexAttribArray(mGLAttribPosition);

		GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
				OpenGlUtils.TEXTURECOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureId);
		GLES20.glUniform1i(mGLUniformTexture, 0);

		// blendMode is program state that persists between calls, so it is reset to 0 here.
		// Otherwise a mode 1 or 2 left by an earlier mask or blend copy would apply to this plain
		// copy.
		GLES20.glUniform1i(mGLUniformBlendMode, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
		// Restores the default framebuffer and unbinds the 2D texture on the active unit, unit 0
		// here, so later drawing is not redirected into dstTextureId.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}
	
	/**
	 * Same plain copy as the overload above, but the caller supplies the texture coordinates,
	 * which decide what part and orientation of the source is sampled; both buffers need four
	 * two-float vertices.
	 */
	public void copyTexture(int srcTextureId, int dstTextureId, int viewPositionX, int viewPositionY, int viewWidth,
			int viewHeight, Buffer mTextureCoordinateBuffer, Buffer mPositionBuffer) {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxyALotArgs(new Object[]{Integer.valueOf(srcTextureId), Integer.valueOf(dstTextureId), Integer.valueOf(viewPositionX), Integer.valueOf(viewPositionY), Integer.valueOf(viewWidth), Integer.valueOf(viewHeight), mTextureCoordinateBuffer, mPositionBuffer}, this, 225945344835102L).isSupported)
			return ;
		OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], dstTextureId);
		// 将源纹理的数据拷贝一份到目标纹理去
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
		GLES20.glViewport(viewPositionX, viewPositionY, viewWidth, viewHeight);
		GLES20.glUseProgram(mGLProgId);

		GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mPositionBuffer);
		GLES20.glEnableVertexAttribArray(mGLAttribPosition);

		GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureCoordinateBuffer);
		GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureId);
		GLES20.glUniform1i(mGLUniformTexture, 0);

		GLES20.glUniform1i(mGLUniformBlendMode, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}
	
	/**
	 * Does a plain copy, or a color blend when blendRgba is given. The blend moves each source
	 * pixel toward blendRgba's rgb in proportion to its alpha and keeps the source alpha.
	 */
	public void copyTexture(int srcTextureId, int dstTextureId, int viewPositionX, int viewPositionY, int viewWidth,
			int viewHeight, Buffer positionBuffer, float[] blendRgba) {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxyALotArgs(new Object[]{Integer.valueOf(srcTextureId), Integer.valueOf(dstTextureId), Integer.valueOf(viewPositionX), Integer.valueOf(viewPositionY), Integer.valueOf(viewWidth), Integer.valueOf(viewHeight), positionBuffer, blendRgba}, this, 225949639802399L).isSupported)
			return ;
		OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], dstTextureId);
		// 将源纹理的数据拷贝一份到目标纹理去
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
		GLES20.glViewport(viewPositionX, viewPositionY, viewWidth, viewHeight);
		GLES20.glUseProgram(mGLProgId);

		GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
		GLES20.glEnableVertexAttribArray(mGLAttribPosition);

		GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
				OpenGlUtils.TEXTURECOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureId);
		GLES20.glUniform1i(mGLUniformTexture, 0);

		// Only a four-element array (r, g, b, a) enables mode 2; null or any other length falls
		// back to mode 0. For example, source red 0.8 with blendRgba red 0 and alpha 0.25 gives
		// 0.8 * 0.75 + 0 * 0.25 = 0.6.
		if ((null != blendRgba) && (4 == blendRgba.length)) {
			GLES20.glUniform1i(mGLUniformBlendMode, 2);
			GLES20.glUniform4fv(mGLUniformRgba, 1, blendRgba, 0);
		} else {
			GLES20.glUniform1i(mGLUniformBlendMode, 0);
		}
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * 清除数据后将源纹理的数据拷贝到目标纹理去
	 * 
	 * @param srcOESTextureId
	 *            源纹理ID
	 * @param dstTextureId
	 *            目标纹理ID
	 * @param viewWidth
	 *            宽度
	 * @param viewHeight
	 *            高度
	 * @param positionBuffer
	 *            顶点坐标
	 */
	public void copyTexture2Clear(int srcOESTextureId, int dstTextureId, int viewPositionX, int viewPositionY,
			int viewWidth, int viewHeight, Buffer positionBuffer) {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxy7Arg(Integer.valueOf(srcOESTextureId), Integer.valueOf(dstTextureId), Integer.valueOf(viewPositionX), Integer.valueOf(viewPositionY), Integer.valueOf(viewWidth), Integer.valueOf(viewHeight), positionBuffer, this, 225941049867805L).isSupported)
			return ;
		OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], dstTextureId);
		// 将源纹理的数据拷贝一份到目标纹理去
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
		GLES20.glViewport(viewPositionX, viewPositionY, viewWidth, viewHeight);
		// Clears before drawing so that areas the quad does not cover end up opaque black. glClear
		// ignores the viewport, so the whole attached texture is cleared unless a scissor test is
		// enabled.
		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glUseProgram(mGLProgId);

		GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
		GLES20.glEnableVertexAttribArray(mGLAttribPosition);

		GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
				OpenGlUtils.TEXTURECOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The source is bound on the GL_TEXTURE_2D target, which is the target the sampler2D in
		// FRAGMENT_SHADER reads.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcOESTextureId);
		GLES20.glUniform1i(mGLUniformTexture, 0);

		GLES20.glUniform1i(mGLUniformBlendMode, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * 将源纹理拷贝到目标纹理，颜色按maskTexture的r通道值缩放
	 * 
	 * @param srcOESTextureId
	 *            源纹理ID
	 * @param maskTextureId
	 *            蒙板纹理ID
	 * @param dstTextureId
	 *            目标纹理ID
	 * @param viewPositionX
	 *            原点X坐标
	 * @param viewPositionY
	 *            原点Y坐标
	 * @param viewWidth
	 *            宽度
	 * @param viewHeight
	 *            高度
	 * @param positionBuffer
	 *            顶点坐标
	 */
	public void copyTexture2MaskBlend(int srcOESTextureId, int maskTextureId, int dstTextureId, int viewPositionX,
			int viewPositionY, int viewWidth, int viewHeight, Buffer positionBuffer) {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxyALotArgs(new Object[]{Integer.valueOf(srcOESTextureId), Integer.valueOf(maskTextureId), Integer.valueOf(dstTextureId), Integer.valueOf(viewPositionX), Integer.valueOf(viewPositionY), Integer.valueOf(viewWidth), Integer.valueOf(viewHeight), positionBuffer}, this, 225936754900508L).isSupported)
			return ;
		OpenGlUtils.framebufferBindTexture(mFrameBuffer[0], dstTextureId);
		// 将源纹理的数据拷贝一份到目标纹理去
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
		GLES20.glViewport(viewPositionX, viewPositionY, viewWidth, viewHeight);
		GLES20.glUseProgram(mGLProgId);

		GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
		GLES20.glEnableVertexAttribArray(mGLAttribPosition);

		GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
				OpenGlUtils.TEXTURECOORD_BUFFER);
		GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcOESTextureId);
		GLES20.glUniform1i(mGLUniformTexture, 0);

		// The mask goes on unit 1 so unit 0 keeps the source; the shader reads the mask with y
		// flipped, as 1.0 minus the texture y.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
		GLES20.glUniform1i(mGLUniformMaskTexture, 1);
		
		// Mode 1 multiplies the source rgb by the mask's red channel and keeps the source alpha.
		// For example, source (0.8, 0.6, 0.4, 1.0) under mask red 0.5 becomes (0.4, 0.3, 0.2,
		// 1.0), and mask red 0 gives black with unchanged alpha.
		GLES20.glUniform1i(mGLUniformBlendMode, 1);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		// TEXTURE1 is still the active unit, so only the mask is unbound here. Unit 0 keeps the
		// source bound, and TEXTURE1 stays active for whatever GL call comes next.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * 释放滤镜资源
	 */
	public void destroy() {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxy0Arg(this, 225928164965914L).isSupported)
			return ;
		// The fields keep the deleted names afterwards, so copying again needs a fresh init; pair
		// each init with one destroy.
		GLES20.glDeleteProgram(mGLProgId);

		OpenGlUtils.releaseFrameBuffer(mFrameBuffer, 1);
	}

	/**
	 * 初始化滤镜资源
	 */
	public void init() {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxy0Arg(this, 225923869998617L).isSupported)
			return ;
		// loadProgram builds the program from the two shaders above; it must come first because
		// the lookups that follow depend on its id.
		mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
		mGLUniformMaskTexture = GLES20.glGetUniformLocation(mGLProgId, "maskTexture");
		mGLUniformBlendMode = GLES20.glGetUniformLocation(mGLProgId, "blendMode");
		mGLUniformRgba = GLES20.glGetUniformLocation(mGLProgId, "blendRgba");

		// One framebuffer is created here and reused by every copy call until destroy releases it.
		OpenGlUtils.createFrameBuffer(mFrameBuffer, 1);
	}

}
