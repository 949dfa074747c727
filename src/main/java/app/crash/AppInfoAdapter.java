package app.crash;

import android.content.Context;

import app.crash3.CrashUtils;

import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

/**
 * Adds the time, process and app version to a crash report. The stack trace is left to
 * ExceptionNameAdapter, so no throwable is handed on.
 */
public class AppInfoAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        // The thread is handed on and the throwable withheld, so the report gets no second stack
        // trace.
        CrashUtils.fillCrashInfo(bean, thread, null, context);
    }
}
