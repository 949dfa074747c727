/*
 * Holds a set of effect filters keyed by integer filter type, kept in the order they were first
 * added, and routes init, parameter and lookup calls to the filter stored under a given type. A
 * type can also be registered with a null placeholder, which later calls either reject or, in
 * updateParamForce, fill with a filter built from the parameter object. Filters initialized
 * through the group receive the group's texture size and MediaEffectAPI, but nothing in this class
 * assigns those fields. The class-level init, processData and destroy have empty bodies here.
 */
package com.zaltatro.shortvideo.media.effect;

import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.LinkedHashMap;

public  class FilterGroup {
    protected final String TAG = FilterGroup.class.getSimpleName();

    protected MediaEffectAPI mMediaEffectAPI = null;
    protected int             mTextureWidth;
    protected int             mTextureHeight;
    /**
     * Keys are filter types. LinkedHashMap keeps first-insertion order, so putting a type again
     * replaces its value but leaves its position unchanged.
     */
    protected LinkedHashMap<Integer, BaseFilter> mFilterList = new LinkedHashMap<>();
    public FilterGroup() {
        MediaEffectLog.i(TAG, "FilterGroup()");
    }
    public void init(int textureWidth, int textureHeight) {
    }

    /**
     * Returns false without touching the frame.
     */
    public  boolean processData(MediaData mediaData) {
        return false;
    }

    public MediaEffectAPI getMediaEffectAPI() {
        return mMediaEffectAPI;
    }

    /**
     * init 函数是实例化了多个传过来的具体滤镜效果类型，并传进去宽高和mediaEffectAPI
     */
    public boolean addFilter(BaseFilter baseFilter) {
        OpenGlUtils.checkGlError(TAG + " addFilter begin");

        if (mFilterList != null){
            // A filter that is already initialized keeps its existing size and API; only
            // uninitialized filters receive this group's values.
            if (!baseFilter.getIsInit()){
                baseFilter.init(mTextureWidth, mTextureHeight, mMediaEffectAPI);
            }

            // An existing filter of the same type is replaced, and this method does not call
            // destroy on it.
            mFilterList.put(baseFilter.getFilterType(), baseFilter);

            MediaEffectLog.i(TAG, "addFilter baseFilter=" + baseFilter.getFilterType());
        }else{
            Log.e(TAG, "addFilter error mFilterList is null");
        }

        OpenGlUtils.checkGlError(TAG + " addFilter end");
        return false;
    }

    public boolean addFilter(int filterType) {

        // The null value marks the type as added. checkIsAddFilter then reports true,
        // checkValueIsNull reports false, and updateParamForce can later build the real filter.
        mFilterList.put(filterType, null);

        return  true;
    }

    /**
     * The filter is stored uninitialized, so initFilter must run for its type before use.
     * GaussFilter.processData returns early until init has run.
     */
    public boolean addFilterWithNoInit(BaseFilter baseFilter) {
        OpenGlUtils.checkGlError(TAG + " addFilterWithNoInit begin");

        if (mFilterList != null){
            mFilterList.put(baseFilter.getFilterType(), baseFilter);

            MediaEffectLog.i(TAG, "addFilterWithNoInit baseFilter=" + baseFilter.getFilterType());
        }else{
            Log.e(TAG, "addFilterWithNoInit error mFilterList is null");
        }

        OpenGlUtils.checkGlError(TAG + " addFilterWithNoInit end");
        return false;
    }

