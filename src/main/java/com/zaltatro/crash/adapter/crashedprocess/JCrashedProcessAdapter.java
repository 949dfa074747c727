package com.zaltatro.crash.adapter.crashedprocess;

import android.content.Context;

import com.zaltatro.crash.CrashBean;

/**
 * Created reflectively for each Java crash. A thrown exception's message is appended to bean.
 */
public interface JCrashedProcessAdapter {

	/**
	 * to method for the process crashed
	 * 
	 * @param bean 
	 * @param t the process crash thread
	 * @param e the process crash exception
	 * @param context the global context
	 */
	void onJavaCrash(CrashBean bean, Thread t, Throwable e, Context context);
}
