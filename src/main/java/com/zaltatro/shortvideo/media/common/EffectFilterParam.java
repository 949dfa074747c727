/*
 * Keeps at most one effect parameter per filter type and pushes them all into a FilterGroup.
 * addParam stores each parameter under its own filter type. apply walks the stored parameters,
 * gives each the caller's effect context and effect API, then forces it into the group. getParam
 * looks one up by type and returns null when it is absent.
 */
package com.zaltatro.shortvideo.media.common;

import android.util.Log;

import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.FilterGroup;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class EffectFilterParam
{
    private final String TAG = EffectFilterParam.class.getSimpleName();

    /**
     * Keyed by filter type: adding a second parameter of the same type replaces the first, but the
     * entry keeps its first-insertion place in iteration order.
     */
    private LinkedHashMap<Integer, BaseParam> mParamList = new LinkedHashMap<>();

    public boolean addParam(BaseParam param)
    {
        if(null != mParamList && null != param)
        {
            mParamList.put(param.getFilterType(), param);
            Log.i(TAG, "addParam baseParam=" + param.getFilterType());
        }
        else
        {
            Log.e(TAG, "addParam error mParamList is null");
        }
        return false;
    }

    public void apply(FilterGroup filter, MediaEffectContext mediaEffectContext,
                      MediaEffectAPI mediaEffectAPI)
    {
        // The LinkedHashMap entry set yields parameters in the order their types were first added,
        // so the group receives updates in that order.
        Set<Map.Entry<Integer, BaseParam>> entrys = mParamList.entrySet();
        for(Map.Entry<Integer, BaseParam> entry : entrys)
        {
            BaseParam param = entry.getValue();
            if (null != param)
            {
                // The stored parameter objects themselves are changed here, not copies, so each
                // keeps the context and API from the latest apply call.
                param.mMediaEffectContext = mediaEffectContext;
                param.mMediaEffectAPI = mediaEffectAPI;
                filter.updateParamForce(param.getFilterType(), param);

            }
        }
    }

    public BaseParam getParam(int fiterType)
    {
        BaseParam param = null;
        // An empty map or a negative type skips the lookup, so the method returns null.
        if(null != mParamList && mParamList.size() > 0 && fiterType >= 0)
        {
            if(mParamList.containsKey(fiterType))
            {
                param = mParamList.get(fiterType);
            }
            else
            {
                Log.e(TAG, "getParam error filter not find filterType=" + fiterType);
            }
        }
        else
        {
            Log.e(TAG, "getParam error mParamList=" + mParamList + " mFilterList.size()=" + mParamList.size() + " filterType=" + fiterType);
        }

        Log.i(TAG, "getParam filterType=" + fiterType + " baseParam=" + (null == param ? "null" : param.toString()));
        return param;
    }
}
