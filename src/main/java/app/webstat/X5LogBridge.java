/*
 * Routes log output from the X5 web engine's log client into the app's DebugLog under the fixed
 * prefix "x5_log". Each override checks DebugLog.loggingActive and, when it is set, writes one
 * line starting with the level letter or method name. Every level, including errors and warnings,
 * goes through the same debug-level call. When logging is off every call is dropped, and
 * writeLogToDisk only logs its own name without writing anything.
 */
package app.webstat;

import android.content.Context;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.smtt.utils.TbsLogClient;

class X5LogBridge extends TbsLogClient {
	
    /**
     * The context is passed only to the base log client's constructor.
     */
    public X5LogBridge(Context context) {
		super(context);
	}

	@Override
    public void d(String tag, String msg) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "d: " + tag + " " + msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "e: " + tag + " " + msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "i: " + tag + " " + msg);
        }
    }

    @Override
    public void showLog(String msg) {
        // Uses the same "writeLog:" label as writeLog, so the two calls look identical in the
        // output.
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "writeLog: " + msg);
        }
    }

    @Override
    public void v(String tag, String msg) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "v: " + tag + " " + msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "w: " + tag + " " + msg);
        }
    }

    @Override
    public void writeLog(String msg) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "writeLog: " + msg);
        }
    }

    @Override
    public void writeLogToDisk() {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "writeLogToDisk");
        }
    }
}
