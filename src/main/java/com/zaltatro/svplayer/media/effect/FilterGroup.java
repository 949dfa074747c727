/*
 * Keeps the filters of an effect chain in a LinkedHashMap keyed by filter type, so each type holds
 * at most one entry and iteration follows first insertion. An entry may be a null placeholder
 * added by type alone; updateParam later fills it with the filter that the given BaseParam
 * supplies, initialising it on the way. The add, init and delete methods run GL error checks
 * before and after their work, while updateParam, getParam and the lookups skip them. init,
 * destroy and processData do nothing here beyond the proxy check, and processData returns false.
 */
package com.zaltatro.svplayer.media.effect;

import android.util.Log;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.media.common.MediaData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedHashMap;

public class FilterGroup {
    protected final String TAG = FilterGroup.class.getSimpleName();

    /**
     * Values are null for types registered with addFilter(int); putting an existing key again
     * replaces its value but keeps its place in the iteration order.
     */
    protected LinkedHashMap<Integer, BaseFilter> mFilterList = null;

    public FilterGroup() {
        mFilterList = new LinkedHashMap<Integer, BaseFilter>();
        Log.i(TAG, "FilterGroup()");

    }

    public void init(boolean canGetTimestamp) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canGetTimestamp, this, 225610337381400L).isSupported) {
            return;
        }

    }

    //增加滤镜(不会立刻初始化)
    public boolean addFilter(int filterType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filterType, this, 225644697120280L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        // A filter already stored under this type is replaced by null here without destroy(); the
        // method returns true on every path that reaches this point.
        mFilterList.put(filterType, null);

        return true;
    }

    //增加滤镜，立刻初始化
    public boolean addFilter(BaseFilter baseFilter) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(baseFilter, this, 225636107185182L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        OpenGlUtils.checkGlError(TAG + " addFilter begin");
        if (null != mFilterList) {
            if (!baseFilter.getIsInit()) {//禁止重复初始化
                baseFilter.init();
            }
            // The key comes from the filter itself, so an existing entry of that type is replaced,
            // and the replaced filter is not destroyed here.
            mFilterList.put(baseFilter.getFilterType(), baseFilter);
            Log.i(TAG, "addFilter baseFilter=" + baseFilter.getFilterType());
        } else {
            Log.e(TAG, "addFilter error mFilterList is null");
        }

        OpenGlUtils.checkGlError(TAG + " addFilter end");

        // The result is false on each path here, whether or not the filter was stored.
        return false;
    }

    //增加滤镜，但是不初始化
    public boolean addFilterWithNoInit(BaseFilter baseFilter) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(baseFilter, this, 225640402152479L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        OpenGlUtils.checkGlError(TAG + " addFilterWithNoInit begin");
        if (null != mFilterList) {
            // Unlike addFilter(BaseFilter), the filter is stored without init(); initFilter(type)
            // can initialise it later.
            mFilterList.put(baseFilter.getFilterType(), baseFilter);
            Log.i(TAG, "addFilterWithNoInit baseFilter=" + baseFilter.getFilterType());
        } else {
            Log.e(TAG, "addFilterWithNoInit error mFilterList is null");
        }

        OpenGlUtils.checkGlError(TAG + " addFilterWithNoInit end");

        // Returns false on each path here as well.
        return false;
    }


    public boolean deleteFilter(int filterType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filterType, this, 225648992087577L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        boolean result = false;
        OpenGlUtils.checkGlError(TAG + " deleteFilter begin");
        // Negative types and an empty map are reported as failures without touching the map.
        if (null != mFilterList && mFilterList.size() > 0 && filterType >= 0) {

            if (mFilterList.containsKey(filterType)) {
                // 只用类型占位加入的滤镜值为null
                BaseFilter baseFilter = mFilterList.get(filterType);
                if (baseFilter != null) {
                    // Only real filters are destroyed; a placeholder is just removed, and either
                    // way checkIsAddFilter(type) turns false afterwards.
                    baseFilter.destroy();
                }
                mFilterList.remove(filterType);
                result = true;
            } else {
                Log.e(TAG, "deleteFilter error filter not find filterType=" + filterType);
            }
        } else {
            Log.e(TAG, "deleteFilter error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
        }
        OpenGlUtils.checkGlError(TAG + " deleteFilter end");
        return result;
    }


    public boolean initFilter(int filterType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filterType, this, 225653287054874L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        boolean result = false;
        OpenGlUtils.checkGlError(TAG + " initFilter begin");
        if (null != mFilterList && mFilterList.size() > 0 && filterType >= 0) {
            if (mFilterList.containsKey(filterType)) {
                BaseFilter baseFilter = mFilterList.get(filterType);
                // A placeholder or an already initialised filter is left as it is, yet the call
                // still counts as success because the type is registered.
                if (null != baseFilter && !baseFilter.getIsInit()) {//禁止重复初始化
                    baseFilter.init();
                }
                result = true;
            } else {
                Log.e(TAG, "initFilter error filter not find filterType=" + filterType);
            }
        } else {
            Log.e(TAG, "initFilter error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
        }
        OpenGlUtils.checkGlError(TAG + " initFilter end");
        return result;
    }


    public boolean updateParam(int filterType, BaseParam baseParam) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(filterType, baseParam, this, 225618927315994L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        boolean result = false;
        if (null != mFilterList && mFilterList.size() > 0 && filterType >= 0) {
            if (mFilterList.containsKey(filterType)) {
                BaseFilter baseFilter = mFilterList.get(filterType);
                // An existing filter receives the param directly; its init state is not checked
                // here.
                if (baseFilter != null) {
                    baseFilter.updateParam(baseParam);
                    result = true;
                } else {
                    // For a placeholder, the param supplies a new filter, which is initialised,
                    // given the param and stored under its own type, which may differ from
                    // filterType; result stays false on this path.
                    baseFilter = baseParam.getBaseFilter();
                    baseFilter.init();
                    baseFilter.updateParam(baseParam);
                    mFilterList.put(baseFilter.getFilterType(), baseFilter);
                }
            } else {
                Log.e(TAG, "updateParam error filter not find filterType=" + filterType);
            }
        } else {
            Log.e(TAG, "updateParam error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
        }

        return result;
    }

    public BaseParam getParam(int filterType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filterType, this, 225623222283291L);
            if (proxyResult.isSupported) {
                return (BaseParam) proxyResult.result;
            }
        }

        BaseParam result = null;
        if (null != mFilterList && mFilterList.size() > 0 && filterType >= 0) {
            if (mFilterList.containsKey(filterType)) {
                BaseFilter baseFilter = mFilterList.get(filterType);
                // The filter's getParam decides the answer; BaseFilter's own version returns null,
                // so a null result can mean a missing entry or a filter with no param.
                if (baseFilter != null) {
                    result = baseFilter.getParam();
                } else {
                    Log.e(TAG, "getParam error baseFilter is null");
                }
            } else {
                Log.e(TAG, "getParam error filter not find filterType=" + filterType);
            }
        } else {
            Log.e(TAG, "getParam error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
        }
        // Logs every lookup, failures included, through the param's toString.
        Log.i(TAG, "getParam filterType=" + filterType + " baseParam=" + ((result == null) ? "null" : result.toString()));
        return result;
    }

    public int getFilterListLen() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225661876989468L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Gives -1 only when the map is null, which keeps that case apart from an empty group,
        // which gives 0.
        if (null != mFilterList) {
            return mFilterList.size();
        }
        Log.e(TAG, "getFilterListLen error mFilterList is null");
        return -1;
    }

    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225614632348697L).isSupported) {
            return;
        }

    }

    public boolean processData(MediaData mediaData){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mediaData, this, 225666171956765L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        return false;
    }

    public BaseFilter getFilter(int filterType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filterType, this, 225657582022171L);
            if (proxyResult.isSupported) {
                return (BaseFilter) proxyResult.result;
            }
        }

        // Returns null both for an unknown type and for a placeholder; checkIsAddFilter tells the
        // two apart.
        if (null != mFilterList && mFilterList.size() > 0 && filterType >= 0) {
            if (mFilterList.containsKey(filterType)) {
                return mFilterList.get(filterType);
            }
        }
        return null;
    }

    public boolean checkIsAddFilter(int filterType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filterType, this, 225627517250588L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        // True for placeholders too, since only the key is checked.
        if (null != mFilterList && mFilterList.size() > 0 && filterType >= 0) {
            return mFilterList.containsKey(filterType);
        }
        return false;
    }

    public boolean checkValueIsNull(int key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, this, 225631812217885L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        // True only when a non-null filter is stored under key; a missing key, a placeholder, a
        // negative key or an empty map all give false.
        if (null != mFilterList && mFilterList.size() > 0 && key >= 0) {
            Object value = mFilterList.get(key);
            if (value != null) return true;
        }
        return false;
    }

}
