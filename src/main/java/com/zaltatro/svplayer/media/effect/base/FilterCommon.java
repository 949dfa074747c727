/*
 * Integer codes naming filter types, from -1 for no filter up to 6. Negative codes cannot be
 * fetched through EffectFilterParam.getParam, which rejects any filterType below 0.
 */
package com.zaltatro.svplayer.media.effect.base;

public class FilterCommon {

	/*
	 * 滤镜的类型
	 */
	public static final int FILTER_TYPE_NO = -1; // 不用任何滤镜
	public static final int FILTER_TYPE_PICTURE = 0; // 显示图片用到的滤镜
	public static final int FILTER_TYPE_OESTEXTURE_TRANSFORM = 1; // 显示摄像头数据用到的滤镜
	public static final int FILTER_TYPE_SCREEN = 2; // 渲染滤镜
	public static final int FILTER_TYPE_SPHERE = 3; // 全屏效果用到的滤镜
	public static final int FILTER_TYPE_MASK = 4; // 显示图片掩膜用到的滤镜
	public static final int FILTER_TYPE_ALPHA_VIDEO = 5; // ALPHA 视频滤镜
	public static final int FILTER_TYPE_STATIC_ALPHA_VIDEO = 6; // ALPHA 视频显示在静态窗口的滤镜
	
}
