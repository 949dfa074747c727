/*
 * Stores effect filter parameters keyed by their filter type and passes them to a filter group.
 * Adding a parameter replaces any earlier one of the same type. apply stamps the current texture
 * size, surface size, effect context and EGL context onto every stored parameter. It then calls
 * the group's updateParam for each one, in the order the parameters were first added. Lookups
 * return a parameter by type, or the first DynamicLyricParam stored.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.param;

import android.opengl.EGLContext;
import android.util.Log;

import com.zaltatro.shortvideo.media.effectfilter.filter.MediaEffectContext;
import com.zaltatro.shortvideo.media.effectfilter.filter.TranscodingFilterGroup;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class EffectFilterParam {
    private final String TAG = EffectFilterParam.class.getSimpleName();
    /**
     * Keyed by each parameter's getFilterType(), so it holds at most one parameter per type;
     * LinkedHashMap iteration follows first-insertion order.
     */
    private LinkedHashMap<Integer, BaseParam> mParamList = null;

    public EffectFilterParam() {
        mParamList = new LinkedHashMap<>();
    }

    public boolean addParam(BaseParam baseParam) {
        if (mParamList != null && baseParam != null) {
            // Re-adding a type replaces the value but keeps that type's original position in
            // iteration order.
            mParamList.put(baseParam.getFilterType(), baseParam);
            Log.i(TAG, "addParam baseParam=" + baseParam.getFilterType());
        } else {
            Log.e(TAG, "addParam error mParamList is null");
        }
        return false;
    }

    public void apply(TranscodingFilterGroup transcodingFilterGroup,
                      int textureWidth, int textureHeight,
                      int surfaceWidth, int surfaceHeight,
                      MediaEffectContext mediaEffectContext,
                      EGLContext eglContext) {
        Iterator iterator =  mParamList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry item = (Map.Entry) iterator.next();
            if (item == null) {
                continue;
            }
            BaseParam param = (BaseParam) item.getValue();
            if (param == null) {
                continue;
            }
            // Writes into the stored objects themselves, so the instances getParam returns later
            // carry the sizes and contexts from the latest apply.
            param.mTextureWidth = textureWidth;
            param.mTextureHeight = textureHeight;
            param.mSurfaceWidth = surfaceWidth;
            param.mSurfaceHeight = surfaceHeight;
            param.mMediaEffectContext = mediaEffectContext;
            param.mEglContext = eglContext;
            transcodingFilterGroup.updateParam(param.getFilterType(), param);
        }
    }

    /**
     * Scans in insertion order and returns the first DynamicLyricParam, or null when none is
     * stored.
     */
    public DynamicLyricParam getDynamicLyricParam() {
        Iterator iterator =  mParamList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry item = (Map.Entry) iterator.next();
            if (item == null) {
                continue;
            }
            BaseParam param = (BaseParam) item.getValue();
            if (param instanceof DynamicLyricParam) {
                return (DynamicLyricParam) param;
            }
        }
        return null;
    }

    public BaseParam getParam(int filterType) {
        BaseParam baseParam = null;
        // An empty map or a negative type yields null rather than a lookup.
        if (mParamList == null || mParamList.size() <= 0 || filterType < 0) {
            Log.e(TAG, "getParam error mParamList=" + mParamList + " mFilterList.size()=" + mParamList.size() + " filterType=" + filterType);
        } else if (mParamList.containsKey(filterType)) {
            baseParam = mParamList.get(filterType);
        } else {
            Log.e(TAG, "getParam error filter not find filterType=" + filterType);
        }
        Log.i(TAG, "getParam filterType=" + filterType + " baseParam=" + (null == baseParam ? "null" : baseParam.toString()));
        return baseParam;
    }
}
