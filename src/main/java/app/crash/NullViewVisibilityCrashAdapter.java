/*
 * Matches the exact null-pointer message for calling getVisibility on a null View. When it
 * matches, RecycledBitmapFinder appends its null-view log to the report's crash log buffer.
 */
package app.crash;

import android.content.Context;

import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import app.crash3.RecycledBitmapFinder;

public class NullViewVisibilityCrashAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        if (bean.hasKeyword("Attempt to invoke virtual method 'int android.view.View.getVisibility()' on a null object reference")) {
            RecycledBitmapFinder.appendNullViewLog(bean.crashLog);
        }
    }

}
