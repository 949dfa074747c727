/*
 * Checks a TemplateParam as a picture template and returns false at the first rule that fails;
 * every failure after the type check logs the full dump.
 */
package com.zaltatro.shortvideo.media.effect.templateadapter;

import android.util.Log;

import com.zaltatro.common.utils.FileUtil;

public class TemplateParamCheck
{
	private static final String TAG = TemplateParamCheck.class.getSimpleName();
	
	public static boolean check(TemplateParam param)
	{
		Log.i(TAG, "check");
		if (param == null)
		{
			return false;
		}

		// A wrong type returns false without an error log, unlike the later rules.
		if (TemplateAdapterType.PICTURE_TEMPLATE != param.templateType)
		{
			return false;
		}

		if (param.materialPath == null || false == FileUtil.isExist(param.materialPath) || param.krcShieldEndTime < 0)
		{
			Log.e(TAG, "check failed param is " + param.ToString());
			return false;
		}

		if (param.coverBitmap == null || true == param.coverBitmap.isRecycled())
		{
			Log.e(TAG, "check failed param is " + param.ToString());
			return false;
		}

		// Example: audioSumDuration 10000, krcStartTime 2000 and krcDuringTime 9000 pass each
		// single bound but fail the sum test, since 11000 exceeds 10000.
		if (param.audioSumDuration <= 0 || param.showTime < 0 ||
			param.krcStartTime < 0 || param.krcStartTime >= param.audioSumDuration ||
			param.krcDuringTime <= 0 || param.krcDuringTime > param.audioSumDuration ||
			param.krcStartTime + param.krcDuringTime > param.audioSumDuration)
		{
			Log.e(TAG, "check failed param is " + param.ToString());
			return false;
		}

		if (param.outputWidth <= 0 || param.outputHeight <= 0)
		{
			Log.e(TAG, "check failed param is " + param.ToString());
			return false;
		}

		Log.i(TAG, "check success param is " + param.ToString());
		return true;
	}
}
