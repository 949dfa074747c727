/*
 * Static replacements for ActivityManager queries that build their answers from the current
 * process and its running services instead of returning system-wide process or task data. Every
 * getRunningAppProcesses overload funnels into the Context version, which gives all entries one
 * shared importance chosen by whether SystemUtils reports the app in the foreground;
 * getRunningTasks returns an empty list.
 */
package com.zaltatro.framework.hack.pandoraex;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Process;

import com.zaltatro.common.utils.ActivityThreadHelper;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import app.AppState;

public class MethodReplace {

	/**
	 * The ActivityManager argument is ignored and the context comes from AppState.
	 */
	public static  List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager activityManager)
	{
		return getRunningAppProcesses(AppState.getContext());
	}
	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
		return getRunningAppProcesses(AppState.getContext());
	}

	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(
			Context context) 
	{	
		// Returned even after a failure, so callers get a possibly partial list but never null
		// from this method.
		List<ActivityManager.RunningAppProcessInfo> procList = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		
		try 
		{
			int importance;
			// Foreground gives IMPORTANCE_FOREGROUND, otherwise IMPORTANCE_SERVICE, and the same
			// value is stamped on every entry below.
			if (SystemUtils.isAppForeground(context)) 
			{
				importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
			else
			{
				importance = RunningAppProcessInfo.IMPORTANCE_SERVICE;
			}

			// The first entry always describes the calling process itself, with its pid from
			// Process.myPid().
			RunningAppProcessInfo _info = new RunningAppProcessInfo();
			_info.processName = ActivityThreadHelper.getProcessName(context);
			_info.pid = Process.myPid();
			_info.importance = importance;

			procList.add(_info);
			
			// At most 100 running services are queried, and each becomes its own entry, so a
			// process hosting three services appears three times.
			List<ActivityManager.RunningServiceInfo> list = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100);
			for (ActivityManager.RunningServiceInfo service : list) 
			{
				RunningAppProcessInfo process = new RunningAppProcessInfo();
				process.processName = service.process;
				process.pid = service.pid;
				process.importance = importance;
				
				procList.add(process);
			}
		} 
		catch (Exception e) 
		{
			// An exception ends the loop and keeps whatever entries were already added.
			KGLog.reportError(e);
		}

		return procList;
	}
	
	
	/**
	 * Both arguments are ignored, and each call returns a new empty list.
	 */
	public static List<RunningTaskInfo> getRunningTasks(final ActivityManager activityManager,
                                                        final int maxNum) {
        return new ArrayList<RunningTaskInfo>();
    }
}
