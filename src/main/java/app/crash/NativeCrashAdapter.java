/*
 * Fills a native crash report: it appends the exception text with a hash key, stores the dump
 * path, and sets exceptionKey to the fixed "native", so all native crashes share one key. An empty
 * exception is replaced by a message naming the dump path.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import app.crash3.CrashLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.CCrashedProcessAdapter;

public class NativeCrashAdapter implements CCrashedProcessAdapter {

    @Override
    public void onNativeCrash(CrashBean bean, String it, String exception, String dmpPath, Context context) {
        if (TextUtils.isEmpty(exception)) {
            exception = "signal 0 从ndk传入的exception is empty, dmpPath is " + dmpPath;
            CrashLog.logCrashError("exception " + exception);
        }
        // The hash includes the current time, so the same exception text gets a different hashkey
        // on each crash.
        String hashkeyInfo = "<br />hashkey:" + (exception + System.currentTimeMillis()).hashCode();
        bean.append(exception + hashkeyInfo);
        // A null dump path is stored as an empty string and logged.
        if (dmpPath == null) {
            dmpPath = "";
            CrashLog.logCrashError("dmpPath is null");
        }
        bean.dumpPath = dmpPath;
        bean.exceptionKey = "native";
    }
}
