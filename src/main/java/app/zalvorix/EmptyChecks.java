/*
 * Null-safe emptiness checks for collections, object arrays and JSON arrays. Each method returns
 * false for null or for zero elements, and true otherwise.
 */
package app.zalvorix;

import java.util.Collection;

import org.json.JSONArray;

public class EmptyChecks {

	public static boolean isNotEmpty(Collection data) {
	    if (data != null && !data.isEmpty()) 
	    	return true;
	    
	    return false;
	}
	
	/**
	 * True only for a non-null array with at least one element.
	 */
	public static boolean isNotEmpty(Object[] data) {
		return data != null && data.length > 0;
	}

	public static boolean isNotEmptyJsonArray(JSONArray data) {
		if (data != null && data.length() > 0) 
			return true;
		
		return false;
	}
	
	public static <T> boolean isNotEmptyArray(T[] data) {
		if (data != null && data.length != 0) 
			return true;
		
		return false;
	}

}