    public boolean initFilter(int filterType) {
        boolean result = true;
        OpenGlUtils.checkGlError(TAG + " initFilter begin");

        // Negative types and an empty map fail here before any lookup is made.
        if (mFilterList != null && mFilterList.size() > 0 && filterType >= 0){
            if (mFilterList.containsKey(filterType)){
                BaseFilter baseFilter = mFilterList.get(filterType);

                // A null placeholder cannot be initialized, because there is no object to pass the
                // size to.
                if (baseFilter == null){
                    Log.e(TAG, "initFilter error baseFilter is null");
                    result = false;
                }else if (!baseFilter.getIsInit()){
                    baseFilter.init(mTextureWidth, mTextureHeight, mMediaEffectAPI);
                }
            }else{
                Log.e(TAG, "initFilter error filter not find filterType=" + filterType);
                result = false;
            }
        }else{
            Log.e(TAG, "initFilter error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
            result = false;
        }

        OpenGlUtils.checkGlError(TAG + " initFilter end");

        return  result;
    }

    public boolean deleteFilter(int filterType) {
        boolean result = true;


        OpenGlUtils.checkGlError(TAG + " deleteFilter begin");

        if (mFilterList != null && mFilterList.size() > 0 && filterType >= 0){
            if (mFilterList.containsKey(filterType)){
                BaseFilter baseFilter = mFilterList.get(filterType);

                // A null placeholder is left in the map, and the result stays true.
                if (baseFilter != null){
                    // destroy runs before removal, so the filter releases its native filter and
                    // texture while the group still holds it.
                    baseFilter.destroy();

                    mFilterList.remove(filterType);
                }
            }else{
                Log.e(TAG, "deleteFilter error filter not find filterType=" + filterType);
                result = false;
            }
        }else{
            Log.e(TAG, "deleteFilter error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
            result = false;
        }

        OpenGlUtils.checkGlError(TAG + " deleteFilter end");

        return  result;
    }
    // 更新组内指定ID的滤镜效果类左右参数
    public boolean updateParam(int filterType, BaseParam baseParam) {
        boolean result = true;

        if (mFilterList != null && mFilterList.size() > 0 && filterType >= 0){
            if (mFilterList.containsKey(filterType)){
                BaseFilter baseFilter = mFilterList.get(filterType);

                if (baseFilter != null){
                    // The filter decides how to apply the values. GaussFilter copies them into its
                    // stored param and pushes the scaled values to the native filter.
                    baseFilter.updateParam(baseParam);
                }else{
                    Log.e(TAG, "updateParam error baseFilter is null");
                    result = false;
                }
            }else{
                Log.e(TAG, "updateParam error filter not find filterType=" + filterType);
                result = false;
            }
        }else{
            Log.e(TAG, "updateParam error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
            result = false;
        }

        return  result;
    }

    public boolean updateParamForce(int filterType, BaseParam baseParam) {
        boolean result = true;

        if (mFilterList != null && mFilterList.size() > 0 && filterType >= 0){
            if (mFilterList.containsKey(filterType)){
                BaseFilter baseFilter = mFilterList.get(filterType);

                if (baseFilter != null){
                    baseFilter.updateParam(baseParam);
                }else{
                    // For a placeholder entry, the filter comes from the param itself. It is set
                    // up with the no-argument init, not with the group's texture size and API.
                    baseFilter = baseParam.getBaseFilter();

                    baseFilter.init();
                    baseFilter.updateParam(baseParam);

                    // The filter is stored under the type the new filter reports, not the
                    // filterType argument.
                    mFilterList.put(baseFilter.getFilterType(), baseFilter);
                    // a filter recreated from the param still reports false
                    result = false;
                }
            }else{
                Log.e(TAG, "updateParam error filter not find filterType=" + filterType);
                result = false;
            }
        }else{
            Log.e(TAG, "updateParam error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
            result = false;
        }

        return  result;
    }

    public BaseParam getParam(int filterType) {
        BaseParam baseParam = null;
        if (mFilterList != null && mFilterList.size() > 0 && filterType >= 0){
            if (mFilterList.containsKey(filterType)){
                BaseFilter baseFilter = mFilterList.get(filterType);

                if (baseFilter != null){
                    // GaussFilter returns its stored param object itself, so changing the result
                    // changes that filter's stored values without sending them to the native
                    // filter.
                    baseParam = baseFilter.getParam();
                }else{
                    Log.e(TAG, "getParam error baseFilter is null");
                }
            }else{
                Log.e(TAG, "getParam error filter not find filterType=" + filterType);
            }
        }else{
            Log.e(TAG, "getParam error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
        }

        MediaEffectLog.i(TAG, "getParam filterType=" + filterType + " baseParam=" + (baseParam == null ? "null" : baseParam.toString()));
        return  baseParam;
    }


    public void destroy() {
    }


    /**
     * 查询是否添加过该特效
     *
     * @param filterType 需要查询的值
     * @return true：已经添加过了 false: 还没添加
     */
    public boolean checkIsAddFilter(int filterType) {
        boolean result = false;

        if (mFilterList != null && mFilterList.size() > 0 && filterType >= 0) {
            // Returns true for a placeholder entry too; use checkValueIsNull to tell whether a
            // real filter is present.
            result = mFilterList.containsKey(filterType);
        }

        return result;
    }
    /**
     * 查询temp的内存里是否已经设置过值
     *
     * @param filterType 需要查询的值
     * @return true：已经设置过值 false: 还没设置过值
     */
    public boolean checkValueIsNull(int filterType) {
        // The result is true only when the type maps to a non-null filter. Absent types and
        // placeholders give false.
        boolean result = false;

        if (mFilterList != null && mFilterList.size() > 0 && filterType >= 0) {
            if (mFilterList.containsKey(filterType)) {
                if (mFilterList.get(filterType) != null) {
                    result = true;
                }
            }
        }

        return result;
    }

    public  int             getFilterListLen(){
        // A result of -1 means the map is null; 0 means it is empty.
        int result = -1;

        if (mFilterList != null){
            result = mFilterList.size();
        }else {
            Log.e(TAG, "getFilterListLen error mFilterList is null");
        }

        return  result;
    }

    public BaseFilter getFilter(int filterType) {
        BaseFilter baseFilter = null;
        // The result is null both for an absent type and for a placeholder, so use
        // checkIsAddFilter to tell the two apart.
        if (mFilterList != null && mFilterList.size() > 0 && filterType >= 0){
            if (mFilterList.containsKey(filterType)){
                baseFilter = mFilterList.get(filterType);
            }
        }

        return  baseFilter;
    }
}
