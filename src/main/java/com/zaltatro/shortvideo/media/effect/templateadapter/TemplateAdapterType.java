/*
 * Holds integer codes shared by the adapter and its callers: timestamp models copied into filters,
 * the three template kinds that reInit and the per-type listener setters switch on, fixed output
 * sizes, and picture and video template kinds with their sub-types.
 */
package com.zaltatro.shortvideo.media.effect.templateadapter;

public class TemplateAdapterType
{
	public static final int TIMESTAMP_MODEL_SET = 0;
	public static final int TIMESTAMP_MODEL_EXTRA_AUDIO = 1;
	public static final int TIMESTAMP_MODEL_VIDEO = 2;

	/**
	 * These values also match TemplateParam.templateType 1 to 3, which SetTemplateParam sends to
	 * the effect template.
	 */
	public static final int AE_TEMPLATE = 1;
	public static final int CIRCLE_TEMPLATE = 2;
	public static final int EFFECT_TEMPLATE = 3;

	/**
	 * TemplateAdapter passes this size to reInit for AE and circle templates.
	 */
	public static final int K_OUTPUT_WIDTH = 720;
	public static final int K_OUTPUT_HEIGHT = 960;

	public static final int SHARE_OUTPUT_WIDTH = 720;
	public static final int SHARE_OUTPUT_HEIGHT = 1060;

	/**
	 * TemplateParamCheck accepts only PICTURE_TEMPLATE, whose value 2 equals CIRCLE_TEMPLATE.
	 */
	public static final int PICTURE_TEMPLATE = 2;
	public static final int VIDEO_TEMPLATE = 1;
	public static final int PICTURE_TEMPLATE_TYPE_NO = 0;
	public static final int PICTURE_TEMPLATE_TYPE_CD = 1;
	public static final int PICTURE_TEMPLATE_TYPE_XUANJIAO_CD = 2;
	public static final int PICTURE_TEMPLATE_TYPE_MEMO = 3;
	public static final int PICTURE_TEMPLATE_TYPE_LIGHT = 4;
	public static final int PICTURE_TEMPLATE_TYPE_PHOTO = 5;
	public static final int PICTURE_TEMPLATE_TYPE_POSTER = 6;
	public static final int PICTURE_TEMPLATE_TYPE_FRIEND = 7;
	public static final int VIDEO_TEMPLATE_TYPE_BROKEN = 8;
	public static final int VIDEO_TEMPLATE_TYPE_ADBOARD = 9;
	public static final int VIDEO_TEMPLATE_TYPE_BASE = 10;
}
