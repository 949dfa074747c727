/*
 * Renders one picture-template frame per call: the frame's timestamp and the template frame rate
 * pick a per-frame parameter node, and that node's layer index picks one image from the configured
 * path list. The image is scaled to the output surface by ResizeFilter, blurred by GaussFilter and
 * drawn as a full-surface background into this filter's own framebuffer. BlendFilter then draws
 * the unblurred image over it using the node's rotate, scale, translate and blur values. init must
 * run first, then updateParam with a valid PictureTemplateParam, which builds the surface-sized GL
 * objects; until both succeed, processData leaves its input untouched. The framebuffer texture
 * becomes the frame's output, and the layer index is reported through the optional callback.
 */
package com.zaltatro.shortvideo.media.effect.pictureTemplate;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.api.effect.PictureTemplateCallback;
import com.zaltatro.shortvideo.media.api.effect.PictureTemplateFrameParamNode;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.GaussFilter;
import com.zaltatro.shortvideo.media.effect.GaussParam;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.mediaeffect.TextureData;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * @ingroup EffectGroup
 * @brief 图片模板滤镜处理类，用于调用 OpenGL ES 接口实现图片模板特效处理，处理对象为 BaseParam 指向的数据：
 * 调用 BlendFilter 实现特效。
 * 调用 ResizeFilter 实现图片缩放。
 */
public class PictureTemplateFilter extends BaseFilter {
	// 输出的顶点着色器
	public static final String VERTEX_SHADER = "" + "attribute vec4 position;\n" + "attribute vec4 inputTextureCoordinate;\n" + "varying vec2 textureCoordinate;\n" + "void main()\n" + "{\n" + "    gl_Position = position;\n" + "    textureCoordinate = inputTextureCoordinate.xy;\n" + "}";

	// 输出的片段着色器
	public static final String FRAGMENT_SHADER = "" + "varying highp vec2 textureCoordinate;\n" + "uniform sampler2D inputImageTexture;\n" + "void main()\n" + "{\n" + "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" + "}";

	private final String TAG = PictureTemplateFilter.class.getSimpleName(); // TAG
	private int mGLProgId; // GL的着色器程序
	private int mGLAttribPosition; // GL属性，顶点
	private int mGLUniformTexture; // GL统一变量，纹理
	private int mGLAttribTextureCoordinate; // GL属性，纹理坐标
	/**
	 * One entry per image path, in the same order; an entry whose mTextureID is -1 has not been
	 * loaded yet, and processData loads it the first time it is used.
	 */
	private TextureInfo[] mTextureInfoArray = null; // 图片
	private int mSurfaceWidth = 0; // 输出目标OpenGL Surface的宽度
	private int mSurfaceHeight = 0; // 输出目标OpenGL Surface的高度

	/**
	 * Created in updateParam at the surface size and rebuilt whenever that size or the image list
	 * changes; its output texture is the source for the blurred background.
	 */
	private ResizeFilter mResizeFilter = null; // 用于实现视频帧纹理和图片纹理的缩放的GLFilter
	private BlendFilter mBlendFilter = null; // 用于实现视频帧和图片纹理的混合的GLFilter
	/**
	 * Also rebuilt in updateParam; processData runs it on the resized image to produce the
	 * background.
	 */
	private GaussFilter mGaussFilter = null; // 用于实现视频帧纹理的高斯模糊的GLFilter

	/**
	 * Reused for every GaussFilter rebuild; updateParam sets its blur radius to 1.0 before passing
	 * it on.
	 */
	private GaussParam mGaussParam = null; // 高斯滤镜处理参数

	/**
	 * @brief 构造方法，设置特效类型值，新建用于处理的成员参数PictureTemplateParam，新建图片模板特效处理的高斯处理成员参数
	 */
	public PictureTemplateFilter() {
		mFilterType = FilterCommon.FILTER_TYPE_PICTURE_TEMPLATE; // 图片模板
		mBaseParam = new PictureTemplateParam(); // 图片模板处理参数
		mGaussParam = new GaussParam(); // 高斯滤镜处理参数
	}

