/*
 * When the crash message contains "ANRAppManager", appends the main looper thread's stack as it
 * stands while this adapter runs, one frame per line under a heading; other crashes are left
 * untouched.
 */
package app.crash;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

public class AnrStackAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        if (bean.messageContains("ANRAppManager")) {
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            bean.append("\nCurrent mainThread strace\n");
            for (StackTraceElement stack : stackTrace) {
                // Null frames are skipped, so no "null" lines appear.
                if (stack != null) {
                    bean.append(stack.toString());
                    bean.append("\n");
                }
            }
        }
    }
}
