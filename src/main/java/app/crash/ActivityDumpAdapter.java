/*
 * On a Java crash whose message contains the fixed "The observer is null." text, dumps into the
 * crash report the view hierarchy of each live activity whose simple class name contains
 * "MediaActivity". onJavaCrash is the only entry point and hands the bean straight to
 * appendViewHierarchy.
 */
package app.crash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zaltatro.common.exit.ActivityHolder;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import debug.ViewHierarchyDumper;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityDumpAdapter implements JCrashedProcessAdapter {
    private void appendViewHierarchy(CrashBean mail) {

        try {
            StringBuilder msg =new StringBuilder() ;
            if (mail != null && mail.messageContains("The observer is null.")) {
                List<WeakReference<Activity>> activityList = ActivityHolder.getInstance().getActivities();
                if (activityList != null && activityList.size() > 0) {
                    for (WeakReference<Activity> activityWeakReference : activityList) {
                        // Activities are held through weak references, so an entry whose activity
                        // has already been collected returns null and is skipped.
                        Activity a = activityWeakReference.get();
                        if (a != null) {
                            String className = a.getClass().getSimpleName();
                            if (className.toString().contains("MediaActivity")) {
                                ViewHierarchyDumper.dumpHierarchy(msg, (ViewGroup) a.getWindow().getDecorView());
                            }
                        }
                    }
                    // All matching dumps go into one shared builder, which is appended once after
                    // the loop, even when no activity matched and the builder is empty.
                    mail.appendBuilder(msg);
                }
            }
        } catch (Throwable e) {
            // Any Throwable from the lookup or the dump is reported and swallowed here, so this
            // adapter does not throw into the rest of crash handling.
            DebugLog.reportError(e);
        }

    }

    @Override
    public void onJavaCrash(CrashBean mail, Thread crashedThread, Throwable throwable, Context ctx) {
        appendViewHierarchy(mail);
    }

}
