package app.webstat;

import android.content.Context;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.smtt.utils.TbsLogClient;

/**
 * Forwards every TbsLogClient callback into DebugLog under the "x5_log" prefix, and only while
 * DebugLog.loggingActive is set; otherwise each call is dropped.
 */
class X5LogBridge extends TbsLogClient {
	
    public X5LogBridge(Context context) {
		super(context);
	}

	@Override
    public void d(String arg0, String arg1) {
        // Each level is tagged with its own letter in the text, since all levels go through the
        // same debug-level sink.
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "d: " + arg0 + " " + arg1);
        }
    }

    @Override
    public void e(String arg0, String arg1) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "e: " + arg0 + " " + arg1);
        }
    }

    @Override
    public void i(String arg0, String arg1) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "i: " + arg0 + " " + arg1);
        }
    }

    @Override
    public void showLog(String arg0) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "writeLog: " + arg0);
        }
    }

    @Override
    public void v(String arg0, String arg1) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "v: " + arg0 + " " + arg1);
        }
    }

    @Override
    public void w(String arg0, String arg1) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "w: " + arg0 + " " + arg1);
        }
    }

    @Override
    public void writeLog(String arg0) {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "writeLog: " + arg0);
        }
    }

    @Override
    public void writeLogToDisk() {
        if(DebugLog.loggingActive) {
        	DebugLog.logDebugWithPrefix("x5_log", "writeLogToDisk");
        }
    }
}
