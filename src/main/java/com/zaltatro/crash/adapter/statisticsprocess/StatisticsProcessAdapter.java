package com.zaltatro.crash.adapter.statisticsprocess;

import android.content.Context;

import com.zaltatro.crash.CrashBean;

/**
 * Created reflectively per dispatch. Exceptions are logged and the next adapter still runs.
 */
public interface StatisticsProcessAdapter {
	/**
	 * to method for the process statistics
	 * 
	 * @param appDiagnosticData the process statistics data
	 * @param context the global context
	 */
	void fillCrashBean(CrashBean appDiagnosticData, Context context);
}
