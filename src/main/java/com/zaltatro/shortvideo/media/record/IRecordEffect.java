package com.zaltatro.shortvideo.media.record;

import com.zaltatro.shortvideo.media.beautyadapter.IBeautyAdapter;
import com.zaltatro.shortvideo.media.effect.base.IFaceDetect;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;

/**
 * Filter, face detection and template controls for recording.
 */
public interface IRecordEffect {

	/**
	 * 切换滤镜
	 * @param effectId       当前滤镜Id
	 * @param currentIntensity 应用到当前滤镜的滤镜强度
	 * @param targetId       将要被切换到的滤镜Id
	 * @param targetIntensity  应用到新切换滤镜的滤镜强度
	 * @param switchProgress 滤镜切换的进度
	 */
	void filterSwitch(String effectId, float currentIntensity, String targetId, float targetIntensity, float switchProgress);
	/**
	 * Applies a single filter selected by type, with strength step.
	 */
	void filterSetOnlyOne(String type, float step);

	/**
	 * 添加在GL线程执行的任务
	 *
	 * @param runnable 需要在GL线程执行的任务
	 */
	void setRunnableToGLThread(Runnable runnable);

	/**
	 * 设置人脸检测
	 * @param faceDetect  人脸检测接口
	 */
	void setFaceDetector(IFaceDetect faceDetect);

	/**
	 * 设置IBeautyAdaptor
	 */
	void setIBeautyAdaptor(IBeautyAdapter adapter);

	/**
	 * 获取ITemplateAdapter实例
	 * @return 返回ITemplateAdapter的接口
	 */
	ITemplateAdapter getITemplateAdapter();

	/**
	 * 开启或关闭人脸检测
	 * @param faceEnable: true,开始人脸检测，false,关闭人脸检测
	 */
	void enableFaceDetector(boolean faceEnable);

	/**
	 * 开启或关闭模板特效功能
	 * @param templateEnable: true,开启，false,关闭
	 */
	void enableViewTemplateEffect(boolean templateEnable);
}
