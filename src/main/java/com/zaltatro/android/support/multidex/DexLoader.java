/*
 * Loads the native dexloader library at class initialization, setting a flag on success and only
 * printing any failure.
 */
package com.zaltatro.android.support.multidex;

public class DexLoader {
	private static boolean libraryLoaded = false;

	static {
		try {
			System.loadLibrary("dexloader");
			libraryLoaded = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static native int loadDexFastNative(String zipName);
}
