/*
 * Keeps a set of BaseFilter objects keyed by filter type in a LinkedHashMap, so iteration follows
 * the order in which types were first registered. A type can be registered first as a placeholder
 * with a null value through addFilter(int). It can then be filled in later by
 * addFilter(BaseFilter), addFilterWithNoInit or updateParam, and replacing the value of an
 * existing key keeps that key's original position. The lookup, init, param and delete methods all
 * return early for a negative type or an empty map before touching any entry.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter;

import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.BaseParam;

import java.util.LinkedHashMap;

public class FilterGroup{

	protected final String TAG = FilterGroup.class.getSimpleName();
	/**
	 * Insertion-ordered map from filter type to instance, where the value is null for a type that
	 * is only registered. Because put on an existing key keeps its slot, registering 18 then 102
	 * and later adding a filter of type 102 leaves it second.
	 */
	protected LinkedHashMap<Integer, BaseFilter> mFilterList = new LinkedHashMap<Integer, BaseFilter>();
	/**
	 * Texture size handed to BaseFilter.init by addFilter(BaseFilter) and initFilter.
	 */
	protected int mTextureWidth;
	protected int mTextureHeight;
	
	public FilterGroup(){
		Log.i(TAG, "FilterGroup()");
	}
	
	public boolean addFilter(BaseFilter baseFilter){
		boolean result = false;
		OpenGlUtils.checkGlError(TAG + " addFilter begin");
		if(mFilterList != null){
			// Only an uninitialized filter is initialized, so adding an instance that was already
			// set up does not run its init again.
			if(!baseFilter.getIsInit()){
				baseFilter.init(mTextureWidth, mTextureHeight);
			}
			mFilterList.put(baseFilter.getFilterType(), baseFilter);
			Log.i(TAG, "addFilter baseFilter=" + baseFilter.getFilterType());
		}else{
			Log.e(TAG, "addFilter error mFilterList is null");
		}
		OpenGlUtils.checkGlError(TAG + " addFilter end");
		return result;
	}

	/**
	 * Reserves the type's slot in processing order with no instance. checkIsAddFilter reports it
	 * as added, while getFilter and getParam return null for it.
	 */
	public boolean addFilter(int filterType){
		mFilterList.put(filterType, null);
		return true;
	}
	
	/**
	 * Stores the instance as it is; initFilter can initialize it later at the group's texture
	 * size.
	 */
	public boolean addFilterWithNoInit(BaseFilter baseFilter){
		boolean result = false;
		OpenGlUtils.checkGlError(TAG + " addFilterWithNoInit begin");
		if(mFilterList != null){
			mFilterList.put(baseFilter.getFilterType(), baseFilter);
			Log.i(TAG, "addFilterWithNoInit baseFilter=" + baseFilter.getFilterType());
		}else{
			Log.e(TAG, "addFilterWithNoInit error mFilterList is null");
		}
		OpenGlUtils.checkGlError(TAG + " addFilterWithNoInit end");
		return result;
	}
	
	/**
	 * True for any registered type, including a placeholder with no instance.
	 */
	public boolean checkIsAddFilter(int filterType){
		if(mFilterList == null || (mFilterList.size() <= 0) || (filterType < 0)){
			return false;
		}
		return mFilterList.containsKey(filterType);
	}
	
	/**
	 * Returns true only when a non-null filter is stored under the type. A missing key, a
	 * placeholder, a negative type or an empty map all give false.
	 */
	public boolean checkValueIsNull(int filterType){
		boolean result = true;
		if(mFilterList == null){
			result = false;
		}else if(mFilterList.size() <= 0){
			result = false;
		}else if(filterType < 0){
			result = false;
		}else{
			if(mFilterList.get(filterType) == null){
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Destroys the stored instance, if there is one, then drops the key so the type loses its
	 * place in the order; adding the same type again puts it at the end.
	 */
	public boolean deleteFilter(int filterType){
		boolean result = true;
		OpenGlUtils.checkGlError(TAG + " deleteFilter begin");
		if(mFilterList == null || (mFilterList.size() <= 0) || (filterType < 0)){
			Log.e(TAG, "deleteFilter error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
			result = false;
		}else if(mFilterList.containsKey(filterType)){
			BaseFilter baseFilter = mFilterList.get(filterType);
			// Entries registered by type only have no filter instance yet
			if(baseFilter != null){
				baseFilter.destroy();
			}
			mFilterList.remove(filterType);
		}else{
			Log.e(TAG, "deleteFilter error filter not find filterType=" + filterType);
			result = false;
		}
		OpenGlUtils.checkGlError(TAG + " deleteFilter end");
		return result;
	}
	
	public void destory(){
		
	}
	
	/**
	 * Returns null both for an unknown type and for a placeholder; use checkIsAddFilter to tell
	 * the two apart.
	 */
	public BaseFilter getFilter(int filterType){
		BaseFilter baseFilter = null;
		if(mFilterList == null || (mFilterList.size() <= 0) || (filterType < 0)){
			return baseFilter;
		}
		if(mFilterList.containsKey(filterType)){
			baseFilter = mFilterList.get(filterType);
		}
		return baseFilter;
	}
	
	/**
	 * Counts placeholders as well as real instances; -1 means the map is null.
	 */
	public int getFilterListLen(){
		int result = -1;
		if(mFilterList != null){
			result = mFilterList.size();
		}
		else{
			Log.e(TAG, "getFilterListLen error mFilterList is null");
			return result;
		}
		return result;
	}
	
	public BaseParam getParam(int filterType){
		BaseParam result = null;
		if(mFilterList == null || (mFilterList.size() <= 0) || (filterType < 0)){
			Log.e(TAG, "getParam error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
		}else if(mFilterList.containsKey(filterType)){
			BaseFilter baseFilter = mFilterList.get(filterType);
			if(baseFilter != null){
				result = baseFilter.getParam();
			}
			else{
				Log.e(TAG, "getParam error baseFilter is null");
			}
		}else{
			Log.e(TAG, "getParam error filter not find filterType=" + filterType);
		}
		Log.i(TAG, "getParam filterType=" + filterType + " baseParam=" + (result == null ? "null" : result.toString()));
		return result;
	}
	
	public void init(int textureWidth, int textureHeight){
		
	}
	
	/**
	 * Returns false for a placeholder or an unknown type. An already initialized filter is left
	 * alone and still counts as success.
	 */
	public boolean initFilter(int filterType){
		boolean result = true;
		OpenGlUtils.checkGlError(TAG + " initFilter begin");
		if(mFilterList == null || (mFilterList.size() <= 0) || (filterType < 0)){
			Log.e(TAG, "initFilter error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
			result = false;
		}else if(mFilterList.containsKey(filterType)){
			BaseFilter baseFilter = mFilterList.get(filterType);
			if(baseFilter == null){
				Log.e(TAG, "initFilter error baseFilter is null");
				result = false;
			}else if(baseFilter.getIsInit() != true){
				baseFilter.init(mTextureWidth, mTextureHeight);
			}
		}
		else{
			Log.e(TAG, "initFilter error filter not find filterType=" + filterType);
			result = false;
		}
		OpenGlUtils.checkGlError(TAG + " initFilter end");
		return result;
	}
	
	public boolean processData(MediaData mediaData){
		boolean result = false;
		
		return result;
	}
	
	/**
	 * An existing instance simply receives the param. For a placeholder, the filter comes from
	 * param.getBaseFilter(); it is initialized at the param's own texture size rather than the
	 * group's, then updated and stored under its own type. That fills the placeholder's slot only
	 * when its type equals filterType.
	 */
	public boolean updateParam(int filterType, BaseParam param){
		boolean result = false;
		if(mFilterList == null || (mFilterList.size() <= 0) || (filterType < 0)){
			Log.e(TAG, "updateParam error mFilterList=" + mFilterList + " mFilterList.size()=" + mFilterList.size() + " filterType=" + filterType);
			return result;
		}
		if(mFilterList.containsKey(filterType)){
			BaseFilter baseFilter = mFilterList.get(filterType);
			if(baseFilter != null){
				baseFilter.updateParam(param);
				result = true;
			}else{
				baseFilter = param.getBaseFilter();
				baseFilter.init(param.mTextureWidth, param.mTextureHeight);
				baseFilter.updateParam(param);
				mFilterList.put(baseFilter.getFilterType(), baseFilter);
			}
		}else{
			Log.e(TAG, "updateParam error filter not find filterType=" + filterType);
		}
		return result;
	}
}
