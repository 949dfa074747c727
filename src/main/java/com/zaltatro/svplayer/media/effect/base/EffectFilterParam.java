/*
 * Collects per-filter parameter objects keyed by their filter type and pushes them into a
 * FilterGroup. Callers register params with addParam and read them back with getParam. On each
 * apply, the current surface size and MediaEffectContext are written into every stored param
 * before it is handed to filterGroup.updateParam under its own type. The map holds references, so
 * apply changes the same BaseParam instances the callers hold. Each public method first checks
 * SwordSwitches.switches3; when it is non-null and SwordProxy reports the call as supported, the
 * method returns early.
 */
package com.zaltatro.svplayer.media.effect.base;

import android.util.Log;

import com.zaltatro.svplayer.media.effect.BaseParam;
import com.zaltatro.svplayer.media.effect.FilterGroup;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 传递给滤镜参数的管理类
 */
public class EffectFilterParam {
	private final String TAG = EffectFilterParam.class.getSimpleName();

	/**
	 * Insertion-ordered, so apply visits params in the order their types were first added. Adding
	 * a second param with the same type replaces the first but keeps its original position.
	 */
	private LinkedHashMap<Integer, BaseParam> mParamList = new LinkedHashMap<Integer, BaseParam>();// 传递个filter的参数列表

	/**
	 * 添加传递给滤镜的数据
	 * @param baseParam
	 */
	public boolean addParam(BaseParam baseParam) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(baseParam, this, 225910985096222L);
			if (proxyResult.isSupported)
				return (Boolean) proxyResult.result;
		}
		if (mParamList != null && baseParam != null) {
			mParamList.put(baseParam.getFilterType(), baseParam);
			
			Log.i(TAG, "addParam baseParam=" + baseParam.getFilterType());
		} else {
			Log.e(TAG, "addParam error mParamList is null");
		}
		// Both branches return false, so a false result does not tell whether the param was
		// stored; only the proxy path can return another value.
		return false;
	}
	
	/**
	 * 滤镜效果需要的参数传递给filter
	 * @param filterGroup
	 * @param surfaceWidth
	 * @param surfaceHeight
	 * @param mediaEffectContext
	 */
	public void apply(FilterGroup filterGroup, int surfaceWidth, int surfaceHeight, MediaEffectContext mediaEffectContext) {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxy4Arg(filterGroup, surfaceWidth, surfaceHeight, mediaEffectContext, this, 225919575031320L).isSupported)
			return;
		for (Map.Entry<Integer, BaseParam> entry : mParamList.entrySet()) {
			BaseParam baseParam = entry.getValue();
			if (baseParam != null) {
				baseParam.mSurfaceWidth = surfaceWidth;
				baseParam.mSurfaceHeight = surfaceHeight;
				baseParam.mMediaEffectContext = mediaEffectContext;
				filterGroup.updateParam(baseParam.getFilterType(), baseParam);
			}
		}
	}
	
	/**
	 * 清除列表数据
	 */
	public void clear() {
		if (SwordSwitches.switches3 != null && SwordProxy
				.proxy0Arg(this, 225906690128925L).isSupported)
			return ;
		mParamList.clear();
	}
	
	/**
	 * 根据filterType获取对应的参数
	 * @param filterType
	 * @return
	 */
	public BaseParam getParam(int filterType) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(filterType), this, 225915280063519L);
			if (proxyResult.isSupported)
				return (BaseParam) proxyResult.result;
		}
		BaseParam baseParam = null;
		// A negative filterType always yields null, even if a param was stored under it. For
		// example, getParam(-1) returns null, while getParam(2) returns whatever addParam last
		// stored for type 2.
		if (mParamList != null && mParamList.size() > 0 && filterType >= 0) {
			if (mParamList.containsKey(filterType)) {
				baseParam = mParamList.get(filterType);
			} else {
				Log.e(TAG, "getParam error filter not find filterType=" + filterType);
			}
		} else {
			Log.e(TAG, "getParam error mParamList=" + mParamList + " mFilterList.size()=" + mParamList.size() + " filterType=" + filterType);
		}
		
		Log.i(TAG, "getParam filterType=" + filterType + " baseParam=" + (baseParam == null ? "null" : baseParam.toString()));
		return baseParam;
	}
		
}
