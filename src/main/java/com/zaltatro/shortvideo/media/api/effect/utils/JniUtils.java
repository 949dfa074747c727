/*
 * Loads the effect native libraries and records the outcome in a static status. After a success,
 * later calls return true without loading again; after a failure, the next call tries again.
 */
package com.zaltatro.shortvideo.media.api.effect.utils;

import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;

public class JniUtils {
	public static final String TAG = JniUtils.class.getSimpleName();
	/**
	 * Loaded in this order, so if the first fails the second is never attempted.
	 */
	final static String []LIBRARY_ARRAYS = new String[]{"mediaeffect", "mediaeffectjni"};

	private static final int LOAD_LIBRARY_STATUS_NONE = 0;
	private static final int LOAD_LIBRARY_STATUS_SUCCESS = 1;
	private static final int LOAD_LIBRARY_STATUS_FAIL = -1;
	private static int loadLibraryStatus = LOAD_LIBRARY_STATUS_NONE;
	
	public static boolean loadLibrarys(){
		if(loadLibraryStatus != LOAD_LIBRARY_STATUS_SUCCESS){
			return tryLoadLocalLibs();
		}
		return true;
	}
	
	private static boolean tryLoadLocalLibs(){
		try {
			for(String libraryName : LIBRARY_ARRAYS){
				System.loadLibrary(libraryName);
			}
			loadLibraryStatus = LOAD_LIBRARY_STATUS_SUCCESS;
		}catch(UnsatisfiedLinkError e){
			MediaEffectLog.e(TAG, "tryLoadLocalLibs error:" + e.getMessage());
			loadLibraryStatus = LOAD_LIBRARY_STATUS_FAIL;
		}
		MediaEffectLog.i(TAG, "MediaEffect JniUtils loadLibraryStatus: " + loadLibraryStatus);
		return loadLibraryStatus == LOAD_LIBRARY_STATUS_SUCCESS;
	}
}
