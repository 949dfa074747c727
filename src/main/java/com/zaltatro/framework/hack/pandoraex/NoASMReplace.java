/*
 * Static helpers that read the Android ID through a two-level cache, test whether a package is
 * installed while logging and reporting failures, and pass content queries straight to the
 * ContentResolver. The Android ID comes from the in-memory field first, then from PreferenceStore
 * under "SE#G_AID", and only when both are empty from Settings.Secure, after which it is saved to
 * both.
 */
package com.zaltatro.framework.hack.pandoraex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import statistics.EasyTraceReporter;

import app.AppState;

import storage.PreferenceStore;

import ixvezo.DebugLogger;

public class NoASMReplace
{
	 /**
	  * Volatile so a value written by one thread is seen by others; empty means not yet loaded.
	  */
	 private static volatile String cacheAndroidId = "";
	 public static String getAndroidId(Context context){
       
	    	 try {
	    		 
	    		 // A null context falls back to AppState's context before any lookup.
	    		 if(context==null)
	    		 {
	    			 context=AppState.getContext();
	    		 }
	    		// Once the field holds a non-empty value, later calls return it without touching
	    		// storage.
	    		if(!TextUtils.isEmpty(cacheAndroidId)){
                    return cacheAndroidId;
                }
	    		 
	    		cacheAndroidId = PreferenceStore.getString(context, "SE#G_AID");
	    		 if (TextUtils.isEmpty(cacheAndroidId)) 
	    		 {
					// If this yields empty or null, the next call finds the field empty and
					// repeats the whole lookup.
					cacheAndroidId = Settings.Secure.getString(context.getContentResolver(),
					        android.provider.Settings.Secure.ANDROID_ID);
					PreferenceStore.putString(context, "SE#G_AID", cacheAndroidId);
				}
	    		 return cacheAndroidId;
			} catch (Throwable e) {
				return null;
			}
	 }
	 public static boolean isAppInstalled(Context context, String packagename) {
			PackageInfo packageInfo = null;
			try {
			    // Flags of 0 ask for basic package info only; a missing package throws
			    // NameNotFoundException.
			    packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);

			} catch (PackageManager.NameNotFoundException e) {
                // The missing package is logged under a debug tag and reported as an
                // APP_INSTALL_CHECK_FAIL trace event, with svar2 holding the package name and
                // stack trace.
                DebugLogger.log("VipInfoHelperLog",
                        "isWXOrAlipayAppInstalled " + "packagename:" + packagename + ",e:" + Log.getStackTraceString(e));
                EasyTraceReporter.reportDefault( new BaseTraceTask(EasyTraceEvents.APP_INSTALL_CHECK_FAIL).setSvar1("3").setSvar2("packagename:"+packagename+"-"
                        + Log.getStackTraceString(e)));

			}
			// True only when getPackageInfo returned a result; exceptions other than
			// NameNotFoundException are not caught here and propagate.
			return packageInfo == null ? false : true;
		}
	 
	 public static Cursor query(Context context,Uri uri, String[] projection, String selection,
		String[] selectionArgs, String sortOrder)
	 {
		 // The returned cursor may be null, and the caller must close it.
		 return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
	 }
}
