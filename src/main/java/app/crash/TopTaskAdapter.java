/*
 * Sets the report's topTask for both Java and native crashes to the top task name, followed by ":"
 * and the last fragment name when one is set.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import app.crash3.CrashLog;
import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.CCrashedProcessAdapter;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;
import com.zaltatro.page.framework.delegate.ViewPagerFrameworkDelegate2;

public class TopTaskAdapter implements JCrashedProcessAdapter, CCrashedProcessAdapter {

    public static String getTopTaskName(Context ctx) {
        String topTaskName;
        try {
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            topTaskName = "" + KGSystemUtil.getTopTaskInfo(true).name;
        } catch (Throwable e) {
            // Any Throwable from the lookup gives an empty result and skips the fragment part.
            CrashLog.logThrowable(e);
            return "";
        }

        try {
            String lastFragmentName = ViewPagerFrameworkDelegate2.lastFragmentName;
            if (!TextUtils.isEmpty(lastFragmentName)) {
                topTaskName += ":" + lastFragmentName;
            }
        } catch (Error e) {
            // Only Errors are caught here; they are reported and the task name found so far is
            // kept.
            DebugLog.reportError(e);
        }

        return topTaskName;
    }

    @Override
    public void onJavaCrash(CrashBean mail, Thread crashedThread, Throwable throwable, Context ctx) {
        mail.topTask = getTopTaskName(ctx);
    }

    @Override
    public void onNativeCrash(CrashBean mail, String signalName, String extraInfo /* unused */, String dmpPath, Context ctx) {
        mail.topTask = getTopTaskName(ctx);
    }

}
