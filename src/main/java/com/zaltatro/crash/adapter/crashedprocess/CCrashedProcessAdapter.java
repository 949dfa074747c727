package com.zaltatro.crash.adapter.crashedprocess;

import android.content.Context;

import com.zaltatro.crash.CrashBean;

/**
 * Implementations are created reflectively for each native crash, so they need an accessible
 * no-arg constructor.
 */
public interface CCrashedProcessAdapter {
	/**
	 * to method for the process crashed
	 * 
	 * @param bean 
	 * @param extra_traces extra traces
	 * @param activity_traces activity traces
	 * @param service_traces service traces
	 * @param context the global context
	 */
	void onNativeCrash(CrashBean bean, String extra_traces, String activity_traces, String service_traces, Context context);
}
