/*
 * Draws one texture into its own output-sized framebuffer so that it fills the whole output while
 * keeping its aspect ratio, with any overflow clipped at the edges. init builds the shader program
 * and framebuffer. resizeRender saves the currently bound framebuffer, renders, rebinds the saved
 * one and returns the framebuffer texture, which the next call overwrites. destroy releases the
 * program and framebuffer.
 */
package com.zaltatro.shortvideo.media.effect.pictureTemplate;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * @ingroup EffectGroup
 * @brief 缩放滤镜处理类，用于调用 OpenGL ES 接口把传入的图片缩放到指定大小，返回帧缓存对应的纹理。
 */
public class ResizeFilter {
	// 输出的顶点着色器
	public static final String VERTEX_SHADER = "" + "attribute vec4 position;\n" + "attribute vec4 inputTextureCoordinate;\n" + "varying vec2 textureCoordinate;\n" + "void main()\n" + "{\n" + "    gl_Position = position;\n" + "    textureCoordinate = inputTextureCoordinate.xy;\n" + "}";

	// 输出的片段着色器
	public static final String FRAGMENT_SHADER = "" + "varying highp vec2 textureCoordinate;\n" + "uniform sampler2D inputImageTexture;\n" + "void main()\n" + "{\n" + "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" + "}";

	private final String TAG = ResizeFilter.class.getSimpleName(); // TAG
	private int mGLProgId; // GL的着色器程序
	private int mGLAttribPosition; // GL属性，顶点
	private int mGLUniformTexture; // GL统一变量，纹理
	private int mGLAttribTextureCoordinate; // GL属性，纹理坐标
	/**
	 * One framebuffer and its texture, created in init at the output size; resizeRender returns
	 * this texture's id.
	 */
	private int[] mFrameBuffer = new int[1]; // 帧缓存数组
	private int[] mFrameBufferTexture = new int[1]; // 帧缓存对应的纹理数组
	private int mOutputWidth = 0;//缩放图片最终的宽度
	private int mOutputHeight = 0;//缩放图片最终的高度
	/**
	 * Per-instance buffer that is rewritten with new corner coordinates on every resizeRender,
	 * because the scale depends on each input's size.
	 */
	private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
	/**
	 * Holds the framebuffer binding saved by storeOldFBO so that recoverOldFBO can restore it;
	 * destroy sets it to null, so resizeRender cannot run after destroy.
	 */
	protected IntBuffer mOldFramebuffer = IntBuffer.allocate(1);

	/**
	 * @brief 图片缩放滤镜处理类的析构方法，销毁vgl的着色器程序，删除帧缓存和帧缓存里的纹理，清空用于存储帧缓存的IntBuffer对象
	 */
	public void destroy() {
		// 销毁vgl的着色器程序
		GLES20.glDeleteProgram(mGLProgId);

		// 删除帧缓存和帧缓存里的纹理
		OpenGlUtils.releaseFrameBuffer(1, mFrameBuffer, mFrameBufferTexture);

		if (mOldFramebuffer != null) {
			mOldFramebuffer.clear();
			mOldFramebuffer = null;
		}
	}

	/**
	 * @brief 设置组件的宽,高，并加载顶点生成着色器，默认片段着色器，并设置顶点属性，并新建一个帧缓存存储对象
	 * 纹理对象
	 * @param outputWidth 宽度
	 * @param outputHeight 高度
	 */
	public void init(int outputWidth, int outputHeight) {
		// Non-positive sizes leave the program and framebuffer uncreated and keep the previous
		// output size.
		if (outputWidth <= 0 || outputHeight <= 0) {
			return;
		}

		mOutputWidth = outputWidth;
		mOutputHeight = outputHeight;

		// 加载顶点生成着色器，默认片段着色器
		mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

		// 创建帧缓存
		OpenGlUtils.createFrameBuffer(outputWidth, outputHeight, mFrameBuffer, mFrameBufferTexture, 1);

		MediaEffectLog.i(TAG, "init outputWidth=" + outputWidth + " outputHeight=" + outputHeight);
	}

	/**
	 * @brief 恢复旧的帧缓存
	 */
	protected void recoverOldFBO() {
		// Rebinds the value stored by the last storeOldFBO; before any store, the buffer holds 0.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOldFramebuffer.get(0));
	}

	/**
	 * @brief 渲染缩放后的前纹理到帧缓存纹理
	 * @param beforTextureId 缩放前的纹理
	 * @param beforTextureWidth 缩放前的宽度
	 * @param beforTextureHeight 缩放前的高度
	 * @return 返回帧缓存纹理
	 */
	public int resizeRender(int beforTextureId, int beforTextureWidth, int beforTextureHeight) {
		// 在绑定当前FBO前，将绑定前先保存旧的FBO
		storeOldFBO();

		// 绑定mFrameBuffer对应的帧缓存,设置清屏颜色和透明度
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
		// The viewport matches the framebuffer size, so the quad maps onto the whole output
		// texture.
		GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
		// Clearing to opaque black removes the previous call's image before drawing.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		GLES20.glUseProgram(mGLProgId); // 使用着色器程序

		// 保持输入图片宽高比，按比例放大顶点坐标使图片铺满输出区域
		float newVertexCoordX = 1.0f;
		float newVertexCoordY = 1.0f;
		float outputRatio = 1.0f * mOutputWidth / mOutputHeight;
		float inputRatio = 1.0f * beforTextureWidth / beforTextureHeight;
		// The quad is enlarged along one axis until the image covers the output. For a 1280x720
		// output (ratio 1.78) and a 1000x1000 image, the output is wider, so Y becomes
		// 1280/1000*1000/720 = 1.78 and the parts above and below the output are clipped.
		if (outputRatio > inputRatio) {
			newVertexCoordY = mOutputWidth / (float) beforTextureWidth * beforTextureHeight / mOutputHeight;

		} else {
			// For a 720x1280 output (ratio 0.56) and the same image, X becomes 1000/720*1280/1000
			// = 1.78, so the sides are clipped and the full height is kept. Equal ratios give 1,
			// and the image then fits exactly.
			newVertexCoordX = (float) beforTextureWidth / mOutputWidth * mOutputHeight / beforTextureHeight;
		}

        // Corners are listed in triangle-strip order: bottom-left, bottom-right, top-left,
        // top-right.
        final float CUBE[] = {//顶点坐标
                -newVertexCoordX, -newVertexCoordY,
                newVertexCoordX, -newVertexCoordY,
                -newVertexCoordX, newVertexCoordY,
                newVertexCoordX, newVertexCoordY,
        };

		OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, CUBE);

		GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
		//顶点属性数组
		GLES20.glEnableVertexAttribArray(mGLAttribPosition);//启用顶点
		GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);//纹理坐标
		GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);//纹理坐标数据
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);//激活纹理
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, beforTextureId);//绑定纹理
		GLES20.glUniform1i(mGLUniformTexture, 0);//设置纹理

		// 渲染矩形
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		// 释放资源
		GLES20.glDisableVertexAttribArray(mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

		// 取消绑定
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		// 恢复旧的FBO
		recoverOldFBO();

		// The returned id always refers to the same texture, so the caller must use the result
		// before the next call overwrites it.
		return mFrameBufferTexture[0];//返回帧缓存纹理
	}

	/**
	 * @brief 存放旧的FBO
	 */
	protected void storeOldFBO() {
		// Reads the current GL_FRAMEBUFFER_BINDING into mOldFramebuffer, so a caller that had its
		// own framebuffer bound gets it back after resizeRender unbinds.
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, mOldFramebuffer);
	}
}