	/**
	 * @brief 将纹理渲染到当前帧缓存作为背景
	 * @param curTextureId 要渲染的纹理id
	 */
	private void backRender(int curTextureId) {
		// 设置GL的视口
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
		// Draws with the surface-sized viewport set just above, so the texture stretches over the
		// whole bound framebuffer; the caller must bind the target framebuffer before calling.
		GLES20.glUseProgram(mGLProgId); // 使用着色器程序

		GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.VERTEXCOORD_BUFFER); // 设置获取的顶点坐标数据
		GLES20.glEnableVertexAttribArray(mGLAttribPosition); // 启用顶点
		// Each attribute is read as two floats per vertex, and the four vertices are drawn below
		// as a triangle strip covering the quad.
		GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN); // 设置获取的纹理坐标数据
		GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate); // 启用纹理坐标
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0); // 激活纹理
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curTextureId); // 绑定当前输出纹理
		GLES20.glUniform1i(mGLUniformTexture, 0); // 设置纹理

		// 渲染矩形
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		// 释放资源
		GLES20.glDisableVertexAttribArray(mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * @brief 检查PictureTemplateParam对象参数是否合法
	 * @param param PictureTemplateParam对象参数
	 * @return true -- 参数合法，false -- 参数非法
	 */
	private boolean checkParam(PictureTemplateParam param) {
		// If any check here fails, updateParam clears mParamIsSet, and processData skips frames
		// until a valid parameter arrives.
		if (param.pictureTemplateFrameParamNodeList == null || param.pictureTemplateFrameParamNodeList.size() <= 0) {
			return false;
		}

		if (param.pictureTemplateImgFilePathList == null || param.pictureTemplateImgFilePathList.size() <= 0) {
			return false;
		}

		if (param.mSurfaceWidth <= 0 || param.mSurfaceHeight <= 0) {
			return false;
		}

		// A positive frame rate keeps the frame duration computed in processData finite and
		// positive.
		if (param.mFrameRate <= 0) {
			return false;
		}

		return true;
	}

	/**
	 * @brief 销毁vgl的着色器程序， 销毁ResizeFilter对象，删除帧缓存和帧缓存里的纹理，删除TextureInfo数组中的每一个TextureInfo索引，
	 * 销毁GaussFilter对象，销毁BlendFilter对象
	 */
	@Override
	public void destroy() {
		OpenGlUtils.checkGlError(TAG + " destroy begin");

		// 销毁vgl的着色器程序
		GLES20.glDeleteProgram(mGLProgId);

		// 销毁ResizeFilter对象,并置空
		if (mResizeFilter != null) {
			mResizeFilter.destroy();
			mResizeFilter = null;
		}

		// 删除帧缓存和帧缓存里的纹理
		if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
			// The framebuffer arrays are nulled and mFBOLen is zeroed, so a later updateParam sees
			// no framebuffer and creates a fresh one.
			OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
			mFBOLen = 0;
			mFramebuffers = null;
			mFramebufferTextures = null;
		}

		// 删除TextureInfo数组中的每一个TextureInfo索引
		if (mTextureInfoArray != null) {
			final int len = mTextureInfoArray.length;
			for (int i = 0; i < len; i++) {
				TextureInfo texInfo = mTextureInfoArray[i];
				if (texInfo != null && texInfo.mTextureID != -1) {
					OpenGlUtils.deleteTexture(texInfo.mTextureID);
				}
			}

			mTextureInfoArray = null;
		}

		// 销毁GaussFilter对象,并置空
		if (mGaussFilter != null) {
			mGaussFilter.destroy();
			mGaussFilter = null;
		}

		// 销毁BlendFilter对象,并置空
		if (mBlendFilter != null) {
			mBlendFilter.destroy();
			mBlendFilter = null;
		}

		// Clearing both flags makes processData return at once until init and updateParam run
		// again.
		mIsInit = false;
		mParamIsSet = false;
		mSurfaceWidth = 0;
		mSurfaceHeight = 0;

		OpenGlUtils.checkGlError(TAG + " destroy end");
	}

	/**
	 * @brief 深拷贝成员mBaseParam到另外一个新建的对象
	 */
	@Override
	public BaseParam getParam() {
		// Callers get a new object filled by copyValueFrom, not mBaseParam itself, so changing the
		// returned value does not affect rendering until it is passed back through updateParam.
		PictureTemplateParam param = new PictureTemplateParam();
		param.copyValueFrom((PictureTemplateParam) mBaseParam);
		return param;
	}

	/**
	 * @brief 滤镜初始化，首先检测参数合法性，其次设置纹理宽高大小，加载着色器程序，创建混合滤镜
	 * @param texWidth 纹理输入宽度
	 * @param texHeight 纹理输入高度
	 */
	@Override
	public void init(int texWidth, int texHeight, MediaEffectAPI mediaEffectAPI) {
		// On invalid arguments nothing is set and mIsInit stays false, so later updateParam and
		// processData calls return early.
		if (texWidth <= 0 || texHeight <= 0 || mediaEffectAPI == null) {
			return;
		}

		OpenGlUtils.checkGlError(TAG + " init begin");

		// 设置纹理宽高大小
		mTextureWidth = texWidth;
		mTextureHeight = texHeight;
		mMediaEffectAPI = mediaEffectAPI;

		// 加载顶点生成着色器，默认片段着色器
		mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		// The attribute and uniform names must match those declared in VERTEX_SHADER and
		// FRAGMENT_SHADER.
		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

		// 重置输入纹理数据
		mTextureDataInput[0].textureID = -1;
		mTextureDataInput[0].data = null;
		mTextureDataInput[1].textureID = -1;
		mTextureDataInput[1].data = null;

		// 新建混合filter用于图片处理
		mBlendFilter = new BlendFilter();
		// Unlike ResizeFilter and GaussFilter, the blend filter is created here with no size and
		// is not rebuilt when the surface size changes.
		mBlendFilter.init();

		mIsInit = true;

		OpenGlUtils.checkGlError(TAG + " init end");
	}

	/**
	 * @brief 滤镜处理MediaData的一帧数据，返回MediaData的纹理id值
	 * @param inData 将要处理的一帧MediaData数据
	 */
	@Override
	public void processData(MediaData inData) {
		// 检测参数合法性
		if (!mIsInit || inData == null) {
			// Calls made before init or with a null frame are logged; a frame that arrives before
			// a valid updateParam returns just below without logging.
			MediaEffectLog.e(TAG, "processData param is error mIsInit=" + mIsInit + " mParamIsSet=" + mParamIsSet);
			return;
		}
		if (!mParamIsSet) {
			return;
		}

		OpenGlUtils.checkGlError(TAG + " processData begin");

		PictureTemplateParam curPictureTemplateParam = (PictureTemplateParam) mBaseParam;

		// 根据时间戳计算当前帧序号，并限定在帧参数列表范围内
		int frameNo = (int) (inData.mTimestampMs / (1000.0f / curPictureTemplateParam.mFrameRate));
		int frameNoListSize = curPictureTemplateParam.pictureTemplateFrameParamNodeList.size();
		// At a frame rate of 25 one frame lasts 40 ms, so a timestamp of 1000 ms gives frame 25.
		// With a 10-node list that is clamped to 9, so the last node is held once the template
		// runs out, and a negative timestamp maps to node 0.
		if (frameNo < 0) {
			frameNo = 0;
		} else if (frameNo >= frameNoListSize) {
			frameNo = frameNoListSize - 1;
		}
		PictureTemplateFrameParamNode curFrameParamNode = curPictureTemplateParam.pictureTemplateFrameParamNodeList.get(frameNo);
		// The modulo keeps the index inside the loaded images even when a node names a layer past
		// the end: with three images, layer 7 picks entry 1. The same index selects the file path,
		// since both follow the path list order.
		int curLayerIndex = curFrameParamNode.layerIndex % mTextureInfoArray.length;
		TextureInfo curTextureInfo = mTextureInfoArray[curLayerIndex];

		// 如果当前位置的图片未被加载，则加载图片，得到纹理id
		if (-1 == curTextureInfo.mTextureID) {
			// loadTexture fills curTextureInfo, whose id and size are then used for both the
			// resize and the blend; the texture stays cached until updateParam or destroy deletes
			// it.
			OpenGlUtils.loadTexture(curPictureTemplateParam.pictureTemplateImgFilePathList.get(curLayerIndex), curTextureInfo);
		}

		// A scratch MediaData carries the resized texture through GaussFilter, which works on
		// MediaData; backRender then draws whatever texture id it holds after blurring.
		MediaData internalData = new MediaData();

		// 调用ResizeFilter进行缩放内部纹理处理，获取处理以后的纹理
		internalData.mTextureId = mResizeFilter.resizeRender(curTextureInfo.mTextureID, curTextureInfo.mTextureWidth, curTextureInfo.mTextureHeight);

		// 调用GaussFilter对获得的内部纹理进行高斯模糊处理
		mGaussFilter.processData(internalData);

		// 绑定mFramebuffers[0]对应的帧缓存
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);

		// 渲染背景
		backRender(internalData.mTextureId);

		// 调用BlendFilter的blendRender进行贴图（输出需要blend的纹理渲染到mFramebuffers[0]这块帧缓存对应的纹理）
		mBlendFilter.blendRender(curTextureInfo.mTextureID, curTextureInfo.mTextureWidth, curTextureInfo.mTextureHeight,
				mSurfaceWidth, mSurfaceHeight, curFrameParamNode.gaussAngleParam, curFrameParamNode.blurRadiusParam,
				curFrameParamNode.rotateParam, curFrameParamNode.scaleParam, curFrameParamNode.translateXParam,
				curFrameParamNode.translateYParam);

		// 取消绑定
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		// 绑定滤镜处理后的输出纹理，设置OUTPUT数据参数宽高,图片当前层的索引
		inData.mTextureId = mFramebufferTextures[0];
		// The incoming frame's texture id is not read; it is replaced by this filter's framebuffer
		// texture, which is sized to the surface rather than to the input texture.
		inData.mWidth = mSurfaceWidth;
		inData.mHeight = mSurfaceHeight;
		// When set, the callback receives the image index actually drawn after the modulo, not the
		// node's raw layer index.
		if (curPictureTemplateParam.mPictureTemplateCallback != null) {
			curPictureTemplateParam.mPictureTemplateCallback.setPictureIndex(curLayerIndex);
		}

		OpenGlUtils.checkGlError(TAG + " processData end");
	}

	/**
	 * @brief 设置本类对象的纹理宽高大小
	 * @param width 纹理宽度
	 * @param height 纹理高度
	 */
	@Override
	public void setTextureSize(int width, int height) {
		// Only records the size; the shader program and framebuffers are not rebuilt here, and
		// they follow the surface size set through updateParam.
		mTextureWidth = width;
		mTextureHeight = height;
	}

	/**
	 * @brief 根据传入的BaseParam的参数设置成员mBaseParam参数 ，初始化glsurface大小，surface的height和width大小分别初始化 ，
	 * 初始化图片模板特效处理的高斯处理成员参数，创建帧缓存数组和帧缓存里的图片数组
	 * @param param 传入的特效参数
	 */
	@Override
	public void updateParam(BaseParam param) {
		// An updateParam call before init is ignored entirely, without copying the parameter.
		if (param == null || !mIsInit) {
			return;
		}

		// 特效参数
		List<?> oldPathList = ((PictureTemplateParam) mBaseParam).pictureTemplateImgFilePathList;
		// A separate copy is taken before copyValueFrom, so the change test below compares against
		// the previous paths even if that call alters or reuses the same list object. When the old
		// list is null, equals returns false.
		oldPathList = oldPathList == null ? null : new ArrayList<Object>(oldPathList);
		((PictureTemplateParam) mBaseParam).copyValueFrom((PictureTemplateParam) param);

		// 检查参数是否合法
		if (!checkParam((PictureTemplateParam) mBaseParam)) {
			// At this point mBaseParam already holds the rejected values; the previous ones are
			// not restored.
			mParamIsSet = false;
			return;
		}

		// 初始化glsurface大小，surface的height和width大小分别初始化
		if (mSurfaceWidth != ((PictureTemplateParam) mBaseParam).mSurfaceWidth || mSurfaceHeight != ((PictureTemplateParam) mBaseParam).mSurfaceHeight
				|| !((PictureTemplateParam) mBaseParam).pictureTemplateImgFilePathList.equals(oldPathList)) {
			// GL resources are rebuilt only when the surface size or the image path list changes.
			// The new TextureInfo entries make each image load again the first time it is used.
			if (mTextureInfoArray != null) {
				// Old textures are deleted before the array is replaced, since the new entries no
				// longer refer to them.
				for (TextureInfo texInfo : mTextureInfoArray) {
					if (texInfo != null && texInfo.mTextureID != -1) {
						OpenGlUtils.deleteTexture(texInfo.mTextureID);
					}
				}
			}
			// The array length follows the path count, which checkParam requires to be at least
			// one, so the modulo in processData never divides by zero.
			mTextureInfoArray = new TextureInfo[((PictureTemplateParam) mBaseParam).pictureTemplateImgFilePathList.size()];
			for (int i = 0; i < mTextureInfoArray.length; i++) {
				mTextureInfoArray[i] = new TextureInfo();
			}

			// These fields start at 0 and checkParam requires at least 1, so the first valid call
			// always enters this branch and stores the size here.
			mSurfaceWidth = ((PictureTemplateParam) mBaseParam).mSurfaceWidth;
			mSurfaceHeight = ((PictureTemplateParam) mBaseParam).mSurfaceHeight;

			// ResizeFilter and GaussFilter are both initialised with the surface size, so both are
			// destroyed and recreated at the new size.
			if (mResizeFilter != null) {
				mResizeFilter.destroy();
			}
			mResizeFilter = new ResizeFilter();
			mResizeFilter.init(mSurfaceWidth, mSurfaceHeight);

			if (mGaussFilter != null) {
				mGaussFilter.destroy();
			}
			mGaussFilter = new GaussFilter();
			mGaussFilter.init(mSurfaceWidth, mSurfaceHeight, mMediaEffectAPI);
			// The background blur radius is fixed at 1.0; the per-node blur value goes only to
			// BlendFilter.
			mGaussParam.mBlurRadius = 1.0f;
			mGaussFilter.updateParam(mGaussParam);

			if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
				OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
				mFBOLen = 0;
				mFramebuffers = null;
				mFramebufferTextures = null;
			}
			// After the release above both arrays are null, so one framebuffer and its texture are
			// created at the surface size; processData renders into index 0.
			if (mFramebuffers == null && mFramebufferTextures == null) {
				// 创建一个帧缓存数组,及frameBuffer对应的纹理
				mFBOLen = 1;
				mFramebuffers = new int[1];
				mFramebufferTextures = new int[1];

				OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, 1);
			}
		}

		// When the surface size and path list are unchanged, cached textures and framebuffers are
		// kept, and only the newly copied values, such as the node list and frame rate, take
		// effect.
		mParamIsSet = true;
	}
}
