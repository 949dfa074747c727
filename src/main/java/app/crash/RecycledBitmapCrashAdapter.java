/*
 * Whenever the crash report contains "recycled bitmap", RecycledBitmapFinder appends its
 * recycled-bitmap log to the report's crash log buffer.
 */
package app.crash;

import android.content.Context;

import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import app.crash3.RecycledBitmapFinder;

public class RecycledBitmapCrashAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        if (bean.hasKeyword("recycled bitmap")) {
            RecycledBitmapFinder.appendRecycledBitmapLog(bean.crashLog);
        }
    }

}
